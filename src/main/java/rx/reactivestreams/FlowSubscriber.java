package rx.reactivestreams;

/**
 * Receives push-based notifications from a flow.
 *
 * @param <T> the value type
 */
public interface FlowSubscriber<T> {

	/**
	 * Called when the producer wants to emit an item.
	 *
	 * @param item the next item to emit downstream
	 */
	void onNext(T item);

	/**
	 * Called when the producer encountered an unrecoverable error.
	 *
	 * @param ex the error encountered
	 */
	void onError(Throwable ex);

	/**
	 * Called when the flow finishes normally.
	 */
	void onComplete();

	/**
	 * Called after subscribing to the flow.
	 *
	 * @param s the subscription handle
	 */
	void onSubscribe(FlowSubscription s);
}
