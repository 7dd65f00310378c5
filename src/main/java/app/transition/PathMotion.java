/*
 * Subclasses return the route a moving view takes; Transition only stores one.
 */
package app.transition;

import android.graphics.Path;

/**
 * The path a moving view follows from its start point to its end point.
 */
public abstract class PathMotion {

    public abstract Path getPath(float startX, float startY, float endX, float endY);
}
