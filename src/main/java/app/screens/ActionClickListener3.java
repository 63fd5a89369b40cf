package app.screens;

import android.view.View;

import app.text.ClickListener;

/**
 * Closes the no-truck-attributes dialog when its OK button is tapped.
 */
public final class ActionClickListener3 implements ClickListener {
    public final NoTruckAttributesDialogScreen owner;

    public ActionClickListener3(NoTruckAttributesDialogScreen noTruckAttributesDialogScreen) {
        this.owner = noTruckAttributesDialogScreen;
    }

    @Override
    public final void onClick(View view) {
        this.owner.refresh();
    }
}
