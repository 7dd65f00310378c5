/*
 * Wraps a Java class as a declaration container whose members query throws
 * KotlinReflectionNotSupportedError.
 */
package kotlin.jvm.internal

import kotlin.jvm.KotlinReflectionNotSupportedError
import kotlin.reflect.KCallable

class j_2(override val jClass: Class<*>, moduleName: String) : c_2 {
    override val members: Collection<KCallable<*>> get() = throw KotlinReflectionNotSupportedError()

    /**
     * Equality compares the Java class directly, without the primitive-to-wrapper mapping used by
     * d_2.
     */
    override fun equals(other: Any?): Boolean = other is j_2 && jClass == other.jClass
    override fun hashCode(): Int = jClass.hashCode()
    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
