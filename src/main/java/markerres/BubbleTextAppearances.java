/*
 * Holds two style ids as constants; both point at framework styles rather than the app's own
 * resources.
 */
package markerres;

/**
 * The caption's text appearances: dark text on the default white bubble, light text on a colored
 * one (the framework's appearances).
 */
public final class BubbleTextAppearances {
  public static final int defaultText = android.R.style.TextAppearance_Medium;

  public static final int coloredBubbleText = android.R.style.TextAppearance_Medium_Inverse;

  private BubbleTextAppearances() {
  }
}
