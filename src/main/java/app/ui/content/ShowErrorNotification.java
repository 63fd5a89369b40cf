/*
 * Runnable posted after a load error. When run, it ends the loading state and then makes the error
 * notification visible on the owning presenter's model.
 */
package app.ui.content;

import com.obsatro.navui.viewkit.NavContentSelectionView;

public final class ShowErrorNotification implements Runnable {
    public final ContentSelectionPresenter presenter;

    @Override
    public final void run() {
        ContentSelectionPresenter presenter = this.presenter;
        presenter.model.putBoolean(NavContentSelectionView.ContentSelectionAttribute.LOADING, false);
        presenter.model.putBoolean(NavContentSelectionView.ContentSelectionAttribute.ERROR_NOTIFICATION_VISIBILITY, true);
    }

    public ShowErrorNotification(ContentSelectionPresenter presenter) {
        this.presenter = presenter;
    }
}
