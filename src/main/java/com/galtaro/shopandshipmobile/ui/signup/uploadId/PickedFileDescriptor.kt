/*
 * Holds a picked file's URI, display name, byte size and media type.
 */
package com.galtaro.shopandshipmobile.ui.signup.uploadId

import android.net.Uri
import okhttp3.MediaType

data class PickedFileDescriptor(val uri: Uri, val displayName: String, private val size: Int, val mime: MediaType?)
