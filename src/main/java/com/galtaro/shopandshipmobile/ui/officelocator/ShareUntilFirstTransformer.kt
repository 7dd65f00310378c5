/*
 * Emits only the first upstream item, once, then completes; each apply creates its own subject.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.subjects.BehaviorSubject

internal object ShareUntilFirstTransformer : ObservableTransformer<Any, Any> {
    override fun apply(observable: Observable<Any>): Observable<Any> {
        val s = BehaviorSubject.create<Any>();
        return Observable
            .merge(observable
                .doOnNext(s::onNext)
                .takeUntil(s), s)
            .take(1);
    }
}
