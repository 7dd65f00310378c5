/*
 * Lets a host expose the scroll view holding its content.
 */
package com.galtaro.shopandshipmobile.ui.signup

import android.widget.ScrollView

interface ScrollViewHost {
    val scrollView: ScrollView
}
