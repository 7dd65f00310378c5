/*
 * Uploads a content URI's bytes as an OkHttp request body, typed by the content resolver.
 */
package app.util

import android.content.Context
import android.net.Uri
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * RequestBody for a content uri.
 */
class UriRequestBody(
        private val context: Context,
        private val uri: Uri
) : RequestBody() {

    override fun contentType(): MediaType? {
        // An unknown type maps to an empty string, which gives a null media type.
        return (context.contentResolver.getType(uri) ?: "").toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        // If the stream cannot be opened, nothing is written; use closes it afterwards.
        context.contentResolver.openInputStream(uri)?.use { it.copyTo(sink.outputStream()) }
    }
}
