// Stand-in for the Kotlin Android Extensions' synthetic bindings of layout activity_membership_plan: each property is a findViewById.
package kotlinx.android.synthetic.main.activity_membership_plan

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import com.galtaro.shopandshipmobile.ui.membership.MembershipPlanDescriptionView
import net.galtaro.sas.R

/**
 * Each property searches the view tree on every read and throws when the view is absent; the
 * plugin caches found views per activity and gives null for a missing one.
 */
val Activity.buttonCancel: Button
    get() = findViewById<Button>(R.id.buttonCancel)!!

val Activity.buttonGetFlex: Button
    get() = findViewById<Button>(R.id.buttonGetFlex)!!

val Activity.buttonPlansInfo: ImageView
    get() = findViewById<ImageView>(R.id.buttonPlansInfo)!!

val Activity.checkboxAutoRenew: CheckBox
    get() = findViewById<CheckBox>(R.id.checkboxAutoRenew)!!

val Activity.imgMembershipInfo: ImageView
    get() = findViewById<ImageView>(R.id.imgMembershipInfo)!!

val Activity.linearLayoutAutoRenewCheckBox: LinearLayout
    get() = findViewById<LinearLayout>(R.id.linearLayoutAutoRenewCheckBox)!!

val Activity.linearLayoutCancelFlex: LinearLayout
    get() = findViewById<LinearLayout>(R.id.linearLayoutCancelFlex)!!

val Activity.linearLayoutPlansInfo: LinearLayout
    get() = findViewById<LinearLayout>(R.id.linearLayoutPlansInfo)!!

val Activity.membershipPlanMain: MembershipPlanDescriptionView
    get() = findViewById<MembershipPlanDescriptionView>(R.id.membershipPlanMain)!!

val Activity.membershipPlanSecond: MembershipPlanDescriptionView
    get() = findViewById<MembershipPlanDescriptionView>(R.id.membershipPlanSecond)!!

val Activity.plansContainer: LinearLayout
    get() = findViewById<LinearLayout>(R.id.plansContainer)!!

val Activity.progressBarOptions: ProgressBar
    get() = findViewById<ProgressBar>(R.id.progressBarOptions)!!

val Activity.space: Space
    get() = findViewById<Space>(R.id.space)!!

val Activity.textViewFlexAdditionalInfo: TextView
    get() = findViewById<TextView>(R.id.textViewFlexAdditionalInfo)!!

val Activity.toolbar_progress_bar: ProgressBar
    get() = findViewById<ProgressBar>(R.id.toolbar_progress_bar)!!
