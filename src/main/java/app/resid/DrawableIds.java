package app.resid;

/**
 * Drawable IDs, each field named after its resource id in hex.
 */

public final class DrawableIds {

  /**
   * Each value equals the hex id in its name. For example, 0x7f020002 is 2130706432 + 131074 =
   * 2130837506.
   */
  public static final int drawable7f020002 = 2130837506;

  public static final int drawable7f020003 = 2130837507;

  public static final int drawable7f020009 = 2130837513;

  public static final int drawable7f02000a = 2130837514;
}
