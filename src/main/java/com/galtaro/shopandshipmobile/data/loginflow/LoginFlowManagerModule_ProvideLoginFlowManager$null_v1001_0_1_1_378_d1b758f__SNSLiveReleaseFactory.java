/*
 * Supplies a LoginFlowManager on demand: get() pulls a Repository from the stored
 * repositoryProvider and hands it to LoginFlowManagerModule's provide method, returning whatever
 * that method builds. The constructor and the static create method only store the module and the
 * provider, so nothing is built until get() is called. No instance is kept here, so each get()
 * call builds again.
 */
package com.galtaro.shopandshipmobile.data.loginflow;

import com.galtaro.shopandshipmobile.data.repository.Repository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class LoginFlowManagerModule_ProvideLoginFlowManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider {
    /**
     * Module whose provide method does the actual construction; it is held for as long as this
     * factory lives.
     */
    private final LoginFlowManagerModule module;

    private final Provider<Repository> repositoryProvider;

    public LoginFlowManagerModule_ProvideLoginFlowManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(LoginFlowManagerModule module,
            Provider<Repository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    public static LoginFlowManagerModule_ProvideLoginFlowManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(LoginFlowManagerModule module,
            Provider<Repository> repositoryProvider) {
        return new LoginFlowManagerModule_ProvideLoginFlowManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, repositoryProvider);
    }

    /**
     * The module's result is passed through Preconditions.checkNotNullFromProvides before being returned; the same wrapping is used
     * by every factory here.
     */
    public static LoginFlowManager provideLoginFlowManager$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(LoginFlowManagerModule instance,
            Repository repository) {
        return Preconditions.checkNotNullFromProvides(instance.provideLoginFlowManager$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(repository));
    }

    /**
     * The Repository is looked up on each get() call rather than when the factory is created, and
     * the module is then called with that value.
     */
    @Override
    public LoginFlowManager get() {
        return provideLoginFlowManager$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, this.repositoryProvider.get());
    }
}
