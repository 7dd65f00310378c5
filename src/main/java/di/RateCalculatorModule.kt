/*
 * Holds a single @Provides method that builds a RateCalculatorPresenter from the four values the
 * component looks up.
 */
package di

import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource
import dagger.Module
import dagger.Provides
import ratecalculator.RateCalculatorPresenter
import scheduler.RxSchedulers

/**
 * Builds the rate calculator presenter from the app component's repository, schedulers, SNS
 * countries and session.
 */
@Module
class RateCalculatorModule {

    /**
     * Every call constructs a fresh presenter, passing the arguments in the same order they are
     * received and keeping no reference to it.
     */
    @Provides
    fun provideRateCalculatorPresenter(
        repository: Repository,
        rxSchedulers: RxSchedulers,
        countriesDataSource: SnsCountriesDataSource,
        sessionHolder: SessionHolder
    ): RateCalculatorPresenter = RateCalculatorPresenter(repository, rxSchedulers, countriesDataSource, sessionHolder)
}
