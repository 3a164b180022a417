// Stand-in for kotlinx.coroutines' Symbol (the project does not take that library): a unique marker value, compared
// by identity, whose name shows in toString.
package kotlinx.coroutines.internal

class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
