/*
 * Lets an owner expose the ViewModelStore holding its view models.
 */
package viewmodel;

public interface HasViewModelStore {
	ViewModelStore getViewModelStore();
}
