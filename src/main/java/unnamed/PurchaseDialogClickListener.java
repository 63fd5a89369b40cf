package unnamed;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;

import app.screens2.AppScreen;
import app.text.ClickListener;

/**
 * Button listener of the purchase-or-cancel dialogs: button 0 tells the owner's caller to
 * purchase and closes the screen, button 1 closes the dialog.
 */
public final class PurchaseDialogClickListener implements ClickListener {
    public final int button;
    public final AppScreen owner;

    public PurchaseDialogClickListener(int button, AppScreen owner) {
        this.button = button;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.button == 0) {
            this.owner.sendMessage(R.id.MESSAGE_DIALOG_PURCHASE);
            this.owner.refresh();
        } else {
            this.owner.closeDialog();
        }
    }
}
