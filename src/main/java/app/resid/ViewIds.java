package app.resid;

/**
 * View IDs, each field named after its resource id in hex.
 */

public final class ViewIds {

  /**
   * The value equals the hex in the name, 0x7f0802be.
   */
  public static final int view7f0802be = 2131231422;
}
