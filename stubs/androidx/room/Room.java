// Stand-in for Room's entry point: a builder for the database whose generated <Name>_Impl class runs it.
package androidx.room;

import android.content.Context;

public class Room {
    static final String MASTER_TABLE_NAME = "room_master_table";

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        if (name == null || name.trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name.");
        }
        return new RoomDatabase.Builder<>(context, klass, name);
    }

    static <T> T getGeneratedImplementation(Class<?> klass) {
        // A nested database class Outer.Inner looks for Outer$Inner_Impl here, while Room itself
        // looks for Outer_Inner_Impl.
        String implName = klass.getName() + "_Impl";
        try {
            @SuppressWarnings("unchecked")
            Class<T> implClass = (Class<T>) Class.forName(implName, true, klass.getClassLoader());
            return implClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot find implementation for " + klass.getCanonicalName() + ". " + implName + " does not exist", e);
        }
    }
}
