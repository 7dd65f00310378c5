/*
 * Holds the resource ids of the bubble's two drawables as constants; the private constructor keeps
 * the class from being instantiated.
 */
package markerres;

import net.galtaro.sas.R;

/**
 * The two layers of the bubble: the background that gets tinted and the foreground drawn over it.
 */
public final class BubbleDrawables {
  public static final int background = R.drawable.bubble_background;

  public static final int foreground = R.drawable.bubble_foreground;

  private BubbleDrawables() {
  }
}
