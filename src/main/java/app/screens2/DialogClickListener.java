/*
 * Closes the NoInternetScreen given at construction when the view is clicked; the clicked view
 * itself is ignored.
 */
package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class DialogClickListener implements ClickListener {
    public final NoInternetScreen dialog;

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        this.dialog.close();
    }

    public DialogClickListener(NoInternetScreen dialogContent) {
        this.dialog = dialogContent;
    }
}
