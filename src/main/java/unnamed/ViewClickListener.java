/*
 * Click listener for the AppScreen in target. caseIndex 0 closes the screen's dialog, and 1 sends
 * the see-subscription message and then closes the screen.
 */
package unnamed;

import android.view.View;

import app.text.ClickListener;

import com.obsatro.gplay.navapp.nds.R;
import app.screens2.AppScreen;

public final class ViewClickListener implements ClickListener {
    public final int caseIndex;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int i = this.caseIndex;
        if (i == 0) {
            ((AppScreen) this.target).closeDialog();
        } else if (i == 1) {
            ((AppScreen) this.target).sendMessage(R.id.MESSAGE_DIALOG_SEE_SUBSCRIPTION);
            ((AppScreen) this.target).close();
        } else {
            // Any caseIndex other than 0 or 1 throws a NullPointerException.
            throw null;
        }
    }

    public ViewClickListener(int i, Object obj) {
        this.caseIndex = i;
        this.target = obj;
    }
}
