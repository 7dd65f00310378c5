package kotlin.jvm.internal

// Class reference used when Kotlin reflection is not available; equality uses the boxed Java class.
class d_2(override val jClass : Class<*>) : kotlin.reflect.KClass<Any>, c_2 {
    /**
     * Equality and hash both go through javaObjectType, so they stay consistent.
     */
    override fun equals(other: Any?): Boolean = other is d_2 && this.javaObjectType == other.javaObjectType
    override fun hashCode(): Int = this.javaObjectType.hashCode()
    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
