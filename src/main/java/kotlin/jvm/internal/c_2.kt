/*
 * Declaration container that exposes its backing Java class.
 */
package kotlin.jvm.internal

interface c_2 : kotlin.reflect.KDeclarationContainer {
    val jClass: Class<*>
}
