package app.resid;

/**
 * Color IDs, each field named after its resource id in hex.
 */

public final class ColorIds {

  /**
   * Each value equals the hex in its name, so 0x7f060048 is 2131099720.
   */
  public static final int color7f060048 = 2131099720;

  public static final int color7f060086 = 2131099782;

  public static final int color7f060087 = 2131099783;

  public static final int color7f060089 = 2131099785;
}
