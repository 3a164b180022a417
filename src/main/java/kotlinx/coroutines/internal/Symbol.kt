package kotlinx.coroutines.internal

/**
 * The project's own copy of kotlinx.coroutines' Symbol (that library is not a dependency): a unique marker value,
 * compared by identity, whose name shows in toString.
 */
class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
