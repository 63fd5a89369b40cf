package app.maps.ui;

import android.content.Intent;
import android.view.View;

import com.obsatro.navui.appkit.FerryConnectionsLearnMoreScreen;

import app.reporting.ScreenHost;
import app.text.ClickListener;

public final class FerryLearnMoreClickListener implements ClickListener {
    /**
     * Presenter to handle learn more click for.
     */
    public final FerryConnectionsScreen owner;

    /**
     * Creates new {@link FerryLearnMoreClickListener} instance.
     *
     * @param owner screen presenter that would handle learn more click
     */
    public FerryLearnMoreClickListener(final FerryConnectionsScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        final ScreenHost screenHost = owner.getScreenHost();
        final Intent screenChosen = new Intent(FerryConnectionsLearnMoreScreen.class.getSimpleName());
        // setFlags replaces all intent flags with SINGLE_TOP, so an open learn-more screen is
        // reused.
        screenChosen.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        screenHost.startIntent(screenChosen);
    }
}
