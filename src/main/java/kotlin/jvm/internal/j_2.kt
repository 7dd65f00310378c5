package kotlin.jvm.internal

/**
 * moduleName is not stored; equality and hash use jClass only.
 */
class j_2(override val jClass: Class<*>, moduleName: String) : c_2 {
    override fun equals(other: Any?): Boolean = other is j_2 && jClass == other.jClass
    override fun hashCode(): Int = jClass.hashCode()
    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
