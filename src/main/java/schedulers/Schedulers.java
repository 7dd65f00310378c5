package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Holds the shared schedulers. Each one is created once during class initialisation and passed
 * through the RxJavaPlugins hooks.
 */
public final class Schedulers {

    static final Scheduler SINGLE;
    static final Scheduler COMPUTATION;
    static final Scheduler IO;
    static final Scheduler TRAMPOLINE;

    static {
        // Each callable is handed to an RxJavaPlugins init hook. The scheduler that hook returns is
        // stored, so a hook can replace the default.
        SINGLE = RxJavaPlugins.initSingleScheduler(new SingleCallable());
        COMPUTATION = RxJavaPlugins.initComputationScheduler(new ComputationCallable());
        IO = RxJavaPlugins.initIoScheduler(new IoCallable());
        // Trampoline is taken directly and is not routed through any RxJavaPlugins hook.
        TRAMPOLINE = TrampolineScheduler.instance();
        // The returned new-thread scheduler is not kept.
        RxJavaPlugins.initNewThreadScheduler(new NewThreadCallable());
    }

    public static Scheduler computation() {
        // Calls the plugin hook on every access, so a hook installed later still affects the
        // returned scheduler.
        return RxJavaPlugins.onComputationScheduler(COMPUTATION);
    }

    public static Scheduler fromExecutor(Executor executor) {

        // Creates a new scheduler on every call. No hook is applied and nothing is cached.
        return new ExecutorScheduler(executor, false);
    }

    public static Scheduler io() {
        return RxJavaPlugins.onIoScheduler(IO);
    }

    public static Scheduler single() {
        return RxJavaPlugins.onSingleScheduler(SINGLE);
    }

    public static Scheduler trampoline() {
        // Unlike the other getters, no plugin hook is consulted here.
        return TRAMPOLINE;
    }

    /**
     * Holder classes delay creating each default scheduler until its callable first reads DEFAULT.
     */
    static final class ComputationHolder {
        static final Scheduler DEFAULT = new io.reactivex.internal.schedulers.ComputationScheduler();
    }

    static final class ComputationCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.DEFAULT;
        }
    }

    static final class IoHolder {
        static final Scheduler DEFAULT = new io.reactivex.internal.schedulers.IoScheduler();
    }

    static final class IoCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.DEFAULT;
        }
    }

    static final class SingleHolder {
        static final Scheduler DEFAULT = new SingleScheduler();
    }

    static final class SingleCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.DEFAULT;
        }
    }

    static final class NewThreadHolder {
        static final Scheduler DEFAULT = new io.reactivex.internal.schedulers.NewThreadScheduler();
    }

    static final class NewThreadCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.DEFAULT;
        }
    }
}
