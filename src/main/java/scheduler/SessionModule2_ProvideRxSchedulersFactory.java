/*
 * A Provider of RxSchedulers that hands each get() to the static provideRxSchedulers, which calls
 * the module's create() and checks the result. Nothing is cached, so every get() calls create()
 * again.
 */
package scheduler;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Factory for the app's RxSchedulers, from SessionModule2.
 */
public final class SessionModule2_ProvideRxSchedulersFactory implements Provider<RxSchedulers> {
  private final SessionModule2 module;

  public SessionModule2_ProvideRxSchedulersFactory(SessionModule2 module) {
    this.module = module;
  }

  public static SessionModule2_ProvideRxSchedulersFactory create(SessionModule2 module) {
    return new SessionModule2_ProvideRxSchedulersFactory(module);
  }

  public static RxSchedulers provideRxSchedulers(SessionModule2 instance) {
    // A null from create() throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.create());
  }

  @Override
  public RxSchedulers get() {
    return provideRxSchedulers(module);
  }
}
