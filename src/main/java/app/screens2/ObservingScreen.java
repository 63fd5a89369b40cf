/*
 * Base screen whose onStart first calls getStorage and then passes itself to a
 * DialogResultDispatcher. Dialog results are therefore handled with the stored data already
 * loaded.
 */
package app.screens2;

import com.obsatro.navui.core.Model;

import app.navview.ViewWrapper;
import app.screens.ScreenBase;
import app.screens.AppContext;
import app.dialog.result.DialogResultDispatcher;

public abstract class ObservingScreen<V extends ViewWrapper<A>, A extends Enum<A> & Model.Attribute> extends ScreenBase<V, A> {
    public final DialogResultDispatcher lifecycleHooks;

    public ObservingScreen(AppContext appContext, Class<V> viewClass, Class<A> modelClass) {
        super(appContext, viewClass, modelClass);
        this.lifecycleHooks = new DialogResultDispatcher();
    }

    @Override
    public void onStart() {
        // Loads data before dialog results are handled; swapping these calls would handle results
        // before getStorage.
        getStorage();
        this.lifecycleHooks.handleDialogResult(this);
    }
}
