package com.galtaro.shopandshipmobile.data.preferences;

import android.content.Context;

import ka.a_2;

import s9.b_2;

/**
 * Factory for PreferencesManager; its only dependency is an Android Context taken from a provider.
 */
public final class PreferencesManagerModule_ProvidePreferencesManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements a_2 {
    private final PreferencesManagerModule module;

    private final a_2<Context> contextProvider;

    public PreferencesManagerModule_ProvidePreferencesManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(PreferencesManagerModule module,
            a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static PreferencesManagerModule_ProvidePreferencesManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(PreferencesManagerModule module,
            a_2<Context> contextProvider) {
        return new PreferencesManagerModule_ProvidePreferencesManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, contextProvider);
    }

    /**
     * The Context goes straight to the module's provide method and the result is wrapped with
     * b_2.d.
     */
    public static PreferencesManager providePreferencesManager$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(PreferencesManagerModule instance,
            Context context) {
        return b_2.d(instance.providePreferencesManager$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(context));
    }

    @Override
    public PreferencesManager get() {
        // The context provider is read on every get, so whichever Context it supplies at that
        // moment is the one used.
        return providePreferencesManager$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, this.contextProvider.get());
    }
}
