/*
 * Supplies a ViewPager with one PaymentMethodFragment per card, in array order, so the page count
 * always equals the array length.
 */
package payment

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem

class CardPagerAdapter(
        private val context: Context,
        fragmentManager: FragmentManager,
        private val cards: Array<PaymentMethodItem>
) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return cards.size
    }

    /**
     * The pager only asks for positions below getCount, so the index stays inside the array.
     */
    override fun getItem(position: Int): Fragment {
        val card = cards[position]
        return PaymentMethodFragment.newInstance(context, card)
    }
}
