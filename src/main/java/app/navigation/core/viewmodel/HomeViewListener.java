package app.navigation.core.viewmodel;

/**
 * Listener that can be registered on the home view.
 */
public interface HomeViewListener {
}
