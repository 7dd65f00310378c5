package app.zendavo

import android.content.Context
import com.galtaro.shopandshipmobile.ui.braleza.BraleZaActivity

/**
 * The internal constructor keeps instances out of other modules; callers go through the companion
 * functions, named Navigator.
 */
class InfoArticleLinks internal constructor() {

    companion object Navigator {

        fun openSnsProtect(context: Context) {
            context.startActivity(BraleZaActivity.createIntent(context, "INFO", "SNS Protect", "asset://info_sns_protect.html"))
        }

        fun openPlans(context: Context) {
            context.startActivity(BraleZaActivity.createIntent(context, "INFO", "Membership plans", "asset://info_plans.html"))
        }

        fun openAutoPayment(context: Context) {
            context.startActivity(BraleZaActivity.createIntent(context, "INFO", "Automatic payment", "asset://info_auto_payment.html"))
        }

        fun openCvv(context: Context) {
            context.startActivity(BraleZaActivity.createIntent(context, "INFO", "CVV", "asset://info_cvv.html"))
        }

        fun openAutoRenew(context: Context) {
            context.startActivity(BraleZaActivity.createIntent(context, "INFO", "Automatic Renew subscription", "asset://info_auto_renew.html"))
        }

        fun openDeliveryTime(context: Context) {
            context.startActivity(BraleZaActivity.createIntent(context, "INFO", "Average delivery time", "asset://info_delivery_time.html"))
        }
    }
}
