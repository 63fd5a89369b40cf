/*
 * Dispatches a click to one of three actions chosen by kind, casting target to match. Kind 1
 * closes the gallery controller's navView, kind 2 reloads it, and kind 0 asks the app context's
 * TrackingController whether it is running and drops the answer. StreetViewGalleryController
 * builds one instance of each kind.
 */
package app.screens;

import android.view.View;

import com.obsatro.navui.viewkit.NavStreetViewGalleryView;

import app.reporting.TrackingController;
import app.text.ClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class ClickAction implements ClickListener {
    // 0 = close button (target is the app context), 1 = next page, 2 = previous page (target is the gallery screen)
    public final int kind;
    public final Object target;

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            ((AppContext) this.target).getSystemPort().getService(TrackingController.class).isRunning();
        } else if (kind == 1) {
            NavStreetViewGalleryView navStreetViewGalleryView = ((StreetViewGalleryController) this.target).navView;
            // navView is set only by populateView, so a click that arrives before then throws
            // UninitializedPropertyAccessException.
            if (navStreetViewGalleryView != null) {
                navStreetViewGalleryView.close();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("navView");
            throw null;
        } else if (kind == 2) {
            NavStreetViewGalleryView navView = ((StreetViewGalleryController) this.target).navView;
            if (navView != null) {
                navView.reload();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("navView");
                throw null;
            }
        } else {
            // Kinds other than 0, 1 and 2 reach this line and throw a NullPointerException.
            throw null;
        }
    }

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
