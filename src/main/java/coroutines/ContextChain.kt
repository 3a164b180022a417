/*
 * Stores a coroutine context as an immutable chain that leans left: each node holds one element
 * plus everything added before it. get walks nodes from newest to oldest without recursion. fold
 * visits the oldest element first. minusKey rebuilds only the part of the chain in front of the
 * removed element. Equality ignores order: it compares element counts and then checks that every
 * element is a member of the other chain.
 */
package coroutines

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class ContextChain(
	val left: CoroutineContext,
	val element: CoroutineContext.Element
) : CoroutineContext, Serializable {
	/**
	 * When the innermost left is not a chain (a lone Element or another context), the lookup is
	 * delegated to it.
	 */
	override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
		var cur = this
		while(true) {
			val found = cur.element.get(key)
			if(found != null) return found
			val rest = cur.left
			if(rest is ContextChain)
				cur = rest
			else
				return rest.get(key)
		}
	}
	
	override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
		operation(left.fold(initial, operation), element)
	
	/**
	 * A match at this node drops it by returning left. Otherwise the node is reused when left did
	 * not change. Example: chain(A, B) minus A's key turns left into the empty context, so B alone
	 * is returned.
	 */
	override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
		element[key] ?: run {
			val newLeft = left.minusKey(key)
			return when {
				newLeft === left -> this
				newLeft === EmptyCoroutineContext -> element
				else -> ContextChain(newLeft, element)
			}
		}
		return left
	}
	
	/** 他のコンテキストと等しいかどうかを判定する。  */
	override fun equals(other: Any?): Boolean {
		if(this === other) return true
		val otherChain = other as? ContextChain ?: return false
		// Comparing sizes is needed because the membership loop only proves that this chain is
		// contained in the other.
		val size = size()
		if(otherChain.size() != size) return false
		
		// 要素数が同じなら、各要素が相手のコンテキストに含まれるかを順に確かめる。
		var cur = this
		while(otherChain[cur.element.key] == cur.element) {
			val rest = cur.left
			if(rest !is ContextChain) {
				// The innermost left is taken to be a single Element here.
				val last = rest as CoroutineContext.Element
				return otherChain[last.key] == last
			}
			cur = rest
		}
		return false
	}
	
	/** 等値判定の便宜として、個数を返す。  */
	fun size(): Int {
		// The count starts at 2 for this node's element and the non-chain left. Example:
		// chain(chain(A, B), C) gives 3.
		var size = 2
		var cur = this
		while(true) {
			cur = cur.left as? ContextChain ?: break
			size++
		}
		return size
	}
	
	/**
	 * Recursively this is the sum of all element hashes, which ignores order and so matches
	 * equals.
	 */
	override fun hashCode() = left.hashCode() + element.hashCode()
	
	override fun toString() =
		"[" + fold("", ElementNamer) + "]"
	
	private object ElementNamer : (String, CoroutineContext.Element) -> String {
		override fun invoke(namesBefore: String, element: CoroutineContext.Element): String {
			// Joins the names oldest-first, for example "[A, B]".
			return if(namesBefore.isEmpty()) element.toString() else "$namesBefore, $element"
		}
	}
}
