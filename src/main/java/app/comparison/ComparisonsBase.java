/*
 * An empty base type whose package-private constructor lets only app.comparison classes create or
 * extend it.
 */
package app.comparison;

/**
 * Base of the comparison facades: the helpers themselves are static, in ComparisonHelpers.
 */
public class ComparisonsBase {
    ComparisonsBase() {
    }
}
