package viewmodel;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds {@link ClearableViewModel ClearableViewModels} by key.
 */
public class ViewModelStore {

	public final HashMap<String, ClearableViewModel> viewModels = new HashMap<>();


	/**
	 * Clears internal storage, closes closeable keyed values and notifies
	 * {@link ClearableViewModel ClearableViewModels} that they are no longer used.
	 */
	public final void clear() {
		for (ClearableViewModel vm : viewModels.values()) {
			Map<String, Object> keyedValues = vm.keyedValues;
			if (keyedValues != null) {
				// Closing happens under the map's lock.
				synchronized (keyedValues) {
					for (Object value : vm.keyedValues.values()) {
						if (value instanceof Closeable) {
							try {
								((Closeable) value).close();
							} catch (IOException e) {
								// An IOException stops clear at this point: later models are not
								// cleared and the map is not emptied.
								throw new RuntimeException(e);
							}
						}
					}
				}
			}
			vm.onCleared();
		}
		// The map is emptied only after every model has been notified.
		viewModels.clear();
	}
}
