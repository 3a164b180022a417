/*
 * Copies a collection into an Object array without trusting size: the array is trimmed when the
 * iterator yields fewer elements and grown by about half when it yields more. The second overload
 * fills the caller's array when it fits and marks the end with a null.
 */
package runtime

@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

fun Collection<*>.toObjectArray(): Array<Any?> {
	val size = size
	// Collection.size might differ from the number of elements the iterator actually returns.
	if(size == 0) return EMPTY_ARRAY
	val iterator = iterator()
	if(!iterator.hasNext()) return EMPTY_ARRAY
	var capacity = size
	var j = 0
	var r = arrayOfNulls<Any?>(capacity)
	while(true) {
		r[j++] = iterator.next()
		if(j < r.size) {
			if(!iterator.hasNext()) return r.copyOf(j)
		} else {
			// Grows to (j*3+1) ushr 1, for example 4 becomes 6. If the result does not exceed the
			// current length, it is clamped to Int.MAX_VALUE - 2, or an OutOfMemoryError is thrown
			// when the array is already that large.
			if(!iterator.hasNext()) return r
			// growing by 3/2
			capacity = j * 3 + 1 ushr 1
			// check overflow
			if(capacity <= r.size) capacity = if(r.size >= Int.MAX_VALUE - 2) throw(OutOfMemoryError()) else Int.MAX_VALUE - 2
			r = r.copyOf(capacity)
		}
	}
}

fun Collection<*>.toObjectArray(array: Array<Any?>): Array<Any?> {
	var r = array
	val size = size
	if(size == 0) {
		// When the collection is empty, index 0 of the caller's array is nulled to mark the end.
		if(r.isNotEmpty()) r[0] = null
		return r
	}
	var capacity = size
	var j = 0
	val iterator = iterator()
	if(!iterator.hasNext()) {
		if(r.isNotEmpty()) r[0] = null
		return r
	}
	// A too-small array is replaced by a new one with the same component type.
	if(capacity > r.size) r = java.lang.reflect.Array.newInstance(r.javaClass.componentType, capacity) as Array<Any?>
	while(true) {
		r[j++] = iterator.next()
		if(j < r.size) {
			if(!iterator.hasNext())
				return if(r === array) {
					// When the caller's array is reused, a null right after the last element marks
					// where the contents end.
					array[j] = null
					array
				} else {
					// The new array is trimmed to the j elements that were actually read.
					r.copyOf(j)
				}
		} else {
			if(!iterator.hasNext()) return r
			// grew by 3/2
			capacity = j * 3 + 1 ushr 1
			// check integer overflow
			if(capacity <= r.size) capacity = if(r.size >= Int.MAX_VALUE - 2) throw(OutOfMemoryError()) else Int.MAX_VALUE - 2
			r = r.copyOf(capacity)
		}
	}
}
