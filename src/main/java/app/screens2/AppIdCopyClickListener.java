/*
 * Click handler that copies the app id given at construction to the clipboard through the about
 * screen.
 */
package app.screens2;

import android.view.View;

import com.obsatro.navui.viewkit.NavAboutMobileView;

import app.text.ClickListener;

public final class AppIdCopyClickListener implements ClickListener {
    public final AboutScreenImpl screen;
    public final String appId;

    public AppIdCopyClickListener(AboutScreenImpl aboutScreenImpl, String appId) {
        this.screen = aboutScreenImpl;
        this.appId = appId;
    }

    @Override
    public final void onClick(View view) {
        AboutScreenImpl aboutScreenImpl = this.screen;
        // The second argument is the text currently held in the model's APP_ID_VALUE_TEXT field,
        // read at click time rather than when the listener was built.
        aboutScreenImpl.copyToClipboard(this.appId, aboutScreenImpl.model.getCharSequence(NavAboutMobileView.AboutMobileField.APP_ID_VALUE_TEXT));
    }
}
