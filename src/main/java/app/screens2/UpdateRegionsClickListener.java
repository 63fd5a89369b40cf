/*
 * Click handler that leaves the photo navigation screen for the update-regions screen: it first
 * releases the screen's location, then forwards an intent naming UpdateRegionsScreen.
 */
package app.screens2;

import android.content.Intent;
import android.view.View;

import app.text.ClickListener;

public final class UpdateRegionsClickListener implements ClickListener {
    public final NavigateToPhotoScreenImpl screen;

    public UpdateRegionsClickListener(NavigateToPhotoScreenImpl navigateToPhotoScreenImpl) {
        this.screen = navigateToPhotoScreenImpl;
    }

    @Override
    public final void onClick(View view) {
        NavigateToPhotoScreenImpl navigateToPhotoScreenImpl = this.screen;
        // Releasing before forward means the location is no longer held once the next screen takes
        // over.
        navigateToPhotoScreenImpl.releaseLocation();
        Intent intent = new Intent("UpdateRegionsScreen");
        // An already open update screen on top is reused rather than stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        navigateToPhotoScreenImpl.forward(intent);
    }
}
