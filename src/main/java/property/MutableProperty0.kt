package property

/**
 * Mutable property with no parameters.
 *
 * @param R the type of property value.
 */
public interface MutableProperty0<R> : Property0<R>, KProperty<R> {
    /**
     * The setter takes the new value and returns Unit, like any one-argument function.
     */
    public interface MutableProperty0Setter<R> : Accessor<R>, Function1<R, Unit>

    public abstract val setter: MutableProperty0Setter<R>
}
