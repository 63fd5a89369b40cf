package app.screens;

import android.view.View;

import app.text.ClickListener;

/**
 * Click listener that forwards taps to the hearing-impaired action of the no-truck-attributes
 * dialog.
 */
public final class ActionClickListener3 implements ClickListener {
    public final NoTruckAttributesDialogScreen owner;

    public ActionClickListener3(NoTruckAttributesDialogScreen noTruckAttributesDialogScreen) {
        this.owner = noTruckAttributesDialogScreen;
    }

    @Override
    public final void onClick(View view) {
        this.owner.performHearingImpairedAction();
    }
}
