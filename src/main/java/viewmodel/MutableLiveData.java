/*
 * Makes LiveData's protected setValue public so any caller can set values.
 */
package viewmodel;

import androidx.lifecycle.LiveData;

public class MutableLiveData<T> extends LiveData<T> {

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
