package rx.reactivestreams;

/**
 * Represents a counted subscription between a source and a subscriber.
 */
public interface FlowSubscription {
	/**
	 * Request at most the given amount of items emitted from the source to the downstream.
	 *
	 * @param n the amount of requested items
	 */
	void request(long n);

	/**
	 * No more signals are requested from this source.
	 */
	void cancel();
}
