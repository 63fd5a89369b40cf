/*
 * Click handler that dispatches on a selector fixed at construction, holding the screen and
 * context as untyped objects that each branch casts to the type it needs.
 */
package app.screens;

import android.content.Intent;
import android.view.View;

import com.obsatro.navui.appkit.HomeScreen;

import app.reporting.TrackingController;
import app.text.ClickListener;

public final class NavClickListener implements ClickListener {
    public final int selector;
    public final Object screen;
    public final Object context;

    @Override
    public final void onClick(View view) {
        switch(this.selector) {
        // Selector 0 forwards a home-screen intent, named by that class's simple name, with the
        // no-history flag and a true ResetCameraFocus extra.
        case 0:
            ((SearchScreenImpl)this.screen).forward(new Intent(HomeScreen.class.getSimpleName()).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY).putExtra("ResetCameraFocus", true));
            break;
        case 1:
            ((AppContext)this.context).getSystemPort().getViewModel(TrackingController.class).isRunning();
            break;
        default:
            throw null;
        }

    }

    public NavClickListener(int selector, Object screen, Object context) {
        this.selector = selector;
        this.screen = screen;
        this.context = context;
    }
}
