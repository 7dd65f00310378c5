/*
 * Shows the unpaid packages as a RecyclerView list in which each row can be ticked for payment and
 * expanded to show its charges. updateItems diffs a new package list into the current one using
 * index-level notifications, then recomputes the total of the ticked rows and reports it through
 * SelectionListener. Ticked state lives in a set of shipment numbers and expanded state in a map
 * of heights, both keyed by shipment number, so they stay attached to a package when rows are
 * recycled. Each view holder measures its collapsed and expanded heights in a posted runnable and
 * then animates between them.
 */
package com.galtaro.shopandshipmobile.ui.main.unpaid

import android.animation.ValueAnimator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galtaro.shopandshipmobile.data.database.Nickname
import com.galtaro.shopandshipmobile.data.packages.getDisplayString
import com.galtaro.shopandshipmobile.data.packages.PackageCostBreakdownDisplay
import com.galtaro.shopandshipmobile.data.packages.PackageCostBreakdownImpl
import com.galtaro.shopandshipmobile.data.packages.iconForCommodity
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem

import decoration.DividerDecoration
import app.packagedetails.PackageChargesAdapter

import net.galtaro.sas.R

class UnpaidPackageAdapter : RecyclerView.Adapter<UnpaidPackageAdapter.UncollectedPackageViewHolder>() {

    /**
     * Shipment number to nickname, filled by setNicknames; bind shows a nickname in place of the
     * shipment number when one is present.
     */
    private var nicknames: Map<String, String> = emptyMap()
    private val items = mutableListOf<PackageItem>()
    /**
     * Shipment numbers of the ticked packages. It may hold numbers that are not in items;
     * updateTotal skips those when summing.
     */
    private val selectedShipmentNumbers = mutableSetOf<String>()
    /**
     * Rows that are currently expanded, stored as (collapsed, expanded) pixel heights. Having an
     * entry is what marks a row as expanded, for both bind and animateExpansion.
     */
    private val expandedHeights: MutableMap<String, Pair<Int, Int>> = mutableMapOf()
    private var totalAmountToPay: Float = 0.toFloat()
    /**
     * Told about every total recomputation; it may be null, and then totals are still computed but
     * not reported.
     */
    private var listener: SelectionListener? = null

    /**
     * associate keeps the last entry when a shipment number repeats. Every row is rebound because
     * any visible row may now show a different title.
     */
    fun setNicknames(nicknames: List<Nickname>) {
        this.nicknames = nicknames.associate { it.shipmentNumber to it.nickName }
        notifyDataSetChanged()
    }

    fun setSelectionListener(listener: SelectionListener?) {
        this.listener = listener
    }

    /**
     * Replaces the selection with selectedPackageNumbers, diffs items towards models, recomputes
     * the total and then runs callback. On the very first call, when items is still empty, every
     * incoming package is also ticked.
     */
    fun updateItems(
        models: List<PackageItem>,
        selectedPackageNumbers: Set<String>,
        callback: (() -> Unit)?
    ) {
        // Read before the diff steps below change items.
        val firstUpdate = items.isEmpty()
        selectedShipmentNumbers.clear()
        selectedShipmentNumbers.addAll(selectedPackageNumbers)
        if (firstUpdate) {
            selectedShipmentNumbers.addAll(models.map { it.shipmentNumber })
        }
        // The order matters: removing first leaves items as a subset of models, so
        // insertMissingItems can insert at a model index without going past the end, and
        // reorderItems then only has to move items.
        removeStaleItems(models)
        insertMissingItems(models)
        reorderItems(models)
        updateTotal()
        callback?.invoke()
    }

    /**
     * Each helper pairs its list change with the matching notify call, so the RecyclerView's
     * positions stay in step with items.
     */
    private fun insertItem(position: Int, item: PackageItem) {
        items.add(position, item)
        notifyItemInserted(position)
    }

    private fun removeItem(position: Int): PackageItem {
        val result = items.removeAt(position)
        notifyItemRemoved(position)
        return result
    }

    private fun moveItem(fromPosition: Int, toPosition: Int) {
        val result = items.removeAt(fromPosition)
        items.add(toPosition, result)
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Membership is tested with equals on PackageItem. Walking the indices backwards keeps the
     * indices that are not yet visited valid after each removeAt.
     */
    private fun removeStaleItems(models: List<PackageItem>) {
        // Remove staled items in the list
        for (i in items.indices.reversed()) {
            val item = items[i]
            if (!models.contains(item)) {
                removeItem(i)
            }
        }
    }

    /**
     * toPosition follows the index in models. Example: items [A, C] and models [C, A, D] leave C
     * and A in place and insert D at index 2, which gives [A, C, D].
     */
    private fun insertMissingItems(models: List<PackageItem>) {
        var toPosition = 0
        // Add all additional items to the list
        for (item in models) {
            if (!items.contains(item)) {
                insertItem(toPosition, item)
            }
            toPosition++
        }
    }

    /**
     * Works from the last model index down to index 0, moving each item to its model index.
     * Continuing the example: A moves from 0 to 1, which turns [A, C, D] into [C, A, D], and C and
     * D are already in place.
     */
    private fun reorderItems(models: List<PackageItem>) {
        // Align their positions
        for (i in models.indices.reversed()) {
            val item = models[i]
            val from = items.indexOf(item)
            if (from >= 0 && from != i) {
                moveItem(from, i)
            }
        }
    }

    /**
     * Sums amountToPay over the rows whose shipment number is ticked. For example, ticked A at
     * 10.5 and B at 4 gives 14.5. The listener receives the adapter's own selection set, not a
     * copy.
     */
    private fun updateTotal() {
        var total = 0.0f
        for (item in items) {
            if (selectedShipmentNumbers.contains(item.shipmentNumber)) {
                total += item.amountToPay
            }
        }
        totalAmountToPay = total
        listener?.onTotalChanged(selectedShipmentNumbers, total)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: UncollectedPackageViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UncollectedPackageViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_package_unpaid, parent, false)
        return UncollectedPackageViewHolder(view)
    }

    /**
     * Inner class, so it reads and writes the adapter's nicknames, selection and expanded-height
     * state directly.
     */
    inner class UncollectedPackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val awbView: TextView = itemView.findViewById(R.id.tvPackageAwb)
        private val senderView: TextView = itemView.findViewById(R.id.tvPackageSender)
        private val descriptionView: TextView = itemView.findViewById(R.id.tvPackageDescription)
        private val unpaidStatusView: View = itemView.findViewById(R.id.viewUnpaidStatus)
        private val checkBox: CheckBox = itemView.findViewById(R.id.checkbox)
        private val selector: View = itemView.findViewById(R.id.llSelector)
        private val expandablePane = itemView.findViewById<View>(R.id.llExpandableButton)
        private val chargesRecyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerViewCharges)
        private val totalAmountAfterTax = itemView.findViewById<TextView>(R.id.textViewTotalAmountAfterTax)
        private val arrowImage = itemView.findViewById<View>(R.id.imageViewUpDown)
        private val packageTypeImage = itemView.findViewById<ImageView>(R.id.imageViewPackageType)
        /**
         * These heights belong to the holder, not the item, so they carry over when the holder is
         * rebound to a different package. Zero means the holder has not been measured yet.
         */
        private var collapsedHeight = 0
        private var expandedHeight = 0

        /**
         * A single animator per holder; animateExpansion cancels or replaces it before starting a
         * new one.
         */
        private var heightAnimator: ValueAnimator? = null

        /**
         * The charges list is configured once per holder; bind only swaps its adapter.
         */
        init {
            chargesRecyclerView.setHasFixedSize(true)
            chargesRecyclerView.isNestedScrollingEnabled = false
            chargesRecyclerView.layoutManager =
                LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
            chargesRecyclerView.addItemDecoration(
                DividerDecoration(itemView.context, R.drawable.divider_without_padding_grey, true)
            )
        }

        /**
         * Fills the row, restores its height from the expanded and measured state, wires the
         * selection click, and posts MeasureRunnable so that heights are taken after the row has a
         * width.
         */
        fun bind(packageItem: PackageItem) {
            // setup the package type image
            val iconResource = iconForCommodity(packageItem.description)
            packageTypeImage.setImageResource(iconResource)

            // AWB number or nick name
            val nickName = nicknames[packageItem.shipmentNumber]
            // isNullOrEmpty covers both a missing map entry and a blank nickname, and either one
            // falls back to the shipment number.
            if (!nickName.isNullOrEmpty()) {
                awbView.text = nickName
            } else {
                awbView.text = packageItem.shipmentNumber
            }

            // Sender name
            val senderName = packageItem.supplier ?: "No supplier"
            // A null supplier is shown as "No supplier", followed by the origin country.
            senderView.text = "$senderName   ${packageItem.originCountry}"

            // Description
            descriptionView.text = packageItem.description

            // Unpaid or paid
            if (packageItem.isUnpaid) {
                unpaidStatusView.visibility = View.VISIBLE
                // Show amount to pay
                val breakdown = PackageCostBreakdownImpl(packageItem)
                val exBreakdown = PackageCostBreakdownDisplay(breakdown)
                // The total comes from the display wrapper, while the charge rows below come from
                // the raw breakdown as credit card details followed by customs details.
                totalAmountAfterTax.text = exBreakdown.totalAmountAfterTax.getDisplayString()

                chargesRecyclerView.adapter =
                    PackageChargesAdapter(
                        false,
                        false,
                        breakdown.creditCardDetails + breakdown.customsDetails
                    )

                // Layout is requested on the list and on the row because the new charges change
                // the height the row needs.
                chargesRecyclerView.adapter!!.notifyDataSetChanged()
                chargesRecyclerView.requestLayout()
                itemView.requestLayout()
            } else {
                // Paid rows show a fixed label and drop the charges adapter, so they have nothing
                // to list when expanded.
                totalAmountAfterTax.text = itemView.context.getString(R.string.amount_paid)
                unpaidStatusView.visibility = View.GONE
                chargesRecyclerView.adapter = null
            }

            // Set checkbox
            checkBox.isChecked = selectedShipmentNumbers.contains(packageItem.shipmentNumber)

            // update the UI state
            if (expandedHeights.containsKey(packageItem.shipmentNumber)) {
                // The views are expanded
                val currentHeight = expandedHeight + collapsedHeight
                itemView.layoutParams.height = currentHeight
                itemView.requestLayout()
                chargesRecyclerView.visibility = View.VISIBLE
            } else {
                // An unmeasured holder keeps its current layout height; once a holder has been
                // measured, rows that are not expanded are pinned to the collapsed height with the
                // charges hidden.
                if (collapsedHeight != 0) {
                    // The item is already measured, so show it collapsed.
                    itemView.layoutParams.height = collapsedHeight
                    itemView.requestLayout()
                    chargesRecyclerView.visibility = View.INVISIBLE
                }
            }

            // Ticking changes only the selection and the total. The checkbox is updated here
            // directly rather than through a rebind.
            selector.setOnClickListener {
                // update UI
                val selected = toggleSelection(packageItem)
                checkBox.isChecked = selected
            }

            // measure the views before we can animate them
            itemView.post(MeasureRunnable(packageItem))

        }

        /**
         * Toggles the row: an entry in expandedHeights means collapse, and no entry means expand.
         * Heights, fade and arrow rotation all run for DEFAULT_ANIMATION_DURATION.
         */
        private fun animateExpansion(packageItem: PackageItem) {
            // Are we expanding or collapsing?
            val shipmentNo = packageItem.shipmentNumber
            // GONE, which MeasureRunnable leaves behind after measuring, becomes INVISIBLE so the
            // list takes part in layout again.
            if (chargesRecyclerView.visibility == View.GONE) {
                chargesRecyclerView.visibility = View.INVISIBLE
            }
            // The target height is the collapsed height plus the charges list's current laid-out
            // height plus the top margin above the pane.
            expandedHeight = collapsedHeight + chargesRecyclerView.height + chargesRecyclerView.context.resources.getDimensionPixelSize(R.dimen.expanded_pane_top_margin_unpaid_package)
            Log.d("PPP", "$collapsedHeight $expandedHeight")

            // Animate height change
            if (heightAnimator == null) {
                heightAnimator = ValueAnimator()
            } else {
                // Stops any height animation still running from an earlier click before a new one
                // is built.
                heightAnimator?.cancel()
            }

            // Animate the children
            if (expandedHeights.containsKey(shipmentNo)) {
                // The panel is expanded so we need to collapse it
                expandedHeights.remove(shipmentNo)
                // The entry is removed first, so a rebind during the animation already treats the
                // row as collapsed.
                heightAnimator = ValueAnimator.ofInt(expandedHeight, collapsedHeight)
                // Fade animation for the children
                val fadeAnim = AlphaAnimation(1f, 0f)
                // rotate animation for the arrow button
                val rotateAnim = RotateAnimation(
                    180f, 0f,
                    arrowImage.width / 2f, arrowImage.height / 2f
                )
                // fillAfter holds the arrow at its end angle once the rotation finishes.
                rotateAnim.fillAfter = true

                fadeAnim.duration = DEFAULT_ANIMATION_DURATION
                rotateAnim.duration = DEFAULT_ANIMATION_DURATION

                // The charges only become INVISIBLE after the fade ends, so they stay visible
                // while they fade out.
                fadeAnim.setAnimationListener(object : Animation.AnimationListener {

                    override fun onAnimationStart(animation: Animation) {}

                    override fun onAnimationEnd(animation: Animation) {
                        // Hide the charges list once faded out
                        chargesRecyclerView.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                chargesRecyclerView.startAnimation(fadeAnim)
                arrowImage.startAnimation(rotateAnim)
            } else {
                // The panel is collapsed so we need to expand it
                expandedHeights[shipmentNo] = Pair(collapsedHeight, expandedHeight)
                // The charges are shown at once, and the growing row height reveals them.
                chargesRecyclerView.visibility = View.VISIBLE

                // animate the size of the item
                heightAnimator = ValueAnimator.ofInt(collapsedHeight, expandedHeight)

                // rotate animation for the arrow button
                val rotateAnim = RotateAnimation(
                    0f, 180f,
                    arrowImage.width / 2f, arrowImage.height / 2f
                )

                rotateAnim.duration = DEFAULT_ANIMATION_DURATION
                rotateAnim.fillAfter = true
                arrowImage.startAnimation(rotateAnim)
            }

            // setup animation values
            heightAnimator?.duration = DEFAULT_ANIMATION_DURATION
            heightAnimator?.interpolator = AccelerateDecelerateInterpolator()

            // Let the animator listen for changes.
            heightAnimator?.addUpdateListener { valueAnimator ->
                // The animated value is the new height of the item
                val animatedValue = valueAnimator.animatedValue as Int
                // Update the layout height to the new value
                itemView.layoutParams.height = animatedValue
                // Force the item to redraw itself
                itemView.requestLayout()
            }

            // Each animation frame writes the animated value into the row's layout height and
            // requests a layout, so the row grows or shrinks frame by frame.
            heightAnimator?.start()
        }

        /**
         * Bound to one package per post, so a click expands or collapses the package the holder
         * showed when MeasureRunnable ran.
         */
        private inner class ItemClickListener(private val packageItem: PackageItem) : View.OnClickListener {
            // handle the expand click
            override fun onClick(v: View) {
                animateExpansion(packageItem)
            }
        }

        /**
         * Runs after the row is laid out, when itemView and the charges list have real widths for
         * the EXACTLY measure specs.
         */
        private inner class MeasureRunnable constructor(private val packageItem: PackageItem) : Runnable {

            override fun run() {
                // Set the expand click listener
                expandablePane.setOnClickListener(ItemClickListener(packageItem))

                // A row that is already expanded takes its stored heights back, so it does not
                // need to be measured again.
                val heights = expandedHeights[packageItem.shipmentNumber]
                if (heights != null) {
                    collapsedHeight = heights.first
                    expandedHeight = heights.second
                    itemView.layoutParams.height = expandedHeight
                    itemView.requestLayout()
                }

                // If the height values haven't been set yet, measure and set them
                if ((expandedHeight == 0) || (collapsedHeight == 0)) {
                    // We need to determine both the expanding and collapsing
                    // heights of the data items.
                    // Measure the charges list to find out the expanded height
                    chargesRecyclerView.visibility = View.VISIBLE
                    // expanded views
                    chargesRecyclerView.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            chargesRecyclerView.width,
                            View.MeasureSpec.EXACTLY
                        ),
                        View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED
                        )
                    )
                    // We are going to use the height of the child when expanded.
                    chargesRecyclerView.visibility = View.GONE
                    // The measured height comes from the measure call above, before GONE was set.
                    // It is the full height of the charges list at the row's width, because its
                    // height spec was UNSPECIFIED.
                    val tempHeight = chargesRecyclerView.measuredHeight

                    // Measure the item so we can find out the collapsed height and
                    // the expanded height can be determined
                    itemView.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            itemView.width,
                            View.MeasureSpec.EXACTLY
                        ),
                        View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED
                        )
                    )
                    // This height is the collapsed height.
                    collapsedHeight = itemView.measuredHeight

                    // For example, a 200 px collapsed row with 150 px of charges expands to 350
                    // px.
                    expandedHeight = collapsedHeight + tempHeight
                }
            }
        }
    }

    /**
     * Flips the package's membership in the selection, recomputes and reports the total, and
     * returns the new ticked state for the checkbox.
     */
    private fun toggleSelection(item: PackageItem): Boolean {
        val shipmentNumber = item.shipmentNumber
        val selected: Boolean = if (selectedShipmentNumbers.contains(shipmentNumber)) {
            selectedShipmentNumbers.remove(shipmentNumber)
            false
        } else {
            selectedShipmentNumbers.add(shipmentNumber)
            true
        }
        updateTotal()
        return selected
    }

    /**
     * Receives the ticked shipment numbers and their summed amountToPay after each updateItems
     * call and each toggle.
     */
    interface SelectionListener {
        fun onTotalChanged(selectedShipmentNumbers: Set<String>, totalAmountToPayInUsd: Float)
    }

    companion object {
        /**
         * Shared by the height, fade and arrow animations, so all three finish together.
         */
        private const val DEFAULT_ANIMATION_DURATION: Long = 300
    }

}
