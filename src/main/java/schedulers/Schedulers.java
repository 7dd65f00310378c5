package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.schedulers.i_2;
import io.reactivex.internal.schedulers.j_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import plugins.RxPlugins;

/**
 * Holds the shared schedulers. Each one is created once during class initialisation and passed
 * through the RxPlugins hooks.
 */
public final class Schedulers {

    static final Scheduler SINGLE;
    static final Scheduler COMPUTATION;
    static final Scheduler IO;
    static final Scheduler TRAMPOLINE;

    static {
        // Each callable is handed to an RxPlugins init hook. The scheduler that hook returns is
        // stored, so a hook can replace the default.
        SINGLE = RxPlugins.initSingleScheduler(new SingleCallable());
        COMPUTATION = RxPlugins.initComputationScheduler(new ComputationCallable());
        IO = RxPlugins.initIoScheduler(new IoCallable());
        // Trampoline is taken directly and is not routed through any RxPlugins hook.
        TRAMPOLINE = j_2.f();
        // The returned new-thread scheduler is not kept.
        RxPlugins.initNewThreadScheduler(new NewThreadCallable());
    }

    public static Scheduler computation() {
        // Calls the plugin hook on every access, so a hook installed later still affects the
        // returned scheduler.
        return RxPlugins.onComputationScheduler(COMPUTATION);
    }

    public static Scheduler fromExecutor(Executor executor) {

        // Creates a new scheduler on every call. No hook is applied and nothing is cached.
        return new ExecutorScheduler(executor);
    }

    public static Scheduler io() {
        return RxPlugins.onIoScheduler(IO);
    }

    public static Scheduler single() {
        return RxPlugins.onSingleScheduler(SINGLE);
    }

    public static Scheduler trampoline() {
        // Unlike the other getters, no plugin hook is consulted here.
        return TRAMPOLINE;
    }

    /**
     * Holder classes delay creating each default scheduler until its callable first reads DEFAULT.
     */
    static final class ComputationHolder {
        static final Scheduler DEFAULT = new io.reactivex.internal.schedulers.a_2();
    }

    static final class ComputationCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.DEFAULT;
        }
    }

    static final class IoHolder {
        static final Scheduler DEFAULT = new io.reactivex.internal.schedulers.d_2();
    }

    static final class IoCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.DEFAULT;
        }
    }

    static final class SingleHolder {
        static final Scheduler DEFAULT = new i_2();
    }

    static final class SingleCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.DEFAULT;
        }
    }

    static final class NewThreadHolder {
        static final Scheduler DEFAULT = new io.reactivex.internal.schedulers.e_2();
    }

    static final class NewThreadCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.DEFAULT;
        }
    }
}
