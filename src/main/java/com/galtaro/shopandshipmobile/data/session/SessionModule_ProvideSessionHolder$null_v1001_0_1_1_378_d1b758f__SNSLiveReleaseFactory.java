/*
 * Exposes the module's session holder as a Provider: get() forwards to the static provision
 * method, which calls the module and refuses a null result.
 */
package com.galtaro.shopandshipmobile.data.session;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class SessionModule_ProvideSessionHolder$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider<SessionHolder> {
  private final SessionModule module;

  public SessionModule_ProvideSessionHolder$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public SessionHolder get() {
    return provideSessionHolder$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module);
  }

  public static SessionModule_ProvideSessionHolder$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(
      SessionModule module) {
    return new SessionModule_ProvideSessionHolder$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module);
  }

  public static SessionHolder provideSessionHolder$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(
      SessionModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get() never hands a null holder to its caller.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionHolder$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease());
  }
}
