/*
 * Callback that builds a JsonElement for a value, given its declared Type and a serialization
 * context.
 */
package gson.adapters;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public interface AdapterFactoryFunction<T> {
	JsonElement createAdapter(T actual, Type declared,
		JsonSerializationContext ctx);
}
