/*
 * Each edit is checked in order: a full field or a four-character paste first, then single
 * characters typed at the end, judged by their position.
 */
package cardvalidation

import android.text.InputFilter
import android.text.Spanned
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Restricts input to an MM/yy expiry date, inserting the slash and rejecting years before the current one.
class ExpiryDateInputFilter : InputFilter {

    /**
     * Two-digit current year, fixed when the filter is created; for example "25".
     */
    private val expectedYear: String = SimpleDateFormat("yy", Locale.US).format(Date())

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {

        if (dest!!.toString().length == 5) return ""

        if (source.length == 4) return "${source[0]}${source[1]}/${source[2]}${source[3]}"

        if (source.length > 1) return ""
        // Inserting or replacing anywhere but the end is refused, so each position check below
        // sees the characters before it.
        if (dest.isNotEmpty() && dstart != dest.length) return ""

        // An empty source is a deletion and always passes.
        if (source.isEmpty()) return source

        val char = source[0]
        if (dstart == 0 && char > '1') return ""

        if (dstart == 1 && dest[0] == '0' && char == '0') return ""
        if (dstart == 1 && dest[0] == '1' && char > '2') return ""

        // The third character is the first year digit, and the slash is put in front; with "25",
        // typing '2' after "12" gives "12/2".
        if (dstart == 2) return if (char >= expectedYear[0]) "/$source" else ""

        // The two year digits are compared as strings; with "25", dest "12/2" plus '4' makes "24",
        // which is refused.
        return if (dstart == 4 && "${dest[dest.length - 1]}$source" < expectedYear) ""
        else source
    }
}
