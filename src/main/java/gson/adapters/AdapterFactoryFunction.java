package gson.adapters;

import java.lang.reflect.Type;

/**
 * Builds the ValueNode for actual, given its declared type and the context.
 */
public interface AdapterFactoryFunction<T> {
	ValueNode createAdapter(T actual, Type declared,
		AdapterContext ctx);
}
