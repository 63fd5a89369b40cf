package app.screens2;

import com.obsatro.navui.appkit.AppDialog;

import app.screens.AppContext;
import app.screens.BaseScreen;

/**
 * Base of the screens that show as a dialog: a screen whose view is the dialog that
 * {@link #createView(android.content.Context, android.os.Bundle)} builds.
 */
public abstract class BaseDialog extends BaseScreen implements AppDialog {
    /** The same context as {@link #host}, under the name that the dialogs read. */
    public final AppContext appContext;

    public BaseDialog(AppContext appContext) {
        super(appContext);
        this.appContext = appContext;
    }
}
