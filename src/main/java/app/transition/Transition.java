/*
 * Animates one scene change in three phases. The capture methods fill each view's
 * TransitionValues, createAnimators pairs start and end values by index and asks createAnimator
 * for one animator per view, and start runs those animators and counts them down to the end
 * callback. The animators list and pendingAnimators are shared state: createAnimators fills the
 * list, each animator's end listener removes itself and decrements the count, and pause and resume
 * act on whatever is still listed. Duration, delay and interpolator are applied to the animators
 * in start, not when they are made, so changes up to that call still count.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * An animation between two captured states of a scene. A subclass captures the values it needs
 * for each target view at the start and at the end, and makes the animators that run between
 * them; the transition reports its start, pause, resume and end to its listeners.
 */
public abstract class Transition implements Cloneable {

    /**
     * The set this transition was added to, if any.
     */
    TransitionSet parent;

    /**
     * -1 leaves each animator's own duration.
     */
    long duration = -1;
    /**
     * Applied in start only when zero or more, and then added to the delay each animator already
     * has, so a negative value leaves animators as they are.
     */
    private long startDelay = -1;
    /**
     * When set, start replaces every animator's own interpolator with this one.
     */
    private TimeInterpolator interpolator;
    /**
     * When set, it gives each new animator its start delay in createAnimators and records values
     * through capturePropagationValues.
     */
    private TransitionPropagation propagation;
    private PathMotion pathMotion;
    private EpicenterCallback epicenterCallback;

    /**
     * Duplicates are kept: a listener added twice is told twice, and removeListener drops only one
     * entry.
     */
    private ArrayList<TransitionListener> listeners = new ArrayList<TransitionListener>();
    /**
     * No targets means every view is a target.
     */
    private ArrayList<View> targets = new ArrayList<View>();
    /**
     * Filled by createAnimators and shrunk by one as each animator ends, so after a full run it is
     * empty again.
     */
    private ArrayList<Animator> animators = new ArrayList<Animator>();
    /**
     * How many animators of the current run have yet to end; dispatchEnd fires when it drops to
     * zero.
     */
    private int pendingAnimators;

    /**
     * Told of each step of a run.
     */
    public interface TransitionListener {
        /**
         * Sent first in start, before any animator runs, even when none will.
         */
        void onTransitionStart(Transition transition);

        /**
         * Sent once the last animator ends, or straight after the start when there are no
         * animators.
         */
        void onTransitionEnd(Transition transition);

        void onTransitionCancel(Transition transition);

        void onTransitionPause(Transition transition);

        void onTransitionResume(Transition transition);
    }

    /**
     * Gives the point the transition radiates from.
     */
    public abstract static class EpicenterCallback {
        public abstract Rect onGetEpicenter(Transition transition);
    }

    /**
     * createAnimators passes these values on only if this transition is listed in their
     * targetedTransitions.
     */
    public abstract void captureStartValues(TransitionValues transitionValues);

    public abstract void captureEndValues(TransitionValues transitionValues);

    /**
     * The animator for one target view between its start and end values (either may be null), or
     * null when nothing changes.
     */
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues,
                                   TransitionValues endValues) {
        // No animator by default, so a subclass that doesn't override this makes nothing and start
        // reports the end at once.
        return null;
    }

    /**
     * Makes this transition's animators for the views whose values it captured; the two lists
     * hold the start and end values of each view at the same index.
     */
    protected void createAnimators(ViewGroup sceneRoot,
                                   TransitionValuesMaps startValues, TransitionValuesMaps endValues,
                                   ArrayList<TransitionValues> startValuesList,
                                   ArrayList<TransitionValues> endValuesList) {
        // endValuesList must be at least as long as startValuesList; either entry may be null when
        // a view has values on one side only.
        for (int i = 0; i < startValuesList.size(); ++i) {
            TransitionValues start = startValuesList.get(i);
            TransitionValues end = endValuesList.get(i);
            // Values captured by other transitions are not this one's.
            if (start != null && !start.targetedTransitions.contains(this)) {
                start = null;
            }
            if (end != null && !end.targetedTransitions.contains(this)) {
                end = null;
            }
            // A view that has values for this transition on neither side gets no animator.
            if (start == null && end == null) {
                continue;
            }
            Animator animator = createAnimator(sceneRoot, start, end);
            if (animator != null) {
                // The propagation's delay is set first; start later adds this transition's own
                // delay on top, so 40 from the propagation plus a startDelay of 100 gives 140.
                if (propagation != null) {
                    animator.setStartDelay(propagation.getStartDelay(sceneRoot, this, start, end));
                }
                // Appended without clearing, so a second call before start adds more animators to
                // the same run.
                animators.add(animator);
            }
        }
    }

    /**
     * Runs the animators made by createAnimators with this transition's duration, delay and
     * interpolator; the end is reported once the last one ends, at once when there are none.
     */
    protected void start() {
        // With nothing to animate, listeners still hear the start before the end.
        dispatchStart();
        if (animators.isEmpty()) {
            dispatchEnd();
            return;
        }
        // Each end callback removes its animator from animators, possibly while this loop is still
        // running; iterating a copy keeps the loop unaffected.
        final ArrayList<Animator> running = new ArrayList<Animator>(animators);
        // Set to the full count before any animator starts, so one that ends at once cannot bring
        // the count to zero early.
        pendingAnimators = running.size();
        for (Animator animator : running) {
            // Zero counts as a setting: a duration of 0 is forced on every animator.
            if (duration >= 0) {
                animator.setDuration(duration);
            }
            if (startDelay >= 0) {
                // Added to the animator's existing delay rather than replacing it, so propagation
                // delays still spread the views apart.
                animator.setStartDelay(startDelay + animator.getStartDelay());
            }
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removing the listener first means a later restart of the same animator is
                    // not counted against this run.
                    animation.removeListener(this);
                    animators.remove(animation);
                    // With three animators the count goes 3, 2, 1, 0 and only the third end
                    // dispatches the end of the transition.
                    if (--pendingAnimators == 0) {
                        dispatchEnd();
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * Only animators not yet ended are still listed, so only those pause; listeners are told even
     * when none remain.
     */
    public void pause(View sceneRoot) {
        for (Animator animator : animators) {
            animator.pause();
        }
        for (TransitionListener listener : new ArrayList<TransitionListener>(listeners)) {
            listener.onTransitionPause(this);
        }
    }

    /**
     * Resumes the same still-listed animators and then tells listeners, as pause does.
     */
    public void resume(View sceneRoot) {
        for (Animator animator : animators) {
            animator.resume();
        }
        for (TransitionListener listener : new ArrayList<TransitionListener>(listeners)) {
            listener.onTransitionResume(this);
        }
    }

    void dispatchStart() {
        // A copy, since listeners may remove themselves while being told.
        for (TransitionListener listener : new ArrayList<TransitionListener>(listeners)) {
            listener.onTransitionStart(this);
        }
    }

    /**
     * Reached from start, either at once when there are no animators or from the end callback of
     * the last one.
     */
    void dispatchEnd() {
        for (TransitionListener listener : new ArrayList<TransitionListener>(listeners)) {
            listener.onTransitionEnd(this);
        }
    }

    /**
     * Lets the propagation record what it needs to work out each view's start delay.
     */
    void capturePropagationValues(TransitionValues transitionValues) {
        // Only views with at least one captured value reach the propagation.
        if (propagation != null && !transitionValues.values.isEmpty()) {
            propagation.captureValues(transitionValues);
        }
    }

    /**
     * A view is a target when it was added as one, or when no target was added at all.
     */
    boolean isValidTarget(View target) {
        // contains compares views by identity, since View keeps Object.equals.
        return targets.isEmpty() || targets.contains(target);
    }

    /**
     * Returns this so settings can be chained; nothing stops the same listener being added twice.
     */
    public Transition addListener(TransitionListener listener) {
        listeners.add(listener);
        return this;
    }

    public Transition removeListener(TransitionListener listener) {
        listeners.remove(listener);
        return this;
    }

    /**
     * Adding the first target narrows the transition from every view to only the listed ones.
     */
    public Transition addTarget(View target) {
        targets.add(target);
        return this;
    }

    /**
     * Removing the last target makes every view a target again.
     */
    public Transition removeTarget(View target) {
        targets.remove(target);
        return this;
    }

    /**
     * A negative value leaves each animator's own duration, because start applies only values of
     * zero or more.
     */
    public Transition setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public Transition setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public long getStartDelay() {
        return startDelay;
    }

    public Transition setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public TimeInterpolator getInterpolator() {
        return interpolator;
    }

    /**
     * Read in createAnimators, so it affects only animators made after this call.
     */
    public void setPropagation(TransitionPropagation propagation) {
        this.propagation = propagation;
    }

    public TransitionPropagation getPropagation() {
        return propagation;
    }

    public void setPathMotion(PathMotion pathMotion) {
        this.pathMotion = pathMotion;
    }

    public PathMotion getPathMotion() {
        return pathMotion;
    }

    public void setEpicenterCallback(EpicenterCallback epicenterCallback) {
        this.epicenterCallback = epicenterCallback;
    }

    public EpicenterCallback getEpicenterCallback() {
        return epicenterCallback;
    }

    /**
     * The copy keeps the settings, listeners and targets, with lists of its own, no parent and no
     * animators.
     */
    @Override
    public Transition clone() {
        try {
            // super.clone copies every field, so the interpolator, propagation, path motion and
            // epicenter callback stay shared with the original.
            Transition clone = (Transition) super.clone();
            clone.parent = null;
            // Listener objects are shared, but the list is new, so adding to the copy leaves the
            // original untouched.
            clone.listeners = new ArrayList<TransitionListener>(listeners);
            clone.targets = new ArrayList<View>(targets);
            clone.animators = new ArrayList<Animator>();
            clone.pendingAnimators = 0;
            return clone;
        } catch (CloneNotSupportedException e) {
            // This class implements Cloneable, so super.clone cannot throw here.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return toStringWithIndent("");
    }

    String toStringWithIndent(String indent) {
        StringBuilder result = new StringBuilder(indent)
                .append(getClass().getSimpleName())
                .append("@")
                .append(Integer.toHexString(hashCode()))
                .append(": ");
        // Only settings that differ from the unset value are printed; a duration of 300 and a
        // delay of 50 add "dur(300) dly(50) " after the class name and hash.
        if (duration != -1) {
            result.append("dur(").append(duration).append(") ");
        }
        if (startDelay != -1) {
            result.append("dly(").append(startDelay).append(") ");
        }
        if (interpolator != null) {
            result.append("interp(").append(interpolator).append(") ");
        }
        if (!targets.isEmpty()) {
            // The targets are printed by ArrayList.toString, each view by its own toString.
            result.append("tgts(").append(targets).append(")");
        }
        return result.toString();
    }
}
