/*
 * Exposes the bubble icon layout's resource id as a constant; the class holds no state.
 */
package markerres;

import net.galtaro.sas.R;

/**
 * The bubble icon's layout: a container whose first child is a RotationLayout holding the text.
 */
public final class BubbleLayouts {
  public static final int icon = R.layout.bubble_icon;

  private BubbleLayouts() {
  }
}
