package unnamed;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;

import app.screens2.AppScreen;
import app.text.ClickListener;

/**
 * Id 0 sends the purchase-dialog message and then refreshes. Id 1 closes the dialog. Any other id
 * throws.
 */
public final class PurchaseDialogClickListener implements ClickListener {
    public final int id;
    public final Object target;

    public PurchaseDialogClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                ((AppScreen) this.target).closeDialog();
            } else {
                throw null;
            }
        } else {
            ((AppScreen) this.target).sendMessage(R.id.MESSAGE_DIALOG_PURCHASE);
            ((AppScreen) this.target).refresh();
        }
    }
}
