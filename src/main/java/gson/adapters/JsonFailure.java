package gson.adapters;

/**
 * An exception that occurred during the parsing or deserialization
 * of JSON.
 */
public final class JsonFailure extends com.google.gson.JsonParseException {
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
		super(message, cause);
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
