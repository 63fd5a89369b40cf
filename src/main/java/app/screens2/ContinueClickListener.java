/*
 * Forwards a click to the owner of the download-map dialog as the continue-dialog message. The
 * clicked view is ignored, and no other state is touched.
 */
package app.screens2;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;

import app.text.ClickListener;

public final class ContinueClickListener implements ClickListener {
    public final DownloadMapScreen.DialogConfigurer host;

    public ContinueClickListener(DownloadMapScreen.DialogConfigurer continueAction) {
        this.host = continueAction;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        this.host.owner.sendMessage(R.id.MESSAGE_DIALOG_CONTINUE);
    }
}
