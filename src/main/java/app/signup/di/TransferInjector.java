/*
 * Gives a MembershipPlansFragment its MembershipPlansPresenter, which MembershipPlanModule's
 * factory builds from the module and the RxSchedulers of an AppComponent. The builder needs both
 * the module and the component before build. The presenter provider is wrapped in DoubleCheck, so
 * the presenter is made on the first inject call and shared with every fragment injected through
 * the same injector.
 */
package app.signup.di;

import app.di.AppComponent;
import app.plans.MembershipPlansFragment;
import app.plans.MembershipPlansPresenter;
import app.plans.TransferViewInjector;
import scheduler.RxSchedulers;

public final class TransferInjector implements MembershipPlanInjector {
    private javax.inject.Provider<RxSchedulers> clientProvider;
    private javax.inject.Provider<MembershipPlansPresenter> transferProvider;

    private TransferInjector(MembershipPlanModule membershipPlanModule, AppComponent appComponent) {
        this.__initialize__(membershipPlanModule, appComponent);
    }

    public static TransferInjectorBuilder builder() {
        return new TransferInjectorBuilder();
    }

    private void __initialize__(MembershipPlanModule membershipPlanModule, AppComponent appComponent) {
        // Must be assigned before the next line, which hands this field to the factory; reversing
        // the two lines would pass null.
        this.clientProvider = new TransferClientProvider(appComponent);
        this.transferProvider = dagger.internal.DoubleCheck.provider(MembershipPlanModule_ProvideMembershipPlanPresenterFactory.create(membershipPlanModule, this.clientProvider));
    }

    private MembershipPlansFragment injectTarget(MembershipPlansFragment membershipPlansFragment) {
        // The first call builds the presenter; a null from getRxSchedulers is thrown here as a
        // NullPointerException and is not cached, so the next inject tries again.
        TransferViewInjector.injectMembers(membershipPlansFragment, this.transferProvider.get());
        return membershipPlansFragment;
    }

    @Override
    public void inject(MembershipPlansFragment membershipPlansFragment) {
        injectTarget(membershipPlansFragment);
    }

    private static final class TransferClientProvider implements javax.inject.Provider<RxSchedulers> {
        private final AppComponent appComponent;

        TransferClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxSchedulers get() {
            // Asks the component on every call; only the presenter that uses these schedulers is
            // cached.
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getRxSchedulers());
        }
    }

    public static final class TransferInjectorBuilder {
        private MembershipPlanModule module;
        private AppComponent appComponent;

        private TransferInjectorBuilder() {
        }

        public TransferInjectorBuilder setModule(MembershipPlanModule module) {
            this.module = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        public TransferInjectorBuilder setComponent(AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        public MembershipPlanInjector build() {
            // The module is checked first, so with neither value set the IllegalStateException
            // names MembershipPlanModule.
            dagger.internal.Preconditions.checkBuilderRequirement(this.module, MembershipPlanModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new TransferInjector(this.module, this.appComponent);
        }
    }
}
