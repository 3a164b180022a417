package rx.operators;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Observable with an explicit connect step.
 * @param <T> the value type of the flow
 */
public abstract class ObserverSource<T> extends Observable<T> {

	/**
	 * Connects this source.
	 * @param connection receives the handle of the connection
	 */
	public abstract void connect(Consumer<? super Disposable> connection);
}
