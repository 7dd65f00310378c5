/*
 * Lists the MIME types accepted for ID uploads, each paired with its icon; toMimeString rebuilds
 * the lookup key from type and subtype only, leaving out any parameters.
 */
package com.galtaro.shopandshipmobile.ui.signup.uploadId

import net.galtaro.sas.R
import okhttp3.MediaType

fun MediaType.toMimeString() = "$type/$subtype"

val mimeIcons = mapOf(
    "image/jpeg" to R.drawable.ic_jpg,
    "image/png" to R.drawable.ic_png,
    "image/gif" to R.drawable.ic_gif,
    "application/pdf" to R.drawable.ic_pdf,
    "application/msword" to R.drawable.ic_doc,
    "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to R.drawable.ic_docx
)
