/*
 * Holds a single compile-time int constant, stringId, for other code to reference.
 */
package res.ids.theme;

public final class StringResIds {
  public static final int stringId=0x7f1300d2;
}
