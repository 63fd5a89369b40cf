/*
 * Shows a progress toast while waypoints are reordered and drives the gray overlay flag in the
 * reordering view model. The toast builder is made lazily by ToastFactory on first use of
 * toastLazy. It takes a snapshot from the suggestion controller and sets a message, a progress
 * indicator and a dismiss listener tied to this object. dismiss cancels a showing toast and always
 * hides the overlay, and the constructor also starts with the overlay hidden.
 */
package app.nav.ui;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavWaypointReorderingView;

import app.dialog.Dialog;
import app.dialog.DialogBuilder;
import app.reporting.SuggestionController;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WaypointReorderingToast {

    public final SuggestionController toastSystemComponent;
    public final Model<NavWaypointReorderingView.WaypointReorderingProperty> waypointModel;
    public final Function0<Unit> onCancelCallback;
    public final Lazy toastLazy;
    /**
     * Dialog currently shown, if any. dismiss acts on it only while it is showing.
     */
    public Dialog activeToast;

    public WaypointReorderingToast(SuggestionController toastSystemComponent, Model<NavWaypointReorderingView.WaypointReorderingProperty> waypointReorderingModel, Function0<Unit> onCancelCallback) {
        Intrinsics.checkNotNullParameter(toastSystemComponent, "toastSystemComponent");
        Intrinsics.checkNotNullParameter(waypointReorderingModel, "waypointReorderingModel");
        Intrinsics.checkNotNullParameter(onCancelCallback, "onCancelCallback");
        this.toastSystemComponent = toastSystemComponent;
        waypointModel = waypointReorderingModel;
        this.onCancelCallback = onCancelCallback;
        toastLazy = kotlin.LazyKt.lazy(new ToastFactory());
        // Writes false at construction so the overlay starts hidden, whatever the model held
        // before.
        setGrayOverlayVisible(false);
    }

    final class ToastFactory extends Lambda<DialogBuilder> implements Function0<DialogBuilder> {
        ToastFactory() {
            super(0);
        }

        @Override
        public DialogBuilder invoke() {
            return toastSystemComponent.getSnapshot()
                .setMessage(R.string.navui_routeplanningfindingbestroute)
                .setIconRes(R.string.navui_button_cancel).setOnDismissListener(new WaypointReorderCancelListener(WaypointReorderingToast.this)).setShowProgress(true);
        }
    }

    /**
     * Dismiss the currently visible Toast dialog
     */
    public final void dismiss() {
        final Dialog toast = this.activeToast;
        // An absent or hidden dialog is left alone, but the overlay is still switched off
        // afterwards.
        if (toast != null && toast.isShowing()) {
            final Dialog thiz = this.activeToast;
            if (thiz != null) {
                thiz.cancel();
            }
        }
        setGrayOverlayVisible(false);
    }

    public final void setGrayOverlayVisible(boolean visible) {
        waypointModel.putBoolean(NavWaypointReorderingView.WaypointReorderingProperty.SHOW_GRAY_OVERLAY, visible);
    }
}
