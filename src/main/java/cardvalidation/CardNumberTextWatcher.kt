/*
 * Rewrites the field after every edit into groups of four digits, using a flag to skip the edit
 * its own rewrite causes.
 */
package cardvalidation

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps a typed card number in groups of four digits split by single spaces, e.g.
 * "4111 1111 1111 1111"; anything that is not a digit is dropped.
 */
class CardNumberTextWatcher : TextWatcher {

    /**
     * True only while afterTextChanged is replacing the text.
     */
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // Replacing the text calls this again; that call has nothing left to do.
        if (formatting) return
        // "4111-1111 11" keeps 4111111111, which is chunked into "4111", "1111" and "11" and
        // joined to "4111 1111 11"; no length limit is applied.
        val formatted = s.toString().replace("[^0-9]+".toRegex(), "").chunked(4).joinToString(" ")
        if (formatted != s.toString()) {
            formatting = true
            s.replace(0, s.length, formatted)
            formatting = false
        }
    }
}
