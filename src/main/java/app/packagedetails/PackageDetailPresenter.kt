/*
 * Holds the state of one package's detail screen: the load result, an existence-check status and a
 * nickname. The item shown is looked up by packageId in the loaded list, and initialItem is used
 * while loading, on error, or when there is no match. Outside callbacks update this state and push
 * it to the view if one is attached. refresh replays everything when the view attaches. A Success
 * render also caches the shipment number that updateNickName uses for its title fallback.
 */
package app.packagedetails

import com.galtaro.shopandshipmobile.data.packages.PackagesHolder
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse
import mvp.status.StatusHolder
import mvp2.BasePresenter

internal class PackageDetailPresenter(
    private val packageId: Long,
    private var shipmentNumber: String?,
    private val initialItem: PackageItem?,
) : BasePresenter<PackageDetailsView>() {

    /**
     * Starts as InProgress, so any render before setPackagesHolder is called shows loading.
     */
    private var packagesHolder: PackagesHolder = PackagesHolder.InProgress

    private var existStatus: StatusHolder<Boolean> =
        StatusHolder("package_exist")

    private var nickName = ""

    /**
     * A Success list without this packageId falls back to initialItem just like the other states
     * do, and the result can still be null.
     */
    private fun currentItem(): PackageItem? {
        return when (val holder = packagesHolder) {
            is PackagesHolder.Success -> holder.packages.firstOrNull { it.packageId == packageId } ?: initialItem
            else -> initialItem
        }
    }

    override fun onViewAttached() {
        refresh()
    }

    override fun onViewDetached() {
    }

    fun getCurrency(): String {
        // Any?.toString() turns a missing item or currency into the text "null" instead of
        // throwing.
        return currentItem()?.currency.toString()
    }

    fun getDestinationCity(): String {
        return currentItem()?.destinationCity.toString()
    }

    fun getPackageIdText(): String {
        return currentItem()?.packageId.toString()
    }

    fun updateNickName(nickName: String) {
        view?.let {
            // An empty nickname falls back: with shipmentNumber null and packageId 42 the title is
            // "42".
            val displayNickName =
                if (nickName.isEmpty()) shipmentNumber ?: packageId.toString() else nickName
            it.showTitle(displayNickName)
        }

        // The title is set on every call, but the nickname is stored and re-shown only when it
        // actually changed.
        if (nickName != this.nickName) {
            this.nickName = nickName
            view?.showNickname(this.nickName)
        }
    }

    fun setPackagesHolder(holder: PackagesHolder) {
        packagesHolder = holder
        view?.let { render(it) }
    }

    fun onExistCheckError(error: Throwable) {
        existStatus.setError(error)
        view?.let { existStatus.deliverTo(it) }
    }

    fun onExistChecked(exist: Boolean) {
        existStatus.setResult(exist)
        view?.let { existStatus.deliverTo(it) }
    }

    fun onGenerateUrlError(error: Throwable) {
        view?.showError(error)
    }

    fun onGenerateUrlSuccess(generateUrlResponse: GenerateUrlResponse) {
        (packagesHolder as? PackagesHolder.Success)?.let {
            val item = currentItem() ?: return@let
            view?.showPaymentUrl(item, generateUrlResponse)
        }
    }

    fun refresh() {
        view?.let {
            render(it)
            it.showNickname(nickName)
            existStatus.deliverTo(it)
        }
    }

    private fun render(view: PackageDetailsView) {
        when (val holder = packagesHolder) {
            is PackagesHolder.InProgress -> view.showLoading()
            is PackagesHolder.Success -> {
                view.hideLoading()
                val item = currentItem()
                if (item != null) {
                    // Caching the loaded shipment number here lets later updateNickName titles
                    // fall back to it.
                    shipmentNumber = item.shipmentNumber
                }
                view.showPackageDetails(item, nickName)
            }
            is PackagesHolder.Error -> {
                view.hideLoading()
                view.showPaymentError(holder.error)
            }
        }
    }

    /**
     * Stores the name without touching the view; it appears on the next refresh or Success render.
     */
    fun setNickName(nickName: String) {
        this.nickName = nickName
    }

    fun resetExistStatus() {
        existStatus.reset()
        view?.let { existStatus.deliverTo(it) }
    }

    companion object
}
