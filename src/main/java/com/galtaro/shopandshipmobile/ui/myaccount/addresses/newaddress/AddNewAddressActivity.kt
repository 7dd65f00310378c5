/*
 * Provides the screen for entering a new delivery address, acting as the view side of
 * NewAddressPresenter. Setup needs the views found in bindViews and the presenter injected in
 * setupListeners before initScreen can turn field edits, the switch and button clicks into Rx
 * streams for the presenter. The presenter pushes state back through the show and set methods and
 * asks for the city or FenroVel pickers, whose answers return through onActivityResult under
 * request codes 1001 and 1002. The view is attached to the presenter between onStart and onStop,
 * and the presenter is destroyed with the activity.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.addresses.newaddress

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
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

import app.address.form.NewAddressPresenter
import app.address.form.NewAddressView
import app.util.disableCopyPaste
import app.util.hideKeyboard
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

import di.DaggerAddNewAddressComponent
import di.NewAddressModule

import mvp.ActivityLayout
import mvp2.BaseToolbarActivity

import net.galtaro.sas.R

/**
 * Ties this screen to its layout and to the toolbar id inside that layout.
 */
@ActivityLayout(layout = R.layout.activity_add_new_address, toolbar = R.id.toolbar)
class AddNewAddressActivity : BaseToolbarActivity(), NewAddressView {



    /**
     * Setting the text fires a text change, so the new value also flows back to the presenter
     * through the postal code stream bound in initScreen.
     */
    override fun showPostalCode(zipCode: String) {
        this.zipCode!!.editText().setText(zipCode)
    }

    override fun showCountry(item: CountryItem?) {

    }

    override fun showCountryCode(countryCode: String) {
    }

    override fun showLoadState(b: Boolean) {

    }


    /**
     * Postal code and state are overwritten only when the item carries non-empty values, so a city
     * whose postalCode is "" leaves the zip field as it was.
     */
    override fun showCity(item: CityItem?) {
        this.city!!.editText().setText(item?.name?:"")

        Log.e("cityItem!!.postalCode" , "" + item!!.postalCode)
        Log.e("cityItem!!.state" , "" +item!!.state)

        val postalCode = item.postalCode
        if ( postalCode != null && postalCode.isNotEmpty())
        {
            zipCode!!.editText().setText(item.postalCode)
        }

        val state = item.state
        if ( state != null && state.isNotEmpty())
        {
            this.state!!.editText().setText(state)
        }
    }

    /**
     * Hands the map web page to whichever app handles ACTION_VIEW for it, and nothing comes back
     * to this screen.
     */
    override fun showWhat3WordsMap() {

        val address = "https://map.what3words.com"
        val  intent =  Intent(Intent.ACTION_VIEW, Uri.parse(address));
        startActivity(intent);


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // 1001: city picked in PickerActivity
        if ( requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            // The city picker returns a Parcelable CityItem under the "result" key.
            val pickedResult = data.getParcelableExtra<CityItem>("result")
            if ( pickedResult != null) {

                Log.e("city" , "" + pickedResult?.name)
                // Missing values become empty strings, so the checks below can skip them instead
                // of writing blanks into the fields.
                cityName = pickedResult.name ?: ""
                postalCode  = pickedResult.postalCode  ?: ""
                stateName  = pickedResult.state     ?: ""


                // The presenter learns of the pick first, and then the non-empty values fill the
                // fields, so a city with no state leaves the state field unchanged.
                presenter.selectCity(pickedResult)

                if ( cityName.isNotEmpty()) this.city!!.editText().setText(cityName)
                if ( postalCode.isNotEmpty()) this.zipCode!!.editText().setText(postalCode)
                if ( stateName.isNotEmpty()) this.state!!.editText().setText(stateName)

            }
        }

        // 1002: address picked in FenroVelActivity
        if ( requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            // The FenroVel screen returns its result as a plain string under the "result" key; a
            // missing extra is ignored.
            val fenrovel = data.getStringExtra("result")

            Log.e("fenroVel" , "" + fenrovel)
            if ( fenrovel != null) presenter.setFenroVel(fenrovel)
        }

        // The base class gets every result after this screen's own handling, including request
        // codes it does not use.
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun showAddress(address: String) {
        this.address!!.editText().setText(address)
    }

    override fun showState(state: String) {

        this.state!!.editText().setText(state)

    }



    /**
     * Only hides the soft keyboard for the focused view, and makes no keyboard call when nothing
     * has focus.
     */
    override fun submitAddress() {
        val focus = currentFocus
        if (focus != null) {
            hideKeyboard(focus)
        }
    }

    /**
     * An empty alias is shown as "Address", so an alias of "" gives "Address is now set as your
     * delivery address".
     */
    override fun showSavedAlias(alias: String) {

         this.alias = if (alias.isEmpty()) "Address" else alias
        showMessage("${this.alias} is now set as your delivery address")
    }

    override fun showSaveError() {

        showMessage("Failed to save the address as primary address.")
    }

    companion object {

        /**
         * The intent carries no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AddNewAddressActivity::class.java)
        }

    }


    override fun showFenroVelPicker(countryItem: CountryItem?) {
        // Opens the FenroVel screen for the given country; its answer arrives in onActivityResult
        // under 1002.
        startActivityForResult(FenroVelActivity.createIntent(this, countryItem!!.code), 1002)
    }

    override fun setZipAndStateVisible(visible: Boolean) {
        // Shows or hides the postal code and state fields together; the add button is driven by
        // setAddEnabled.
        zipCode!!.visibility = if (visible) View.VISIBLE else View.GONE
        state!!.visibility = if (visible) View.VISIBLE else View.GONE
    }


    override fun setAddEnabled(enabled: Boolean) {
        addAddressButton!!.isEnabled = enabled
    }


    /**
     * Holds the alias used in the last save message and is set only by showSavedAlias.
     */
    private var alias: String = ""

    override fun showAlias(alias: String) {
        nickname!!.editText().setText(alias)
    }

    /**
     * Holds the values from the last city pick, empty until a pick arrives, and is set only in
     * onActivityResult.
     */
    private var cityName = ""
    private var postalCode = ""
    private var stateName = ""

    /**
     * A primary address is recorded as the "Delivery" selection with the returned id and 0 before
     * the message shows and the screen closes, while a non-primary address only shows the message
     * and closes.
     */
    override fun onAddressSaved(addressResponse: AddressResponse) {
        if (addressResponse.primary) {
            saveServiceSelection("Delivery", addressResponse.id, 0)
        }

        showMessage("Address successfully added")
        finish()

    }

    /**
     * Set by Dagger injection in setupListeners, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: NewAddressPresenter

    /**
     * These view fields stay null until bindViews runs, and the !! uses throughout this class
     * depend on that call having happened.
     */
    private var nickname: EditTextWithIcon? = null

    private var city: EditTextWithIcon? = null

    private var zipCode: EditTextWithIcon? = null

    private var state: EditTextWithIcon? = null

    private var address: EditTextWithIcon? = null

    private var fenrovel: EditTextWithIcon? = null

    private var addAddressButton: Button? = null

    private var fenrovelLayout: LinearLayout? = null
    private var fenrovelText: TextView? = null

    private lateinit var makeDefaultSwitch : SwitchCompat

    /**
     * Every id looked up here must exist in the layout named by ActivityLayout.
     */
    override fun bindViews() {
        nickname = findViewById(R.id.editTextNickname)
        city = findViewById(R.id.editTextCity)
        zipCode = findViewById(R.id.editTextZipCode)
        state = findViewById(R.id.editTextState)
        address = findViewById(R.id.editTextAddress)
        fenrovel = findViewById(R.id.fenrovelET)
        makeDefaultSwitch = findViewById(R.id.makeDefaultSwitch)
        addAddressButton = findViewById(R.id.btnAddNewAddress)
        fenrovelLayout = findViewById(R.id.fenrovelLL)
        fenrovelText = findViewById(R.id.fenrovelTV)
        val progressBarCities = findViewById<ProgressBar>(R.id.progressBarCities)
    }

    /**
     * Passes the country code to the picker, and the pick comes back under 1001 in
     * onActivityResult.
     */
    override fun showCityPicker(item: CountryItem?) {
        val countryCode: String = item!!.code
        startActivityForResult(PickerActivity.createCityIntent(this, countryCode), 1001)
    }

    override fun showFenroVel(fenrovel: String)
    {

        this.fenrovel!!.editText().setText(fenrovel)
    }

    /**
     * Builds the Dagger component on top of the app component and injects presenter, which
     * initScreen and the lifecycle methods both need.
     */
    override fun setupListeners() {

        DaggerAddNewAddressComponent.builder()
                .appComponent(App.appComponent)
                .newAddressModule(NewAddressModule()).build().inject(this)
    }

    override fun initScreen(savedInstanceState: Bundle?) {

        // The button starts disabled and is enabled later through setAddEnabled.
        addAddressButton!!.isEnabled = false

        // City and fenrovel fields are filled by pickers, so paste is blocked and a tap routes to
        // the presenter instead.
        city!!.editText().disableCopyPaste()
        city!!.setOnClickListener { presenter.onCityClick() }

        fenrovel!!.editText().disableCopyPaste()
        fenrovel!!.setOnClickListener { presenter.onFenroVelClick() }

       val currentProfile = MyAccountActivity.getProfile()
        // The fenrovel section is shown only when the current profile says the feature is
        // available.
        if (currentProfile!!.w3WAddressAvailable!!) {
            fenrovelLayout!!.visibility = View.VISIBLE
        } else {
            fenrovelLayout!!.visibility = View.GONE
        }

        // The help text is the subject string, then a space, then the word "here", and only "here"
        // is clickable and calls presenter.onMapClick.
        val subject = SpannableString(resources.getString(R.string.fenrovel_subject))
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                presenter.onMapClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.dark_blue_grey)
                ds.isUnderlineText = true
            }
        }
        val linkDesc = SpannableString("here")
        // The range 0 to 4 covers all four letters of "here", and EXCLUSIVE_EXCLUSIVE keeps the
        // span from growing over text inserted at its edges.
        linkDesc.setSpan(clickableSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        fenrovelText!!.text = subject.plus(" ").plus(linkDesc)
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        fenrovelText!!.movementMethod = LinkMovementMethod.getInstance()

        // share() lets several subscribers reuse one text watcher per field; the address, nickname
        // and fenrovel streams are not shared, so each subscription adds its own watcher.
        val postalCodeSource = RxTextView.textChangeEvents(zipCode!!.editText()).share()
        val citySource = RxTextView.textChangeEvents(city!!.editText()).share()
        val stateSource = RxTextView.textChangeEvents(state!!.editText()).share()
        val addressSource = RxTextView.textChangeEvents(address!!.editText())
        val nicknameSource = RxTextView.textChangeEvents(nickname!!.editText())
        val fenrovelSource = RxTextView.textChangeEvents(fenrovel!!.editText())
        // Editor actions from the address field, such as the keyboard's done key, reach the
        // presenter as a separate stream.
        val enterClickSource = RxTextView.editorActionEvents(address!!.editText()).share()

        presenter.bindFormInputs(
            postalCodeSource,
            citySource,
            stateSource,
            addressSource,
            nicknameSource,
            fenrovelSource,
            enterClickSource
        )

        // checkedChanges emits the switch's current state on subscription and then each later
        // toggle.
        presenter.observePushSwitch(RxCompoundButton.checkedChanges(makeDefaultSwitch))
        makeDefaultSwitch.setOnClickListener(View.OnClickListener {
            Log.e("msg", "" + makeDefaultSwitch.getText())
            if (makeDefaultSwitch.isChecked()) {

                makeDefaultSwitch.setChecked(true as Boolean)
            } else {
                makeDefaultSwitch.setChecked(false)

            }
        })

        presenter.observePushSwitch(RxCompoundButton.checkedChanges(makeDefaultSwitch))
        // Each tap on the add button becomes an event for the presenter, while whether the button
        // can be tapped is set through setAddEnabled.
        presenter.bindNextClicks(RxView.clicks(addAddressButton!!))


        FirebaseAnalytics.getInstance( getApplicationContext())
        }

    override fun onDestroy() {
        // The presenter is destroyed before the base class finishes its own teardown.
        presenter.destroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Attaching in onStart and detaching in onStop ties the presenter's view to the visible
        // period of the screen.
        presenter.bindView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

}
