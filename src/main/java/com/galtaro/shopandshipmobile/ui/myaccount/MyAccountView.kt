/*
 * Contract the account screen implements for MyAccountPresenter: navigation targets, profile, user
 * and address display, and the Boolean push-notification results delivered through ResultListener.
 */
package com.galtaro.shopandshipmobile.ui.myaccount

import com.galtaro.shopandshipmobile.data.address.AddressesHolder
import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.ProfileResponse
import mvp2.View2
import result.ResultListener

interface MyAccountView : View2, ResultListener<Boolean> {

    fun navigateToChangePhoneNo()

    /**
     * Only asks the user; the presenter's logOut runs as a separate call.
     */
    fun askLogOutConfirmation()

    fun navigateToChangeEmail()

    fun navigateToChangePassword()

    fun showUser(loginResponse: LoginResponse)

    fun showProfile(profileResponse: ProfileResponse)

    fun navigateToChangeName()

    fun navigateToMembershipPlan()

    fun navigateToPaymentOptions()

    fun showAddresses(addressesHolder: AddressesHolder)

    fun navigateToMyAddresses()

    fun navigateToOnBoarding()
}
