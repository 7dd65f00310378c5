package kotlin.jvm.internal

// Class reference used when Kotlin reflection is not available; equality uses the boxed Java class.
class d_2(override val jClass : Class<*>) : wa.c_2<Any>, c_2 {
    /**
     * Equality and hash both go through sa.a_2.a, so they stay consistent.
     */
    override fun equals(other: Any?): Boolean = other is d_2 && sa.a_2.a(this) == sa.a_2.a(other)
    override fun hashCode(): Int = sa.a_2.a(this).hashCode()
    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
