/*
 * Holds the dialog currently shown as the out-of-range toast, together with how long it should
 * stay visible. Dismissing it, directly or by running it as an Action, cancels that dialog and
 * forgets it.
 */
package app.destinations.outofrange;

import com.obsatro.gplay.navapp.nds.R;

import app.context.AppContext;
import app.dialog.Dialog;
import app.kit.NavAppContext;
import app.screen.NavUtils;
import app.settings.NavigationHost;

import kotlin.jvm.internal.Intrinsics;

/**
 * Manages the single toast warning about out-of-range places.
 */
public class OutOfRangeToast implements OutOfRangeWarning {

    private final AppContext appContext;
    public Dialog activeToast;
    public boolean visible;
    public final int durationMs;

    public OutOfRangeToast(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.appContext = appContext;


        NavigationHost serviceLocator = ((NavAppContext) appContext).serviceLocator;
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "appContext.systemPort");
        // Duration comes from a theme attribute of the host context, with 6000 ms when the
        // attribute is absent.
        this.durationMs = NavUtils.getAttrDataOrDefault(serviceLocator.getContext(), R.attr.navui_outOfRangeToastDurationInMillis, 6000);
    }

    @Override
    public void execute() {
        dismiss();
    }

    public void dismiss() {
        if (activeToast != null) {
            activeToast.cancel();
        }

        // Reset in every case, so a second dismiss does nothing.
        activeToast = null;
    }

}
