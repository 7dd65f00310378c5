/*
 * Runtime-retained class annotation that gives BaseNoToolbarActivity its content layout ID, which
 * must be nonzero.
 */
package mvp2

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class NoToolbarActivityMeta(val layout: Int)
