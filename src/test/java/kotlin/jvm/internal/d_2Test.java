/*
 * Checks that d_2 values built from Integer.class and from int.class are equal and have the same
 * hash code.
 */
package kotlin.jvm.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class d_2Test {
    @Test
    public void aPrimitiveClassAndItsBoxEqualAsReferences() {
        assertEquals(new d_2(Integer.class), new d_2(int.class));
        assertEquals(new d_2(Integer.class).hashCode(), new d_2(int.class).hashCode());
    }
}
