package app.navigation.fragments;

import androidx.fragment.app.Fragment;

import app.reporting.ScreenHost;
import app.suggestion.SuggestionState;
import app.ui.shortcut.ShortcutHost;

import java.util.List;

/**
 * Contract for hosting screens as fragments in a fragment manager.
 */
public interface FragmentNavigator extends ScreenHost, ShortcutHost {

    /**
     * Must be called before any navigation that needs the manager; screens go into the container
     * with this id.
     */
    void attach(final androidx.fragment.app.FragmentManager fragmentManager, final int containerId);

    /**
     * Releases the manager that attach() took; called while stopped.
     */
    void detach(final androidx.fragment.app.FragmentManager fragmentManager);

    /**
     * Rebuilds the screen that is shown.
     */
    void refreshCurrentScreen();

    void show(final Fragment fragment);

    @Deprecated
    boolean isStateSaved();

    void start();

    void stop();

    void update();

    boolean isActive();

    List<SuggestionState> getSelectedItems();
}
