/*
 * Shows the sign-up address step, where the user picks a city, fills in zip code, state and
 * address, and may choose a FenroVel value or a locker when the country allows them. The injected
 * presenter owns the logic, and this fragment is its passive view. Clicks on the picker fields go
 * to the presenter, which calls back to launch picker activities. Their results return through
 * onActivityResult and go back to the presenter. Text streams and Next clicks are handed to the
 * presenter as Rx observables, and it drives the field contents and the Next button through the
 * AddressView callbacks.
 */
package signup.address

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import app.signup.di.CitySelectionModule
import app.signup.di.SignUpInjector
import app.util.disableCopyPaste
import app.util.hideKeyboard
import app.util.plus

import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.repository.model.CityItem
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.ui.locker.LockerActivity
import com.galtaro.shopandshipmobile.ui.picker.PickerActivity
import com.galtaro.shopandshipmobile.ui.signup.CityDetails
import com.galtaro.shopandshipmobile.ui.signup.SignUpView
import com.galtaro.shopandshipmobile.ui.signup.SignUpViewHost
import com.galtaro.shopandshipmobile.ui.fenrovel.FenroVelActivity
import com.galtaro.shopandshipmobile.util.view.EditTextWithIcon
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import javax.inject.Inject

import mvp2.BaseFragment

import net.galtaro.sas.R

class AddressFragment : BaseFragment(), AddressView {

    @Inject
    lateinit var presenter: AddressPresenter2

    /**
     * Set only by attachView and used in onCreateView to build the injection module, so attachView
     * must run with a SignUpViewHost first; otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var signUpFlowManager: SignUpView

    private lateinit var countryDescription: TextView

    private lateinit var cityEditText: EditTextWithIcon

    private lateinit var zipCodeEditText: EditTextWithIcon

    private lateinit var stateEditText: EditTextWithIcon

    private lateinit var addressEditText: EditTextWithIcon

    private lateinit var citiesProgressBar: ProgressBar

    private lateinit var fenrovelLayout: LinearLayout

    private lateinit var fenrovelTextView: TextView

    private lateinit var fenrovelEditText: EditTextWithIcon

    private lateinit var lockerLayout: LinearLayout

    private lateinit var lockerEditText: EditTextWithIcon

    private lateinit var clearLockerImage: AppCompatImageView

    private lateinit var nextButton: Button

    /**
     * The last id returned by the locker picker, passed with screenName to the presenter's
     * setBranchAndService.
     */
    private var lockerId = 0L

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private val screenName = "Locker"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sign_up_address, container, false)
        citiesProgressBar = view.findViewById(R.id.progressBarCities)
        countryDescription = view.findViewById(R.id.textViewCountryDescription)
        nextButton = view.findViewById(R.id.btnNext)
        cityEditText = view.findViewById(R.id.editTextCity)
        zipCodeEditText = view.findViewById(R.id.editTextZipCode)
        stateEditText = view.findViewById(R.id.editTextState)
        addressEditText = view.findViewById(R.id.editTextAddress)
        // Gives the address keyboard's action button the address label with the IME_ACTION_SEND
        // id; those editor actions are later handed to the presenter as addressEditorActions.
        addressEditText.editText().setImeActionLabel(getString(R.string.sign_up_address_address), EditorInfo.IME_ACTION_SEND)
        fenrovelLayout = view.findViewById(R.id.fenrovelLL)
        fenrovelTextView = view.findViewById(R.id.fenrovelTV)
        fenrovelEditText = view.findViewById(R.id.fenrovelET)
        lockerLayout = view.findViewById(R.id.lockerLL)
        lockerEditText = view.findViewById(R.id.lockerET)
        clearLockerImage = view.findViewById(R.id.clearLockerIV)

        // Both arguments are absent when newInstance received null for them, so these reads can
        // yield null.
        val model = arguments?.getParcelable<CityDetails>(ARG_MODEL)

        val country = arguments?.getParcelable<CountryItem>(ARG_COUNTRY)

        // Injection needs signUpFlowManager, the city details and the country, so it must follow
        // attachView and the argument reads; the presenter is usable only after inject.
        SignUpInjector.builder()
                .setComponent(App.getOrCreateSignUpComponent())
                .setModule(CitySelectionModule(signUpFlowManager, model, country))
                .build()
                .inject(this)
        presenter.attachView(this)
        // Next starts disabled; only the presenter's setNextEnabled turns it on.
        nextButton.isEnabled = false

        val context = context
        if (context != null && country != null) {
            val countryDescText = getString(R.string.sign_upaddress_country_description)
            val str = SpannableStringBuilder()
            str.append(countryDescText)
            str.append(" ")
            str.append(country.name)
            str.append(".")
            var color = ContextCompat.getColor(context, R.color.warm_grey_two)
            // Colours the prefix and the following space grey, the country name dark, and the
            // final period grey again. For a 10-character prefix and the name "Kenya", the ranges
            // are 0–11, 11–16 and 16–17.
            str.setSpan(ForegroundColorSpan(color), 0, countryDescText.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            color = ContextCompat.getColor(context, R.color.dark_blue_grey)
            str
                    .setSpan(ForegroundColorSpan(color), countryDescText.length + 1, countryDescText.length + 1 + country.name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            color = ContextCompat.getColor(context, R.color.warm_grey_two)
            str.setSpan(ForegroundColorSpan(color), countryDescText.length + 1 + country.name.length, countryDescText.length + 1 + country.name.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            countryDescription.text = str
        }

        // The country's w3WAddressAvailable flag decides whether the FenroVel row is shown;
        // lockersAllowed does the same for the locker row below.
        if (country!!.w3WAddressAvailable)
            fenrovelLayout.visibility = View.VISIBLE
        else
            fenrovelLayout.visibility = View.GONE

        if (country.lockersAllowed)
            lockerLayout.visibility = View.VISIBLE
        else
            lockerLayout.visibility = View.GONE

        return view
    }

    /**
     * Accepts only a host that is a SignUpViewHost and keeps its signUpView as the flow manager;
     * any other host throws.
     */
    override fun attachView(view: mvp2.View2) {
        if (view is SignUpViewHost) {
            signUpFlowManager = view.signUpView
            return
        }
        throw RuntimeException("Fragment is not attached to sign up flow manager.")
    }

    /**
     * Does nothing without a context; otherwise the picked city comes back under REQUEST_CODE_CITY
     * in onActivityResult.
     */
    override fun showCityPicker(country: CountryItem) {
        val context = context
        if (context != null) {
            val intent = PickerActivity.createCityIntent(context, country.code)
            startActivityForResult(intent, REQUEST_CODE_CITY)
        }
    }

    override fun showLockerPicker(country: CountryItem) {
        val context = context
        if (context != null) {
            val intent = LockerActivity.createIntent(context, country.code)
            startActivityForResult(intent, REQUEST_CODE_LOCKER)
        }
    }

    override fun showZipCode(zipCode: String) {
        zipCodeEditText.editText().setText(zipCode)
    }

    /**
     * Opens a fixed web map through ACTION_VIEW, as the presenter's reaction to a tap on the
     * clickable "here" span.
     */
    override fun openWhat3WordsMap() {
        if (context != null) {
            val cities = Uri.parse("https://map.what3words.com")
            val intent = Intent(Intent.ACTION_VIEW, cities)
            startActivity(intent)
        }
    }

    override fun showFenroVelPicker(country: CountryItem) {
        val context = context
        if (context != null) {
            val intent = FenroVelActivity.createIntent(context, country.code)
            startActivityForResult(intent, REQUEST_CODE_W3_WORDS)
        }
    }

    /**
     * Zip code and state are shown or hidden together by a single flag.
     */
    override fun setPostalCodeVisible(visible: Boolean) {
        zipCodeEditText.visibility = if (visible) View.VISIBLE else View.GONE
        stateEditText.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showState(state: String) {
        stateEditText.editText().setText(state)
    }

    override fun hideCitiesProgress() {
        citiesProgressBar.visibility = View.GONE
    }

    /**
     * A null city only clears the city text. A real city also hides the loading spinner and copies
     * its postal code and state, but only when they are non-empty, so fields the user typed are
     * not blanked.
     */
    override fun showCity(city: CityItem?) {
        cityEditText.editText().setText(city?.name ?: "")
        if (city != null) {
            citiesProgressBar.visibility = View.GONE
            if (city.postalCode != null && city.postalCode.isNotEmpty()) {
                zipCodeEditText.editText().setText(city.postalCode)
            }
            if (city.state != null && city.state.isNotEmpty()) {
                stateEditText.editText().setText(city.state)
            }
        }
    }

    override fun showFenroVel(fenrovel: String) {
        fenrovelEditText.editText().setText(fenrovel)
    }

    override fun showAddress(address: String) {
        addressEditText.editText().setText(address)
    }

    override fun showLockerLocation(lockerLocation: String) {
        lockerEditText.editText().setText(lockerLocation)
    }

    /**
     * Hides the keyboard only when the fragment has an activity and some view in it holds focus.
     */
    override fun hideKeyboard() {
        val activity = activity
        if (activity != null) {
            val view = activity.currentFocus
            if (view != null)
                view.hideKeyboard()
        }
    }

    override fun setNextEnabled(enable: Boolean) {
        nextButton.isEnabled = enable
    }

    override fun hideCitiesProgressInEditMode() {
        citiesProgressBar.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen as "SignupStep4" each time the fragment resumes; firebaseAnalytics is
        // ready by then because onViewCreated runs earlier.
        firebaseAnalytics.setCurrentScreen(activity!!, "SignupStep4", AddressFragment::class.java.simpleName)
    }

    /**
     * Each branch needs its request code, RESULT_OK and non-null data; cancelled or empty results
     * are only passed to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_CITY && resultCode == Activity.RESULT_OK && data != null) {
            val cityItem = data.getParcelableExtra<CityItem>("result")
            if (cityItem != null) {
                presenter.selectCity(cityItem)
            }
        } else if (requestCode == REQUEST_CODE_W3_WORDS && resultCode == Activity.RESULT_OK && data != null) {
            val fenroVel = data.getStringExtra("result")
            if (fenroVel != null) {
                presenter.setFenroVel(fenroVel)
            }
        } else if (requestCode == REQUEST_CODE_LOCKER && resultCode == Activity.RESULT_OK && data != null) {
            val lockerName = data.getStringExtra(LockerActivity.RESULT_NAME)
            // lockerId falls back to 0 when the picker returns no RESULT_ID.
            lockerId = data.getLongExtra(LockerActivity.RESULT_ID, 0L)
            // The presenter is told about the locker only when a name came back, but lockerId is
            // stored either way.
            if (lockerName != null) {
                presenter.setLockerLocation(lockerName)
                clearLockerImage.visibility = View.VISIBLE
                presenter.setBranchAndService(lockerId, screenName)
                // The clear icon empties only the locker text field and hides itself; it is set up
                // again on each successful locker pick.
                clearLockerImage.setOnClickListener {
                    lockerEditText.editText().setText("")
                    clearLockerImage.visibility = View.GONE
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Releases the presenter when the fragment is destroyed, after the onStop detach.
     */
    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * Re-attaches the presenter every time the fragment becomes visible, pairing with detachView
     * in onStop, so view callbacks reach it only while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        val activity = activity
        if (activity != null) {
            val view = activity.currentFocus
            if (view != null)
                view.hideKeyboard()
        }
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Moves the sign-up flow to its next step directly through the host's flow manager.
        nextButton.setOnClickListener { _ ->
            signUpFlowManager.showNextStep()
        }

        // The city, FenroVel and locker fields have copy-paste disabled, and their clicks ask the
        // presenter to open a picker, so values come from the pickers rather than from pasted
        // text.
        cityEditText.editText().disableCopyPaste()

        cityEditText.setOnClickListener {
            presenter.showCityPicker()
        }

        fenrovelEditText.editText().disableCopyPaste()

        fenrovelEditText.setOnClickListener {
            presenter.showFenroVelPicker()
        }

        lockerEditText.editText().disableCopyPaste()

        lockerEditText.setOnClickListener {
            presenter.showLockerPicker()
        }

        val spanText = SpannableString(resources.getString(R.string.fenrovel_subject))

        // Clickable span that routes taps to the presenter's openWhat3WordsMap and draws the link
        // dark blue-grey and underlined.
        val spannable = object : ClickableSpan() {
            override fun onClick(view: View) {
                presenter.openWhat3WordsMap()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.dark_blue_grey)
                ds.isUnderlineText = true
            }
        }
        val str = SpannableString("here")
        // The span covers all four characters of "here".
        str.setSpan(spannable, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The subject text, a space and the clickable "here" are joined with the app.util plus
        // operator. LinkMovementMethod is needed for taps on the span to fire.
        fenrovelTextView.text = spanText + " " + str
        fenrovelTextView.movementMethod = LinkMovementMethod.getInstance()

        // share() lets the presenter subscribe to these zip, state and editor-action streams more
        // than once over one shared underlying listener.
        val zipCodeChanges = RxTextView.textChangeEvents(zipCodeEditText.editText()).share()

        val stateChanges = RxTextView.textChangeEvents(stateEditText.editText()).share()

        val addressChanges = RxTextView.textChangeEvents(addressEditText.editText())

        val addressEditorActions = RxTextView.editorActionEvents(addressEditText.editText()).share()


        presenter.bindInputs(zipCodeChanges, stateChanges, addressChanges, addressEditorActions)

        val nextClick = RxView.clicks(nextButton)

        presenter.bindNextClicks(nextClick)

        // Created here rather than in onCreateView, before onResume first reads it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity!!)

    }

    companion object {

        /**
         * Request codes that tell the three picker results apart in onActivityResult.
         */
        private const val REQUEST_CODE_CITY = 1001

        private const val REQUEST_CODE_W3_WORDS = 1002

        private const val REQUEST_CODE_LOCKER = 1003

        private const val ARG_MODEL = "arg_model"

        private const val ARG_COUNTRY = "arg_country"

        /**
         * Builds the fragment with only the non-null arguments put in its bundle, under the
         * ARG_MODEL and ARG_COUNTRY keys read back in onCreateView.
         */
        fun newInstance(country: CountryItem?, model: CityDetails?): AddressFragment {

            val fragment = AddressFragment()

            fragment.arguments = Bundle().apply {

                if (model != null)
                    putParcelable(ARG_MODEL, model)

                if (country != null)
                    putParcelable(ARG_COUNTRY, country)
            }

            return fragment
        }
    }
}
