package gson.adapters;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Each call reads or writes exactly one JSON value, so adapters can nest inside one another.
 */
public abstract class TypeAdapter<T> {
	/**
	 * Writes one JSON value for {@code value}.
	 *
	 * @param writer writer to write the object to.
	 * @param value the Java object to write.
	 */
	public abstract void write(JsonWriter writer, T value) throws IOException;

	/**
	 * Reads one JSON value and converts it to a Java object.
	 *
	 * @param reader reader to read the object from.
	 * @return the converted Java object.
	 */
	public abstract T read(JsonReader reader) throws IOException;
}
