/*
 * Holds an immutable snapshot of a city list load. The factories pair each state with its data: an
 * empty array for in-progress and error, and a null error except in ERROR.
 */
package com.galtaro.shopandshipmobile.ui.signup

import com.galtaro.shopandshipmobile.data.repository.model.CityItem

class CitiesHolder(val cities: Array<CityItem>, val error: Throwable?, val state: State) {

    enum class State { IN_PROGRESS, SUCCESS, ERROR }

    companion object {
        fun ofCities(cities: Array<CityItem>) = CitiesHolder(cities, null, State.SUCCESS)
        fun ofError(error: Throwable): CitiesHolder {
            return CitiesHolder(emptyArray(), error, State.ERROR)
        }

        fun inProgress(): CitiesHolder {
            return CitiesHolder(emptyArray(), null, State.IN_PROGRESS)
        }
    }

}
