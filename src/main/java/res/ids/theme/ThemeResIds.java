/*
 * Holds a single compile-time int constant, themeId, for other code to reference.
 */
package res.ids.theme;

public final class ThemeResIds {
  public static final int themeId=0x7f04007d;
}
