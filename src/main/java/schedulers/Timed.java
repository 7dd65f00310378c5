/*
 * Immutable record of a value with a timestamp and its TimeUnit. Two records are equal when all
 * three parts match.
 */
package schedulers;

import java.util.concurrent.TimeUnit;

public final class Timed<T> {

    final T value;

    final long time;

    final TimeUnit unit;

    /**
     * The unit must not be null, but the value may be.
     */
    public Timed(T value,  long time,  TimeUnit unit) {
        this.value = value;
        this.time = time;
        this.unit = io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit, "unit is null");
    }

    public long getTime() {
        return time;
    }

    public T getValue() {
        return value;
    }

    @Override
    public boolean equals( Object other) {
        if (other instanceof Timed) {
            Timed<?> o = (Timed<?>)other;

            // Uses a null-tolerant comparison, so two records with null values are equal when time
            // and unit match.
            return io.reactivex.internal.functions.ObjectHelper.equals(value, o.value)
                    && time == o.time
                    && io.reactivex.internal.functions.ObjectHelper.equals(unit, o.unit);
        }
        return false;
    }

    @Override
    public int hashCode() {
        T v = value;
        int h = v != null ? v.hashCode() : 0;
        long time = this.time;
        // (h << 5) - h equals h * 31, so each part is folded in as 31 * h + part.
        h = (h << 5) - h + (int)(time ^ (time >>> 31));
        h = (h << 5) - h + unit.hashCode();
        return h;
    }
    @Override
    public String toString() {
        return "Timed["
                + "time=" + time
                + ", unit=" + unit
                + ", value=" + value
                + "]";
    }
}
