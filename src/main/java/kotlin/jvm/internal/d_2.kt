/*
 * Provides class references that carry only a Java class. Every Kotlin reflection property and
 * isInstance throws KotlinReflectionNotSupportedError, while equals, hashCode and toString work
 * from the wrapped class.
 */
package kotlin.jvm.internal

import kotlin.jvm.KotlinReflectionNotSupportedError
import kotlin.reflect.KCallable
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KVisibility

// Class reference used when Kotlin reflection is not available; equality uses the boxed Java class.
class d_2(override val jClass : Class<*>) : kotlin.reflect.KClass<Any>, c_2, ClassBasedDeclarationContainer {
    /**
     * Even simpleName and qualifiedName throw here rather than falling back on the Java class
     * names.
     */
    override val simpleName: String? get() = error()
    override val qualifiedName: String? get() = error()
    override val members: Collection<KCallable<*>> get() = error()
    override val constructors: Collection<KFunction<Any>> get() = error()
    override val nestedClasses: Collection<KClass<*>> get() = error()
    override val objectInstance: Any? get() = error()
    override fun isInstance(value: Any?): Boolean = error()
    override val typeParameters: List<KTypeParameter> get() = error()
    override val supertypes: List<KType> get() = error()
    override val sealedSubclasses: List<KClass<out Any>> get() = error()
    override val visibility: KVisibility? get() = error()
    override val isFinal: Boolean get() = error()
    override val isOpen: Boolean get() = error()
    override val isAbstract: Boolean get() = error()
    override val isSealed: Boolean get() = error()
    override val isData: Boolean get() = error()
    override val isInner: Boolean get() = error()
    override val isCompanion: Boolean get() = error()
    override val isFun: Boolean get() = error()
    override val isValue: Boolean get() = error()
    override val annotations: List<Annotation> get() = error()

    /**
     * Returns Nothing, so this one helper fits every property and function type above.
     */
    private fun error(): Nothing = throw KotlinReflectionNotSupportedError()

    /**
     * Equality and hash both go through javaObjectType, so they stay consistent.
     */
    override fun equals(other: Any?): Boolean = other is d_2 && this.javaObjectType == other.javaObjectType
    /**
     * javaObjectType maps a primitive class to its wrapper, so references built from int and from
     * Integer are equal and hash alike.
     */
    override fun hashCode(): Int = this.javaObjectType.hashCode()
    /**
     * The text names the Java class and notes that reflection is absent, as in "class
     * java.lang.String (Kotlin reflection is not available)".
     */
    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
