/*
 * A Dagger module that hands its stored office locator view to a new OfficesSearchPresenter on
 * every provideOfficesSearchPresenter call; SearchComponentBuilder calls it once per inject.
 */
package app.officelocator.di

import com.galtaro.shopandshipmobile.ui.officelocator.OfficeLocatorView2
import com.galtaro.shopandshipmobile.ui.officelocator.search.OfficesSearchPresenter
import dagger.Module
import dagger.Provides

/**
 * Carries the host's office locator view, from which the search presenter takes its queries and
 * results.
 */
@Module
class OfficesSearchPresenterFactory(private val officeLocatorView: OfficeLocatorView2) {

    @Provides
    fun provideOfficesSearchPresenter(): OfficesSearchPresenter = OfficesSearchPresenter(officeLocatorView)
}
