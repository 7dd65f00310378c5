package com.galtaro.shopandshipmobile.util.view

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that, in a right-to-left layout, lays its pages out from right to left, the first
 * page at the right end. Callers keep working with the adapter's own positions: the adapter, the
 * current item and the page-change callbacks all use them.
 */
class RtlViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private var sourceAdapter: PagerAdapter? = null

    private val pageChangeWrappers = HashMap<OnPageChangeListener, OnPageChangeListener>()

    private val isRtl: Boolean
        get() = layoutDirection == View.LAYOUT_DIRECTION_RTL

    /**
     * Turns an adapter position into a shown one and back: in RTL the order is reversed.
     */
    private fun convert(position: Int): Int {
        val count = sourceAdapter?.count ?: return position
        return if (isRtl) count - 1 - position else position
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        sourceAdapter = adapter
        if (adapter != null && isRtl) {
            super.setAdapter(ReversingAdapter(adapter))
            // The pager starts at its leftmost page, which in RTL is the adapter's last one.
            super.setCurrentItem(convert(0))
        } else {
            super.setAdapter(adapter)
        }
    }

    override fun getAdapter(): PagerAdapter? = sourceAdapter

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(convert(item))
    }

    override fun getCurrentItem(): Int = convert(super.getCurrentItem())

    override fun addOnPageChangeListener(listener: OnPageChangeListener) {
        super.addOnPageChangeListener(pageChangeWrappers.getOrPut(listener) { object : OnPageChangeListener {
            override fun onPageSelected(position: Int) = listener.onPageSelected(convert(position))

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                listener.onPageScrolled(convert(position), positionOffset, positionOffsetPixels)

            override fun onPageScrollStateChanged(state: Int) = listener.onPageScrollStateChanged(state)
        } })
    }

    override fun removeOnPageChangeListener(listener: OnPageChangeListener) {
        super.removeOnPageChangeListener(pageChangeWrappers.remove(listener) ?: listener)
    }

    /**
     * Shows the source adapter's pages in reverse order.
     */
    private class ReversingAdapter(private val source: PagerAdapter) : PagerAdapter() {
        init {
            // The pager observes this adapter, so the source's data changes are passed on to it.
            source.registerDataSetObserver(object : DataSetObserver() {
                override fun onChanged() = notifyDataSetChanged()
            })
        }

        override fun getCount(): Int = source.count

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            source.instantiateItem(container, count - 1 - position)

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
            source.destroyItem(container, count - 1 - position, obj)

        override fun isViewFromObject(view: View, obj: Any): Boolean = source.isViewFromObject(view, obj)
    }
}
