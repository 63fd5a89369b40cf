/*
 * Screen base whose startPending flag holds back a refresh until the screen is resumed.
 */
package app.maps.ui;

import com.obsatro.navui.core.Model;

import app.navview.ViewWrapper;
import app.screens.ScreenBase;
import app.screens.AppContext;

public abstract class ProgressControllerBase<V extends ViewWrapper<A>, A extends Enum<A> & Model.Attribute> extends ScreenBase<V, A> {
    public boolean startPending;

    public ProgressControllerBase(AppContext screenContext, Class<V> view, Class<A> attr) {
        super(screenContext, view, attr);
    }

    public void finishIfPending() {
        if (this.isResumed() && this.startPending) {
            this.refresh();
        }
    }

    @Override
    public void getStorage() {
        super.getStorage();
        // Each storage request reruns the check, so a pending start refreshes once the screen is
        // resumed; the flag is not cleared here.
        finishIfPending();
    }
}
