/*
 * Forwards every click to the owning screen's launchPhotoPicker, ignoring which view was clicked.
 */
package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class ClickForwarder implements ClickListener {
    public final NavigateToPhotoScreenImpl owner;

    @Override
    public final void onClick(View it) {
        owner.launchPhotoPicker();
    }

    public ClickForwarder(NavigateToPhotoScreenImpl impl) {
        this.owner = impl;
    }
}
