/*
 * Implements every TransitionListener callback as empty, so a subclass overrides only the steps it
 * needs and can still be passed straight to Transition.addListener.
 */
package app.transition;

/**
 * A listener that does nothing at each step, for subclasses that want only some of them.
 */
public class TransitionListenerAdapter implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
