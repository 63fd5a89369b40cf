package app.directive.view;

import android.content.Context;

import app.context.AppContext;
import app.kit2.ActionRegistry;
import app.util.Action;

/**
 * Fragment-side directive view; registers actions and runs as an Action itself.
 */
public interface DirectiveFragmentView extends ActionRegistry, Action {
    /**
     * Attach the context to be used
     * @param appContext In App context
     */
    void attachContext(Context appContext);

    @Override
    void execute();

    void onDestroy();

    /**
     * Set directive listener.
     * @param appContext appContext
     */
    void setDirectiveListener(final AppContext appContext);
}
