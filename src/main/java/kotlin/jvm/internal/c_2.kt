package kotlin.jvm.internal

/**
 * Gives the Java class behind a Kotlin class reference.
 */
interface c_2 : wa.d_2 {
    val jClass: Class<*>
}
