/*
 * Callable marker used as the supertype of MutableProperty0's setter type.
 */
package property

import kotlin.reflect.KCallable

public interface Accessor<out R> : KCallable<Any?>
