/*
 * Edits one saved delivery address. setupListeners injects the AddressViewModel from the
 * AddressResponse in the "arg_address" extra, and initScreen feeds the view model text-change,
 * editor-action, switch and click streams. The view model answers through AddressView callbacks
 * such as showAddress, showCity and onAddressUpdated, which fill fields, toggle visibility or
 * finish the screen. The city and fenrovel pickers return through onActivityResult under request
 * codes 1001 and 1002. Their values are kept in fields so a later showAddress prefers them over
 * the server's. onStart and onStop attach and detach this screen from the view model.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.addresses.deliverydetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import app.address.viewmodel.AddressView
import app.address.viewmodel.AddressViewModel
import app.util.disableCopyPaste
import app.util.plus

import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.repository.model.CityItem
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import com.galtaro.shopandshipmobile.ui.myaccount.MyAccountActivity
import com.galtaro.shopandshipmobile.ui.picker.PickerActivity
import com.galtaro.shopandshipmobile.ui.fenrovel.FenroVelActivity
import com.galtaro.shopandshipmobile.util.view.EditTextWithIcon
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.jakewharton.rxbinding2.widget.RxTextView

import di.AddressComponent
import di.AddressModule

import mvp.ActivityLayout
import mvp2.BaseToolbarActivity

import java.util.regex.Pattern

import javax.inject.Inject

import net.galtaro.sas.R

@ActivityLayout(layout = R.layout.activity_address, toolbar = R.id.toolbar)
class AddressActivity : BaseToolbarActivity(), AddressView {

    companion object {

        /**
         * Lives in the companion object, so it is shared by every instance for the life of the
         * process. It is written by showAddress and by taps on the switch.
         */
        private var isPrimary = false

        fun getPrimary() : Boolean{
            return isPrimary
        }

        fun setPrimary(Value : Boolean){
            isPrimary = Value
        }

        /**
         * setupListeners reads the same "arg_address" key and throws if it is missing or not an
         * AddressResponse, so this screen should be started with this intent.
         */
        fun createIntent(context: Context, address: AddressResponse): Intent {
            val intent = Intent(context, AddressActivity::class.java)
            intent.putExtra("arg_address", address)
            return intent
        }
    }

    private lateinit var sharedPref: SharedPreferences

    @Inject
    lateinit var presenter: AddressViewModel

    private var nicknameEdit: EditTextWithIcon? = null
    private var cityEdit: EditTextWithIcon? = null
    private var zipCodeEdit: EditTextWithIcon? = null
    private var stateEdit: EditTextWithIcon? = null
    private var addressEdit: EditTextWithIcon? = null
    private var fenrovelEdit : EditTextWithIcon? = null
    private lateinit var makeDefaultSwitch: SwitchCompat
    private lateinit var btnSave: Button
    private var fenrovelLayout : LinearLayout? = null
    private var fenrovelText : TextView? = null
    /**
     * Taken from the server address in showAddress and passed to the view model. It is also used
     * in onDefaultAddressSet.
     */
    private var addressId: Long = 0
    /**
     * These four hold values returned by the pickers in onActivityResult. Empty means nothing was
     * picked, and showAddress then falls back to the server's values.
     */
    private var cityName = ""
    private var zipCodeValue = ""
    private var stateValue = ""
    private var fenrovelValue = ""
    private var addressValue = ""

    override fun showZipCode(zipCode: String) {
        zipCodeEdit!!.editText().setText(zipCode)
    }


    override fun showAddress(address: AddressResponse) {
        Log.e("address.id",""+address.id)
        addressId = address.id
        presenter.setAddressId(addressId)
        nicknameEdit!!.editText().setText(address.alias)
        // A non-empty picked city always wins. For example, cityName "" shows address.city, while
        // cityName "Lyon" shows "Lyon" even if the server says otherwise.
        if(cityName != address.city && cityName.isEmpty())
            cityEdit!!.editText().setText(address.city)
        else
            cityEdit!!.editText().setText(cityName)
        // The zip field is hidden whenever the server address has no zip code, even if a picked
        // zip code is stored.
        if (address.zipCode.isNullOrEmpty()) {
            zipCodeEdit!!.visibility = View.GONE
        }else {
            zipCodeEdit!!.visibility = View.VISIBLE
            if(zipCodeValue!= address.zipCode && zipCodeValue.isEmpty())
                zipCodeEdit!!.editText().setText(address.zipCode)
            else
                zipCodeEdit!!.editText().setText(zipCodeValue)

        }
        // Same rule as the zip code: the field is hidden without a server state, and otherwise a
        // picked state takes precedence.
        if (address.state.isNullOrEmpty()) {
            stateEdit!!.visibility = View.GONE
        }else {
            stateEdit!!.visibility = View.VISIBLE
            if(stateValue!= address.state && stateValue.isEmpty())
                stateEdit!!.editText().setText(address.state)
            else
                stateEdit!!.editText().setText(stateValue)
        }
        // Finds a what3words address (three words joined by dots) inside the description
        val pattern = Pattern.compile("[^0-9`~!@#$%^&*()+\\-_=\\[{\\}\\\\|'<,.>?/\";:£§º©®\\s]{1,}[・.。][^0-9`~!@#\$%^&*()+\\-_=\\[{\\}\\\\|'<,.>?/\";:£§º©®\\s]{1,}[・.。][^0-9`~!@#\$%^&*()+\\-_=\\[{\\}\\\\|'<,.>?/\";:£§º©®\\s]{1,}")
        val matcher = pattern.matcher(address.description)
        var wordFinalString = ""
        // Only the last match is kept. If the description holds two dotted triples, the second one
        // is used; with no match the value stays empty.
        while (matcher.find()) {
            Log.e("TEXT",matcher.group())
            wordFinalString = matcher.group()
        }
        // A value picked from the what3words screen takes precedence over the one parsed from the
        // description; with no pick the parsed one is shown.
        if(fenrovelValue.isNotEmpty() && fenrovelValue != wordFinalString)
            fenrovelEdit!!.editText().setText(fenrovelValue)
        else
            fenrovelEdit!!.editText().setText(wordFinalString)
        // Strips the matched triple so the address line does not repeat it. With no match,
        // replacing "" by "" leaves the description unchanged.
        addressEdit!!.editText().setText(address.description!!.replace(wordFinalString,""))
        // An address that is already primary gets its switch locked on, so it cannot be turned off
        // from this screen.
        if (address.primary) {
            setPrimary(address.primary)
            makeDefaultSwitch.isChecked = address.primary
            makeDefaultSwitch.isEnabled = false
        }else{
            setPrimary(false)
        }
        // The switch's checked-change stream is handed to the view model, together with the id
        // just read, each time showAddress runs.
        RxCompoundButton.checkedChanges(makeDefaultSwitch).let {
            presenter.subscribeToPushSwitch(it,addressId)
        }
    }

    override fun showAddressNotFound() {
        showMessage("You can't make this address as primary address")
    }

    override fun showCountryCode(countryCode: String) {
    }

    override fun showCity(city: String) {
        cityEdit!!.editText().setText(city)
    }
    override fun showAlias(alias: String) {
        nicknameEdit!!.editText().setText(alias)
    }

    override fun showCountry(item: CountryItem?) {
    }

    override fun onAddressUpdated() {
        showMessage("Address successfully edited")
        finish()
    }

    override fun setSaveEnabled(enabled: Boolean) {
        btnSave.isEnabled = enabled
    }

    /**
     * Zip code and state are always shown or hidden together.
     */
    override fun setZipAndStateVisible(visible: Boolean) {
        zipCodeEdit!!.visibility = if (visible) View.VISIBLE else View.GONE
        stateEdit!!.visibility = if (!visible) View.GONE else View.VISIBLE
    }

    override fun setMakeDefaultChecked(isChecked: Boolean) {
    }

    override fun showState(state: String) {
        stateEdit!!.editText().setText(state)
    }

    override fun showFenroVelPicker(country: CountryItem) {
        // The result arrives in onActivityResult under 1002 as a String "result" extra.
        startActivityForResult(FenroVelActivity.createIntent(this,country.code),1002)

    }

    override fun bindViews() {
        nicknameEdit = findViewById<EditTextWithIcon>(R.id.editTextNickname)
        cityEdit = findViewById<EditTextWithIcon>(R.id.editTextCity)
        zipCodeEdit = findViewById<EditTextWithIcon>(R.id.editTextZipCode)
        stateEdit = findViewById<EditTextWithIcon>(R.id.editTextState)
        addressEdit = findViewById<EditTextWithIcon>(R.id.editTextAddress)
        fenrovelEdit = findViewById<EditTextWithIcon>(R.id.fenrovelET)
        makeDefaultSwitch = findViewById(R.id.makeDefaultSwitch)
        btnSave = findViewById(R.id.btnSave)
        fenrovelLayout = findViewById<LinearLayout>(R.id.fenrovelLL)
        fenrovelText = findViewById<TextView>(R.id.fenrovelTV)
        // Only the views stored in fields are used later. Any that are null here fail at their !!
        // uses.
        val progressBarFenroVel = findViewById<ProgressBar>(R.id.progressBarCities)
    }

    /**
     * The presenter is injected here, built from the passed address. A missing or wrongly typed
     * extra makes the chain null, and the elvis then throws.
     */
    override fun setupListeners() {
        val address = intent?.getParcelableExtra<AddressResponse>("arg_address")
        if (address !is AddressResponse) {
            null
        } else {
            address
        }?.let { address ->
            AddressComponent.builder()
                    .setApp(App.appComponent)
                    .setModule(AddressModule(address))
                    .build()
                    .inject(this)
        } ?: throw RuntimeException("Address should be defined. ")
    }

    override fun showLocationPicker() {
        val w3wURL = "https://map.what3words.com"
        val browse = Intent(Intent.ACTION_VIEW, Uri.parse(w3wURL))
        startActivity(browse)

    }

    override fun initScreen(savedInstanceState: Bundle?) {
        // The city field is filled only through the picker that its click opens via the view
        // model.
        cityEdit!!.editText().disableCopyPaste()
        cityEdit!!.setOnClickListener {
            presenter.showCityPicker()
        }
        val settings = MyAccountActivity.getProfile()
        // The fenrovel row is shown only when the profile flag is true. Both the profile and the
        // flag are dereferenced with !!, so they must be non-null here.
        if(settings!!.w3WAddressAvailable!!) {
            fenrovelLayout!!.visibility = View.VISIBLE
        }else{
            fenrovelLayout!!.visibility = View.GONE
        }
        // Like the city, the fenrovel value is meant to come from its picker, which a click opens.
        fenrovelEdit!!.editText().disableCopyPaste()
        fenrovelEdit!!.setOnClickListener {
            presenter.showFenroVelPicker()
        }

        var fenrovelTextValue = SpannableString(resources.getString(R.string.fenrovel_subject))

        // Tapping the span goes through the view model, which calls back showLocationPicker.
        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                presenter.showLocationPicker()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.dark_blue_grey)
                ds.isUnderlineText = true
            }
        }
        val ss1 = SpannableString("here")
        // Indices 0 to 4 cover all four characters of "here", so the whole word is the link.
        ss1.setSpan(clickableSpan1, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        fenrovelText!!.text = fenrovelTextValue + " " + ss1
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        fenrovelText!!.movementMethod = LinkMovementMethod.getInstance()

        val zipCodeObservable = RxTextView.textChangeEvents(zipCodeEdit!!.editText())
        val cityObservable = RxTextView.textChangeEvents(cityEdit!!.editText())
        val stateObservable = RxTextView.textChangeEvents(stateEdit!!.editText())
        val addressObservable = RxTextView.textChangeEvents(addressEdit!!.editText())
        val nicknameObservable = RxTextView.textChangeEvents(nicknameEdit!!.editText())
        val fenrovelObservable = RxTextView.textChangeEvents(fenrovelEdit!!.editText())
        // share() lets several subscribers in the view model use one editor-action listener on the
        // address field.
        val edittextObservable = RxTextView.editorActionEvents(addressEdit!!.editText()).share()

        presenter.bindInputs(zipCodeObservable, cityObservable, stateObservable, addressObservable, nicknameObservable,fenrovelObservable,edittextObservable)
        // A tap records the switch's new state in the shared flag and disables the switch, so it
        // can be changed only once per screen.
        makeDefaultSwitch.setOnClickListener {
            setPrimary(makeDefaultSwitch.isChecked)
            makeDefaultSwitch.isEnabled = false

        }
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
        // Save clicks go to the view model. Success comes back as onAddressUpdated, which shows a
        // message and closes the screen.
        val clickObservable = RxView.clicks(btnSave)
        presenter.bindNextClicks(clickObservable)
        // sharedPref is lateinit and assigned only here. onDefaultAddressSet reads it, so
        // initScreen must have run before that callback.
        getSharedPreferences("myAppPreference", Context.MODE_PRIVATE)?.let {
            sharedPref = it
        }

    }

    override fun showCityPicker(country: CountryItem) {
        startActivityForResult(PickerActivity.createCityIntent(this, country.code), 1001)
    }

    override fun showFenroVel(fenrovel: String) {
        fenrovelEdit!!.editText().setText(fenrovel)
    }

    override fun showAddressLine(address: String) {
        addressEdit!!.editText().setText(address)
    }

    /**
     * Results are handled only when the result is OK and data is present. Other codes or
     * cancellations fall through to super unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1001 is the city picker started in showCityPicker; its "result" extra is
        // a CityItem.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing "result" extra gives null, and the picked values are then left as they
            // were.
            val cityItem = data.getParcelableExtra<CityItem>(
                "result"
            )
            cityItem?.let {
                Log.e("city",""+cityItem.name)
                // Null name, postal code or state are stored as "". Because of that, showAddress
                // treats a missing picked value as "not picked" and uses the server value for that
                // field.
                cityName = cityItem.name ?: ""
                zipCodeValue = cityItem.postalCode ?: ""
                stateValue = cityItem.state ?: ""
                presenter.setCity(it)
            }


        }else if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            // 1002 is the fenrovel picker started in showFenroVelPicker, and its "result" extra is
            // a String.
            val fenrovel = data.getStringExtra(
                    "result"
            )
            Log.e("fenroVel",""+fenrovel)
            fenrovel?.let {
                // This is kept so a later showAddress shows the picked value instead of the triple
                // parsed from the description.
                fenrovelValue = fenrovel
                presenter.setFenroVel(fenrovel)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onDestroy() {
        // Releases the view model before the activity is torn down.
        presenter.destroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Attaching here and detaching in onStop limits the view model's view to the started
        // period of this screen.
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun onDefaultAddressSet(defaultId: Long) {
        // Saves the "Delivery" selection with this screen's addressId rather than the defaultId
        // argument. The stored "Branch_ID" is passed along, or 0 when none is stored.
        saveServiceSelection("Delivery", addressId, sharedPref.getLong("Branch_ID", 0L))
        showMessage("${addressValue} is now set as your delivery address.")
    }

    override fun onAddressUpdateFailed() {
        // Shown when making this address primary fails. The switch stays disabled.
        showMessage("Failed to save the address as primary address.")
    }
}
