/*
 * Wraps another TypeAdapter so that JSON null reads as Java null and a null value writes as JSON
 * null; the delegate only ever sees non-null values.
 */
package gson.adapters;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * To make a TypeAdapter nullsafe.
 */
public class NullSafeTypeAdapter extends TypeAdapter<Object> {

	public final TypeAdapter delegate;

	public NullSafeTypeAdapter(TypeAdapter delegate) {
		this.delegate = delegate;
	}

	@Override
	public Object read(JsonReader in) throws IOException {
		// nextNull consumes the null token, leaving the reader at the next value.
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}
		return delegate.read(in);
	}
	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		if (value == null) {
			out.nullValue();
			return;
		}
		delegate.write(out, value);
	}
}
