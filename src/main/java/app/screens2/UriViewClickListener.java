/*
 * Click handler that opens the stored Uri with an ACTION_VIEW intent, started through the
 * learn-more screen's ScreenHost service.
 */
package app.screens2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.screens.BaseScreen;
import app.reporting.ScreenHost;
import app.text.ClickListener;

import java.util.Objects;

public final class UriViewClickListener implements ClickListener {
    public final InformationSharingLearnMoreScreen2 host;
    public final Uri uri;

    public UriViewClickListener(InformationSharingLearnMoreScreen2 host, Uri uri) {
        this.host = host;
        this.uri = uri;
    }

    @Override
    public final void onClick(View view) {
        BaseScreen screen = this.host;
        Uri uri = this.uri;
        // Throws NullPointerException at click time if the listener was built without a screen.
        Objects.requireNonNull(screen);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(uri);
        // The intent is handed to the ScreenHost service instead of being started directly.
        screen.host.getSystemPort().getService(ScreenHost.class).startIntent(intent);
    }
}
