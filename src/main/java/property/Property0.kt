/*
 * Parameterless property that can be read through get(), through its getter, or by calling it as a
 * function, and that exposes any delegate.
 */
package property

public interface Property0<out R> : KProperty<R>, Function0<R>{
    public interface Property0Getter<out R> : KProperty.KPropertyAccessor<R>, Function0<R>

    public abstract fun get(): R
    public abstract val getter: Property0Getter<R>

    abstract val delegate: Any?
}
