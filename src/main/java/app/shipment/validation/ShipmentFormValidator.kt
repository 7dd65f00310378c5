/*
 * Builds a stream that tells whether the shipment form may be submitted. The two country streams,
 * the weight text and the weight unit are each turned into a Boolean, along with a check that the
 * two countries differ. The result is true only when all five of these are true.
 */
package app.shipment.validation

import app.transform.ObservableTransformers
import app.util.Optional
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Function5

class ShipmentFormValidator {

    fun isFormValid(
        countryFromChangeEvent: Observable<Optional<CountryItem>>,
        countryToChangeEvent: Observable<Optional<CountryItem>>,
        weightChanged: Observable<TextViewTextChangeEvent>,
        weightMeasureChanged: Observable<Int>
    ): Observable<Boolean> {
        // combineLatest emits only after every source has emitted at least once, then again on
        // each later change. The unit stream always maps to true, so it only has to emit once.
        return Observable.combineLatest(
            countryFromChangeEvent.distinctUntilChanged()
                .compose(ObservableTransformers.successStream()),
            countryToChangeEvent.distinctUntilChanged()
                .compose(ObservableTransformers.successStream()),
            weightChanged.compose(ObservableTransformers.textStream())
                .distinctUntilChanged()
                .map(NonEmptyTextMapper),
            weightMeasureChanged
                .distinctUntilChanged()
                .map(AlwaysValidIntMapper),
            countryPairChanged(countryFromChangeEvent, countryToChangeEvent)
                .distinctUntilChanged(),
            AllTrueCombiner
        )
    }

    /**
     * Takes the raw country streams without distinctUntilChanged, and emits each time either one
     * emits once both have emitted.
     */
    fun countryPairChanged(
        countryFrom: Observable<Optional<CountryItem>>,
        countryTo: Observable<Optional<CountryItem>>
    ): Observable<Boolean> = Observable.combineLatest(
        countryFrom,
        countryTo,
        CountryChangedComparator
    )

    private object NonEmptyTextMapper : Function<String, Boolean> {
        override fun apply(t: String): Boolean = t.isNotEmpty()
    }

    private object AlwaysValidIntMapper : Function<Int, Boolean> {
        override fun apply(t: Int): Boolean = true
    }

    private object AllTrueCombiner : Function5<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean> {
        override fun apply(
            t1: Boolean,
            t2: Boolean,
            t3: Boolean,
            t4: Boolean,
            t5: Boolean
        ): Boolean = t1 && t2 && t3 && t4 && t5
    }

    private object CountryChangedComparator : BiFunction<Optional<CountryItem>, Optional<CountryItem>, Boolean> {
        /**
         * This is false only when both countries are present and equal. For example, from = to =
         * the same CountryItem gives false, which makes the whole form invalid. If either country
         * is absent, it gives true.
         */
        override fun apply(
            t1: Optional<CountryItem>,
            t2: Optional<CountryItem>
        ): Boolean = !t1.isPresent || !t2.isPresent || t1 != t2
    }
}
