package rx.operators;

import ea.l_2;

import ia.f_2;

import ga.b_2;

/**
 * Observable with an explicit connect step.
 * @param <T> the value type of the flow
 */
public abstract class ObserverSource<T> extends l_2<T> {

	/**
	 * Connects this source.
	 * @param connection receives the handle of the connection
	 */
	public abstract void connect(f_2<? super b_2> connection);
}
