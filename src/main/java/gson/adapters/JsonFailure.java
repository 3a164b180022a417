package gson.adapters;

/**
 * An exception that occurred during the parsing or deserialization
 * of JSON.
 */
public final class JsonFailure extends ParseBaseException {
	/**
	 * Creates an exception with the specified {@code message}.
	 *
	 * @param message a description for the failure.
	 */
	public JsonFailure(final String message) {
		super(message);
	}

	/**
	 * Creates an exception with the specified {@code message}
	 * and {@code cause}.
	 *
	 * @param message a description for the failure.
	 * @param cause the parsing exception that led to this one.
	 */
	public JsonFailure(final String message, final Throwable cause) {
		// Passes 0 as the third argument; the other constructors use the shorter superclass forms.
		super(message, cause, 0);
	}

	/**
	 * Creates an exception with the specified {@code cause}.
	 *
	 * @param cause the parsing exception that led to this one.
	 */
	public JsonFailure(final Throwable cause) {
		super(cause);
	}

}
