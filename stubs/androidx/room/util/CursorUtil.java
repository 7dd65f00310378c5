// Stand-in for Room's CursorUtil: column lookup that also accepts the back-quoted column name.
package androidx.room.util;

import android.database.Cursor;

public class CursorUtil {
    private CursorUtil() {
    }

    public static int getColumnIndexOrThrow(Cursor c, String name) {
        int index = c.getColumnIndex(name);
        if (index >= 0) {
            return index;
        }
        index = c.getColumnIndex("`" + name + "`");
        if (index >= 0) {
            return index;
        }
        return c.getColumnIndexOrThrow(name);
    }
}
