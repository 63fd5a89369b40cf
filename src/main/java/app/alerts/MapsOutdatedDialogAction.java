/*
 * Chains dialogs: when the dialog it listens to is dismissed, it asks the controller to build a
 * new dialog with the maps-outdated title, text and icon, and shows it at once. The dismissed
 * dialog itself is not used.
 */
package app.alerts;

import com.obsatro.gplay.navapp.nds.R;

import app.dialog.Dialog;
import app.ui.dialog.DialogBuilder;

public final class MapsOutdatedDialogAction implements Dialog.DismissListener {
    public final BrareMexController dialogs;

    public MapsOutdatedDialogAction(BrareMexController brareMexController) {
        this.dialogs = brareMexController;
    }

    @Override
    public final void onDismiss(Dialog dialog) {
        ((DialogBuilder) this.dialogs.createDialog(R.string.navui_braremex_relevant_maps_outdated_dialog_title, R.string.navui_braremex_relevant_maps_outdated_dialog_text, R.attr.navui_mapsNotUpdatedDialogIcon)).show();
    }
}
