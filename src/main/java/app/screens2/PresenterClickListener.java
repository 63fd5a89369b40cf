/*
 * Click listener whose only effect is closing the NavigateToPhotoScreenImpl it was built with.
 */
package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class PresenterClickListener implements ClickListener {
    public final NavigateToPhotoScreenImpl screen;

    public PresenterClickListener(NavigateToPhotoScreenImpl navigateToPhotoScreenImpl) {
        this.screen = navigateToPhotoScreenImpl;
    }

    @Override
    public final void onClick(View view) {
        // Which view was tapped is ignored.
        this.screen.close();
    }
}
