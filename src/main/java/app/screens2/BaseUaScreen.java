/*
 * A base screen with its own DialogResultDispatcher. On every start it calls getStorage first and
 * then passes itself to the dispatcher so that pending dialog results are delivered.
 */
package app.screens2;

import app.screens.AppContext;
import app.screens.BaseScreen;
import app.dialog.result.DialogResultDispatcher;

@Deprecated
public abstract class BaseUaScreen extends BaseScreen {
    public final DialogResultDispatcher dialogResultDispatcher = new DialogResultDispatcher();

    public BaseUaScreen(AppContext appContext) {
        super(appContext);
    }

    @Override
    public void onStart() {
        getStorage();
        this.dialogResultDispatcher.handleDialogResult(this);
    }
}
