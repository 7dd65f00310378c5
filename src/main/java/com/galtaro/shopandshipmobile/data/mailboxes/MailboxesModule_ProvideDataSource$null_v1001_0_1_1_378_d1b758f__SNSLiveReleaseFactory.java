/*
 * Builds a MailboxesDataSource from a Repository and RxSchedulers. get() reads one value from each
 * stored Provider and passes both, in that order, to MailboxesModule's provide method. The result
 * goes through Preconditions.checkNotNullFromProvides, so a null from the module surfaces as a
 * NullPointerException rather than as a null data source. Construction through create or the
 * constructor only stores references, and every get() call repeats both lookups and the module
 * call.
 */
package com.galtaro.shopandshipmobile.data.mailboxes;

import com.galtaro.shopandshipmobile.data.repository.Repository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import scheduler.RxSchedulers;

public final class MailboxesModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider {
    private final MailboxesModule module;

    private final Provider<Repository> repositoryProvider;

    private final Provider<RxSchedulers> rxSchedulersProvider;

    public MailboxesModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(MailboxesModule module,
            Provider<Repository> repositoryProvider, Provider<RxSchedulers> rxSchedulersProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.rxSchedulersProvider = rxSchedulersProvider;
    }

    public static MailboxesModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(MailboxesModule module,
            Provider<Repository> repositoryProvider, Provider<RxSchedulers> rxSchedulersProvider) {
        return new MailboxesModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, repositoryProvider, rxSchedulersProvider);
    }

    /**
     * Static entry point that takes already resolved values, so a caller holding a Repository and
     * RxSchedulers can skip the providers. The argument order (repository, rxSchedulers) matches
     * the module method.
     */
    public static MailboxesDataSource provideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(MailboxesModule instance,
            Repository repository, RxSchedulers rxSchedulers) {
        return Preconditions.checkNotNullFromProvides(instance.provideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(repository, rxSchedulers));
    }

    /**
     * Java evaluates arguments left to right, so repositoryProvider is queried before
     * rxSchedulersProvider on every call.
     */
    @Override
    public MailboxesDataSource get() {
        return provideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, this.repositoryProvider.get(), this.rxSchedulersProvider.get());
    }
}
