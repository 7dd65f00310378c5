/*
 * Static entry points that forward value comparison and natural-order comparator creation straight
 * to ComparisonHelpers.
 */
package app.comparison;

import java.util.Comparator;

public final class CollatorUtils extends ComparisonsBase {

    public static <T extends Comparable<?>> int compare(T a, T b) {
        return ComparisonHelpers.compareValues(a, b);
    }

    public static <T extends Comparable<? super T>> Comparator<T> naturalOrder() {
        return ComparisonHelpers.naturalOrder();
    }
}
