/*
 * Adapts AppModule's providePubNub to a javax.inject.Provider; each get call asks the module
 * again, and nothing is cached here.
 */
package app.di;

import com.pubnub.api.PubNub;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Factory for the PubNub client, from AppModule.
 */
public final class PubNubModule implements Provider<PubNub> {
  private final AppModule module;

  public PubNubModule(AppModule module) {
    this.module = module;
  }

  public static PubNubModule create(AppModule module) {
    return new PubNubModule(module);
  }

  public static PubNub providePubNub(AppModule instance) {
    // If the module returns a null client, this throws instead of handing null to the caller.
    return Preconditions.checkNotNullFromProvides(instance.providePubNub());
  }

  @Override
  public PubNub get() {
    return providePubNub(module);
  }
}
