/*
 * Handles a click by building a dialog-screen intent. The intent's action is the simple class name
 * of the relaxed legal restriction screen, and it carries the description string id as an extra.
 * The system port's ScreenHost view model is asked to start it.
 */
package app.kit;

import android.content.Intent;
import android.view.View;

import com.obsatro.navui.appkit.LegalRestrictionRelaxedScreen;

import app.context.AppContext;
import app.reporting.ScreenHost;
import app.text.ClickListener;

/**
 * Opens the legal restriction dialog with the given description text.
 */
public final class LegalRestrictionDialogListener implements ClickListener {
    public final int descriptionId;
    public final AppContext appContext;

    public LegalRestrictionDialogListener(final int descriptionId, final AppContext appContext) {
        this.descriptionId = descriptionId;
        this.appContext = appContext;
    }

    @Override
    public void onClick(final View view) {
        // The action is the simple class name, not the qualified one, so renaming that class
        // changes the intent the screen is reached by.
        final Intent intent = new Intent(LegalRestrictionRelaxedScreen.class.getSimpleName());
        intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
        intent.putExtra("DESCRIPTION_MESSAGE_ID", this.descriptionId);
        this.appContext.getSystemPort().getViewModel(ScreenHost.class).startIntent(intent);
    }
}
