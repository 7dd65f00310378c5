/*
 * Maps a KClass to a boxed Java class, so primitive types such as int become their wrapper
 * classes.
 */
package reflection

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import java.lang.Integer as JavaInteger
import java.lang.Boolean as JavaBoolean
import java.lang.Byte as JavaByte
import java.lang.Character as JavaCharacter
import java.lang.Long as JavaLong
import java.lang.Float as JavaFloat
import java.lang.Short as JavaShort
import java.lang.Double as JavaDouble

/**
 * Needs a class-backed KClass for the cast. For example, Int::class yields int, which comes back
 * as java.lang.Integer, while String::class passes through unchanged. void maps to Void, and any
 * primitive name not listed returns the primitive class itself.
 */
fun <T : Any> KClass<T>.toBoxedClass(): Class<T> {
    val javaType = (this as ClassBasedDeclarationContainer).jClass as Class<T>
    if (!javaType.isPrimitive) {
        return javaType
    }
    return when (javaType.name) {
        "int" -> JavaInteger::class.java
        "boolean" -> JavaBoolean::class.java
        "byte" -> JavaByte::class.java
        "char" -> JavaCharacter::class.java
        "long" -> JavaLong::class.java
        "float" -> JavaFloat::class.java
        "short" -> JavaShort::class.java
        "double" -> JavaDouble::class.java
        "void" -> Void::class.java
        else -> javaType
    } as Class<T>
}
