/*
 * Dagger module that binds LoginFlowManager to a LoginFlowManagerImpl built on the injected
 * Repository, with one instance per singleton-scoped component.
 */
package com.galtaro.shopandshipmobile.data.loginflow

import com.galtaro.shopandshipmobile.data.repository.Repository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class LoginFlowManagerModule {

    @Provides
    @Singleton
    internal fun provideLoginFlowManager(
            repository: Repository
    ): LoginFlowManager {
        return LoginFlowManagerImpl(
                repository = repository
        )
    }
}
