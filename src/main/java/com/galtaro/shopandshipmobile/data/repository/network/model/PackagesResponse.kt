/*
 * Wraps the array of PackageResponse items found under the JSON key result, empty by default, and
 * compares wrappers by array contents rather than by identity.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class PackagesResponse(
	@SerializedName("result") internal var result: Array<PackageResponse> = arrayOf()
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as PackagesResponse

		if (!result.contentEquals(other.result)) return false

		return true
	}

	/**
	 * Hashes the contents to match equals, so equal wrappers hash alike.
	 */
	override fun hashCode(): Int {
		return result.contentHashCode()
	}
}
