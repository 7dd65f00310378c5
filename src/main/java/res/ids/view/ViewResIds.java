/*
 * Holds a single compile-time int constant, viewId, for other code to reference.
 */
package res.ids.view;

public final class ViewResIds {
  public static final int viewId=0x7f0a0178;
}
