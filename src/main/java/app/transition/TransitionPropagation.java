/*
 * Transition calls captureValues while values are captured and getStartDelay while each animator
 * is made; the transition's own delay is added on top.
 */
package app.transition;

import android.view.ViewGroup;

/**
 * Works out each view's start delay, so the change spreads through the scene.
 */
public abstract class TransitionPropagation {

    public abstract long getStartDelay(ViewGroup sceneRoot, Transition transition,
                                       TransitionValues startValues, TransitionValues endValues);

    /**
     * Records, for one view, what getStartDelay needs later.
     */
    public abstract void captureValues(TransitionValues transitionValues);
}
