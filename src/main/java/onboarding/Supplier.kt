/*
 * Generic interface whose get method returns a value of type T.
 */
package onboarding

public interface Supplier<T> {
    public abstract fun get(): T
}
