/*
 * Dagger module giving a new AccountSupport for each injection, since it is unscoped.
 */
package paypal

import account.AccountSupport
import dagger.Module
import dagger.Provides

@Module
class DefaultModule{
    @Provides
    fun provideAccountSupport():AccountSupport{
        return AccountSupport()
    }
}
