package reflection

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

fun <T : Any> KClass<T>.toBoxedClass(): Class<T> {
    // Relies on the KClass being backed by ClassBasedDeclarationContainer; other implementations
    // fail this cast.
    val javaType = (this as ClassBasedDeclarationContainer).jClass as Class<T>
    if (!javaType.isPrimitive) {
        return javaType
    }
    // Maps a primitive such as int to its wrapper class, e.g. Int::class gives java.lang.Integer;
    // non-primitives are returned unchanged.
    return when (javaType.name) {
        "int" -> java.lang.Integer::class.java
        "boolean" -> java.lang.Boolean::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "long" -> java.lang.Long::class.java
        "float" -> java.lang.Float::class.java
        "short" -> java.lang.Short::class.java
        "double" -> java.lang.Double::class.java
        "void" -> Void::class.java
        else -> javaType
    } as Class<T>
}
