package app.resid;

/**
 * String IDs, each field named after its resource id in hex.
 */

public final class StringIds {

  /**
   * The values equal the hex in their names, so these two ids are adjacent.
   */
  public static final int string7f12009a = 2131886234;

  public static final int string7f12009b = 2131886235;
}
