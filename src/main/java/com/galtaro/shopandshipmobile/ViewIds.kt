package com.galtaro.shopandshipmobile

/**
 * The view ids that some screens read under this name: R's ids.
 */
typealias ViewIds = R.id
