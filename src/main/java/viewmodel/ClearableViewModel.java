package viewmodel;

import java.util.HashMap;
import java.util.Map;

public abstract class ClearableViewModel {

	// Values that are closed when the owning store is cleared
	public final Map<String, Object> keyedValues = new HashMap<>();

	/**
	 * ViewModelStore.clear calls this after closing this model's Closeable keyed values.
	 */
	public void onCleared() {
	}

}
