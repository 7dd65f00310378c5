/*
 * Property reflection contract that adds const and lateinit flags and an accessor type.
 */
package property

import kotlin.reflect.KCallable

public interface KProperty<out R> : KCallable<R>{
    abstract val isConst: Boolean
    abstract val isLateinit: Boolean

    public interface KPropertyAccessor<out R>: KCallable<Any?>

}
