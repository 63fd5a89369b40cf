/*
 * A Runnable that shows or hides the button bar of a phone number search view when run, using the
 * flag fixed at construction.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigPhoneNumberSearchView;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneNumberButtonBarVisibility implements Runnable {
    @Override
    public final void run() {
        View view = this.view.buttonBar.getView();
        // Throws a NullPointerException carrying the given text if the bar's view is null.
        Intrinsics.checkNotNullExpressionValue(view, "buttonBarView.view");
        // A true flag sets the bar to GONE, and false sets it to VISIBLE.
        view.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public PhoneNumberButtonBarVisibility(SigPhoneNumberSearchView view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    public final SigPhoneNumberSearchView view;
    /**
     * Set once in the constructor, so every run applies the same visibility.
     */
    public final boolean visible;
}
