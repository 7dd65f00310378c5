/*
 * Exposes the bubble's text view id as a constant; the class holds no state.
 */
package markerres;

import net.galtaro.sas.R;

/**
 * The view ids that the bubble icon generator looks up.
 */
public final class BubbleIds {
  public static final int text = R.id.bubble_text;

  private BubbleIds() {
  }
}
