/*
 * Models a mailbox load as one of three states: in progress, failed with a Throwable, or succeeded
 * with an array of mailboxes. On success the array is split into two disjoint arrays: mailboxes of
 * the popular countries, and all remaining ones.
 */
package com.galtaro.shopandshipmobile.data.mailboxes

import com.galtaro.shopandshipmobile.data.repository.network.model.MailboxResponse
import java.util.Locale

sealed class MailboxesHolder {
    companion object {
        /**
         * Country codes whose mailboxes form the popular list, in this order. They are compared
         * against countryCode case-insensitively.
         */
        private val popularCountriesSNS: Array<String>
        private val popularCountriesAGS: Array<String>
        init {
            popularCountriesSNS = arrayOf(
                "UK",
                "US",
                "AE",
                "AU"
            )
            popularCountriesAGS = arrayOf(
                "US",
                "UK",
                "CN",
                "HK"
            )
        }
    }

    object InProgress : MailboxesHolder()
    class Error(val error: Throwable) : MailboxesHolder()
    class Success(cities: Array<MailboxResponse>) : MailboxesHolder() {
        val mailboxes: Array<MailboxResponse> = cities
        val mailboxesPopular: Array<MailboxResponse>
        val mailboxesAZ: Array<MailboxResponse>

        init {
            // Mailboxes of popular countries go first, in the listed order; the rest stay in the A-Z list.
            val allMailboxesMutable = mailboxes.toMutableList()
            // Builds one group per popular code from the full list, and a code with no mailboxes
            // yields an empty group. For example, [US-a, FR-b, UK-c] gives popular [UK-c, US-a]
            // and A-Z [FR-b].
            val cityPopularGroups = popularCountriesSNS.map { itemCC ->
                allMailboxesMutable.filter { cityIt ->
                    cityIt.countryCode.lowercase(Locale.US).contentEquals(itemCC.lowercase(Locale.US))
                }
            }

            val cityPopularList = mutableListOf<MailboxResponse>()
            cityPopularGroups.forEach { mailboxedFiltered ->
                mailboxedFiltered.forEach { response ->
                    cityPopularList.add(response)
                    // Removing each added mailbox keeps it out of the A-Z remainder.
                    allMailboxesMutable.remove(response)
                }
            }

            mailboxesPopular = cityPopularList.toTypedArray()
            // The remainder keeps the input order; nothing here sorts it.
            mailboxesAZ = allMailboxesMutable.toTypedArray()
        }
    }
}
