/*
 * Creates a PreferencesManager from an Android Context obtained through contextProvider. That
 * single dependency is resolved again on each get() call, so the Context used is whichever one the
 * provider supplies at that time. A null result from the module is turned into a
 * NullPointerException rather than returned.
 */
package com.galtaro.shopandshipmobile.data.preferences;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class PreferencesManagerModule_ProvidePreferencesManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider {
    private final PreferencesManagerModule module;

    /**
     * The only dependency of this factory; no Repository or schedulers are involved.
     */
    private final Provider<Context> contextProvider;

    public PreferencesManagerModule_ProvidePreferencesManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(PreferencesManagerModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static PreferencesManagerModule_ProvidePreferencesManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(PreferencesManagerModule module,
            Provider<Context> contextProvider) {
        return new PreferencesManagerModule_ProvidePreferencesManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, contextProvider);
    }

    /**
     * The Context goes straight to the module's provide method and the result is wrapped with
     * Preconditions.checkNotNullFromProvides.
     */
    public static PreferencesManager providePreferencesManager$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(PreferencesManagerModule instance,
            Context context) {
        return Preconditions.checkNotNullFromProvides(instance.providePreferencesManager$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(context));
    }

    /**
     * No caching: every call reaches the module again with a freshly requested Context.
     */
    @Override
    public PreferencesManager get() {
        return providePreferencesManager$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, this.contextProvider.get());
    }
}
