/*
 * Combines child transitions into one transition that plays them either all at once or one after
 * another. Most settings (duration, interpolator, epicenter callback, path motion, propagation,
 * targets, pause and resume) are passed on to the children, and a bit mask records the inherited
 * settings so children added later get them too. Value capture goes to each child that accepts the
 * view. On start, one shared ChildEndListener counts the unfinished children and reports the set's
 * own start and end. In sequential mode, each child's end starts the next child.
 */
package app.transition;

import android.animation.TimeInterpolator;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A transition made of child transitions, which play either together or one after
 * another in the order they were added.
 */
public class TransitionSet extends Transition {
    /**
     * Children in insertion order, which is also the play order when ordering is 1.
     */
    private ArrayList<Transition> transitions = new ArrayList<Transition>();
    /**
     * True for ordering 0, where all children start together; false for ordering 1, where they
     * play in sequence.
     */
    private boolean playTogether = true;
    /**
     * Shared with ChildEndListener so the set reports its start only once per run, on whichever
     * child starts first; it is reset when the last child ends.
     */
    boolean started = false;
    // Settings pushed down to the children: 1 interpolator, 2 epicenter callback, 4 path motion, 8 propagation
    private int inheritedFlags = 0;

    /**
     * Children not yet ended in the current run; attachChildListeners sets it to the child count
     * and each child end lowers it by one.
     */
    int pendingChildren;

    /**
     * A single instance is attached to every child of a run, so they all update the same owner
     * counters.
     */
    static class ChildEndListener extends TransitionListenerAdapter {
        TransitionSet owner;

        ChildEndListener(TransitionSet owner) {
            this.owner = owner;
        }

        @Override
        public void onTransitionStart(Transition transition) {
            if (!owner.started) {
                owner.dispatchStart();
                owner.started = true;
            }
        }
        @Override
        public void onTransitionEnd(Transition transition) {
            // With three children the count goes 3, 2, 1, 0, and the set's end is reported only
            // when the last child ends, whatever order they finish in.
            --owner.pendingChildren;
            if (owner.pendingChildren == 0) {
                // All child anims have ended. Dispatch.
                owner.started = false;
                owner.dispatchEnd();
            }
            // Detaching here means the next start can attach a fresh listener without the old one
            // also counting ends.
            transition.removeListener(this);
        }
    }

    private void attachChildListeners() {
        ChildEndListener childListener = new ChildEndListener(this);
        for (Transition transition : transitions) {
            transition.addListener(childListener);
        }
        // Set before any child is started in start(), so an end reported early still finds the
        // full count.
        pendingChildren = transitions.size();
    }

    @Override
    public void pause(View sceneRoot) {
        // Pausing the set also pauses each child against the same scene root.
        super.pause(sceneRoot);
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).pause(sceneRoot);
        }
    }

    @Override
    public void resume(View sceneRoot) {
        super.resume(sceneRoot);
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).resume(sceneRoot);
        }
    }

    @Override
    protected void start() {
        // Nothing to play: report start and end right away
        if (transitions.isEmpty()) {
            // An empty set still reports a complete start and end, so listeners waiting on its end
            // are not left hanging.
            dispatchStart();
            dispatchEnd();
            return;
        }
        // Setup listeners for each child transition
        attachChildListeners();
        // Kick off transitions with a single initial child
        if (!playTogether) {
            // Builds a chain of one-shot listeners: for children A, B, C, A's end starts B and B's
            // end starts C. Only the first child is started directly below.
            for (int i = 1; i < transitions.size(); ++i) {
                Transition previousTransition = transitions.get(i - 1);
                final Transition nextTransition = transitions.get(i);
                previousTransition.addListener(new TransitionListenerAdapter() {
                    @Override
                    public void onTransitionEnd(Transition transition) {
                        nextTransition.start();
                        // Removing the link listener keeps a later run of the set from starting
                        // the next child twice.
                        transition.removeListener(this);
                    }
                });
            }
            Transition firstTransition = transitions.get(0);
            if (firstTransition != null) {
                firstTransition.start();
            }
        } else {
            for (Transition child : transitions) {
                child.start();
            }
        }
    }

    @Override
    public void setPropagation(TransitionPropagation propagation) {
        super.setPropagation(propagation);
        // Bit 8 makes addTransition copy this propagation to children added after this call.
        inheritedFlags |= 8;
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).setPropagation(propagation);
        }
    }

    @Override
    public void setPathMotion(PathMotion pathMotion) {
        super.setPathMotion(pathMotion);
        inheritedFlags |= 4;
        for (int i = 0; i < transitions.size(); i++) {
            transitions.get(i).setPathMotion(pathMotion);
        }
    }

    @Override
    public void setEpicenterCallback(EpicenterCallback epicenterCallback) {
        super.setEpicenterCallback(epicenterCallback);
        inheritedFlags |= 2;
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).setEpicenterCallback(epicenterCallback);
        }
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        // The set must accept the view first. Then every child that also accepts it writes into
        // the same TransitionValues and is recorded in targetedTransitions.
        if (isValidTarget(transitionValues.view)) {
            for (Transition child : transitions) {
                if (child.isValidTarget(transitionValues.view)) {
                    child.captureStartValues(transitionValues);
                    transitionValues.targetedTransitions.add(child);
                }
            }
        }
    }

    @Override
    void capturePropagationValues(TransitionValues transitionValues) {
        super.capturePropagationValues(transitionValues);
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            // Each child adds its own propagation values to the same TransitionValues after the
            // set's own.
            transitions.get(i).capturePropagationValues(transitionValues);
        }
    }

    @Override
    String toStringWithIndent(String indent) {
        String result = super.toStringWithIndent(indent);
        for (int i = 0; i < transitions.size(); ++i) {
            // Each nesting level adds two spaces of indent, so nested sets print as a tree.
            result += "\n" + transitions.get(i).toStringWithIndent(indent + "  ");
        }
        return result;
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        if (isValidTarget(transitionValues.view)) {
            for (Transition child : transitions) {
                if (child.isValidTarget(transitionValues.view)) {
                    child.captureEndValues(transitionValues);
                    transitionValues.targetedTransitions.add(child);
                }
            }
        }
    }

    @Override
    public TransitionSet addListener(TransitionListener listener) {
        // Overridden only to return TransitionSet so calls can be chained.
        return (TransitionSet) super.addListener(listener);
    }

    @Override
    public TransitionSet addTarget(View target) {
        // Each child gets the target as well as the set itself.
        for (int i = 0; i < transitions.size(); i++) {
            transitions.get(i).addTarget(target);
        }
        return (TransitionSet) super.addTarget(target);
    }

    public TransitionSet addTransition(Transition transition) {
        transitions.add(transition);
        // Records the set as the child's parent.
        transition.parent = this;
        // Only a non-negative set duration is copied; otherwise the child keeps its own.
        if (duration >= 0) {
            transition.setDuration(duration);
        }
        // Copy the settings already inherited by the set to the new child.
        if ((inheritedFlags & 1) != 0) {
            transition.setInterpolator(getInterpolator());
        }
        if ((inheritedFlags & 2) != 0) {
            transition.setEpicenterCallback(getEpicenterCallback());
        }
        if ((inheritedFlags & 4) != 0) {
            transition.setPathMotion(getPathMotion());
        }
        if ((inheritedFlags & 8) != 0) {
            transition.setPropagation(getPropagation());
        }
        return this;
    }

    /**
     * Returns the child Transition at the specified position in the TransitionSet.
     *
     * @param index The position of the Transition to retrieve.
     */
    public Transition getTransitionAt(int index) {
        // An out-of-range index returns null rather than throwing.
        if (index < 0 || index >= transitions.size()) {
            return null;
        }
        return transitions.get(index);
    }

    /**
     * Returns the number of child Transition objects in this TransitionSet.
     */
    public int getTransitionCount() {
        return transitions.size();
    }

    /**
     * Sets the play order of this set's child transitions.
     *
     * @param ordering 0 to play this set's child transitions together, 1 to
     *                 play the child transitions in the order that they were added
     *                 by {@link #addTransition(Transition)}.
     * @return This transitionSet object.
     */
    public TransitionSet setOrdering(int ordering) {
        switch (ordering) {
            case 0:
                playTogether = true;
                break;
            case 1:
                playTogether = false;
                break;
            default:
                // Any ordering other than 0 or 1 is rejected with a runtime exception.
                throw new AndroidRuntimeException("Invalid parameter for TransitionSet " +
                        "ordering: " + ordering);
        }
        return this;
    }

    @Override
    public TransitionSet removeListener(TransitionListener listener) {
        return (TransitionSet) super.removeListener(listener);
    }

    @Override
    public TransitionSet setDuration(long duration) {
        super.setDuration(duration);
        // Tests the field after super.setDuration has stored it, so children get the value only
        // when the set holds a non-negative duration.
        if (this.duration >= 0) {
            int numTransitions = transitions.size();
            for (int i = 0; i < numTransitions; ++i) {
                transitions.get(i).setDuration(duration);
            }
        }
        return this;
    }

    @Override
    public TransitionSet setInterpolator(TimeInterpolator interpolator) {
        // The flag is set even when there are no children yet, so children added later still
        // inherit the interpolator.
        inheritedFlags |= 1;
        if (transitions != null) {
            int numTransitions = transitions.size();
            for (int i = 0; i < numTransitions; ++i) {
                transitions.get(i).setInterpolator(interpolator);
            }
        }
        return (TransitionSet) super.setInterpolator(interpolator);
    }

    @Override
    public TransitionSet setStartDelay(long startDelay) {
        return (TransitionSet) super.setStartDelay(startDelay);
    }

    @Override
    public Transition clone() {
        TransitionSet clone = (TransitionSet) super.clone();
        // A new list keeps the clone from sharing the children list with the original.
        clone.transitions = new ArrayList<Transition>();
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            // Each child is cloned and added through addTransition, which makes the clone its
            // parent and copies the clone's duration and inherited settings.
            clone.addTransition(transitions.get(i).clone());
        }
        return clone;
    }

    @Override
    protected void createAnimators(ViewGroup sceneRoot,
                                   TransitionValuesMaps startValues, TransitionValuesMaps endValues,
                                   ArrayList<TransitionValues> startValuesList,
                                   ArrayList<TransitionValues> endValuesList) {
        long startDelay = getStartDelay();
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            Transition transition = transitions.get(i);
            // Add the set's start delay to the child's own delay, for every child when
            // playing together, otherwise only for the first one
            if (startDelay > 0 && (playTogether || i == 0)) {
                long childStartDelay = transition.getStartDelay();
                if (childStartDelay > 0) {
                    // This updates the child's stored delay, so each call adds the set's delay to
                    // it again.
                    transition.setStartDelay(childStartDelay + startDelay);
                } else {
                    transition.setStartDelay(startDelay);
                }
            }
            // Each child builds its own animators from the same start and end value maps and
            // lists.
            transition.createAnimators(sceneRoot, startValues, endValues, startValuesList,
                    endValuesList);
        }
    }

    @Override
    public TransitionSet removeTarget(View target) {
        for (int i = 0; i < transitions.size(); i++) {
            // Removes the target from each child before removing it from the set itself.
            transitions.get(i).removeTarget(target);
        }
        return (TransitionSet) super.removeTarget(target);
    }
}
