/*
 * Extends ViewLifecycle with what a screen needs around its view: identity and display data,
 * option entries, visibility and activity queries, its AppContext and arguments, and state saving
 * in a Bundle.
 */
package app.context;

import android.os.Bundle;

import app.action2.ActionKey;
import d.a.a.route.viewstate.ViewState;
import app.settings.SessionHandler;

import java.io.Serializable;
import java.util.Map;

/**
 * The screen component represents a screen.
 */
public interface ScreenComponent extends ViewLifecycle {

    /**
     * Serializable provider that returns a screen's state as values keyed by ActionKey.
     */
    interface ScreenStateProvider extends Serializable {

        Map<ActionKey, Object> getState();
    }

    int getLayoutId();

    void setLayoutId(int layoutId);

    String getTag();

    String getTitle();

    void setTitle(String title);

    void setLocale(String locale);

    void addOption(ViewState option);

    void refresh();

    void close();

    /**
     * Starts the action that the arguments asked for, once the screen's view is prepared.
     */
    void getTheme();

    boolean isVisible();

    boolean isActive();

    String getName();

    AppContext getAppContext();

    Bundle getArguments();

    @Deprecated
    void restoreState2(Bundle savedInstanceState);

    void saveState2(Bundle outState);

    void setListener(SessionHandler sessionHandler);

    void clear2();

    void hideKeyboard();
}
