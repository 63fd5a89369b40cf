/*
 * Click listener for a NoInternetScreen2. Id 0 passes the screen to the static
 * retryIfNetworkActive, and id 1 only refreshes the screen. Any other id throws a
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import app.screens2.NoInternetScreen2;
import app.text.ClickListener;

public final class SearchPanelClickListener implements ClickListener {
    public final int id;
    public final Object target;

    public SearchPanelClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                ((NoInternetScreen2) this.target).refresh();
            } else {
                throw null;
            }
        } else {
            // The screen goes in as the argument of the static helper, not as the receiver.
            NoInternetScreen2.retryIfNetworkActive((NoInternetScreen2) this.target);
        }
    }
}
