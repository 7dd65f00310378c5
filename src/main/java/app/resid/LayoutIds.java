package app.resid;

/**
 * Layout IDs, each field named after its resource id in hex.
 */

public final class LayoutIds {

  /**
   * The value equals the hex in the name, 0x7f0b0002.
   */
  public static final int layout7f0b0002 = 2131427330;
}
