/*
 * Error-resume function that rethrows network failures as the exception Exceptions.toThrowable
 * builds.
 */
package account

import com.galtaro.shopandshipmobile.business.Exceptions
import com.galtaro.shopandshipmobile.data.repository.network.RetrofitException
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

object RetrofitErrorMapper: Function<Throwable, CompletableSource> {

    override fun apply(t: Throwable): Completable {
        // Expects every incoming error to be a RetrofitException.
        return Completable.error(Exceptions.toThrowable((t as RetrofitException)))
    }
}
