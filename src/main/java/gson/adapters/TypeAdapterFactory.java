package gson.adapters;

import gson.reflect.TypeSpec;

/**
 * Creates type adapters for a set of related types.
 */
public interface TypeAdapterFactory {
	/**
	 * Returns a type adapter for {@code type}.
	 */
	<T> TypeAdapter<T> create(final ConfigContext ctx, final TypeSpec<T> type);
}
