package property

/**
 * Property with one parameter.
 *
 * @param T the type of extension receiver or dispatch receiver of this property.
 * @param R the type of property value.
 */
public interface Property1<T, out R> : KProperty<R>, Function1<T, R> {
    /**
     * The getter is a one-argument function from the receiver to the property value.
     */
    public interface Property1Getter<T, out R> : KProperty.KPropertyAccessor<R>, Function1<T, R>

    public abstract fun get(receiver: T): R
    public abstract val getter: Property1Getter<T, R>
}
