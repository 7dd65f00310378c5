/*
 * One scene's captured values; keys are views, compared by identity.
 */
package app.transition;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * The values captured for a scene, by view.
 */
class TransitionValuesMaps {

    final Map<View, TransitionValues> viewValues = new HashMap<View, TransitionValues>();
}
