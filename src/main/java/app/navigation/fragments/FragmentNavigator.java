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
     * Must be called before any navigation that needs the manager.
     */
    void attach(final androidx.fragment.app.FragmentManager fragmentManager);

    void show(final Fragment fragment);

    @Deprecated
    boolean isStateSaved();

    void start();

    void stop();

    void update();

    /**
     * Pops the given manager's back stack back to the fragment with this id.
     */
    void popTo(final androidx.fragment.app.FragmentManager fragmentManager, final int id);

    void clear();

    boolean isActive();

    List<SuggestionState> getSelectedItems();
}
