package app.directive.view;

import android.content.Context;
import android.os.Bundle;

import app.context.AppContext;
import app.kit2.KitListeners;
import app.util.Action;

/**
 * Activity-side directive view; the same object is both the listener set and the runnable action.
 */
public interface DirectiveActivityView extends KitListeners, Action {

    /**
     * Initializes with the given context and saved state.
     * @param appContext In App context
     * @param savedInstanceState saved state
     */
    void initialize(Context appContext, Bundle savedInstanceState);

    void onDestroy();

    void onStart();

    /**
     * Re-declared from Action so the view's own run step is part of this interface.
     */
    @Override
    void execute();

    void clearDirectives();

    /**
     * Sets directive listener.
     * @param appContext appContext
     */
    void setDirectiveListener(final AppContext appContext);
}
