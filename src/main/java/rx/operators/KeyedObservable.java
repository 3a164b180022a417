package rx.operators;

import io.reactivex.Observable;

/**
 * Represents an Observable object that has a key shared across multiple such
 * objects. The key is held in {@link #key}.
 *
 * @param <K> the key type
 * @param <T> the item and sequence type
 */
public abstract class KeyedObservable<K, T> extends Observable<T> {
    /** The key. */
    public final K key;

    /**
     * Constructor.
     * @param key the key
     */
    public KeyedObservable(K key) {
        // The key is set once here and never checked for null.
        this.key = key;
    }
}
