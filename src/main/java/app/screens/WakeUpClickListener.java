package app.screens;

import android.net.Uri;
import android.view.View;

import com.obsatro.navui.appkit.WakeUpWordPhraseEntryScreen;
import com.obsatro.navui.appkit.action.LaunchScreenAction;

import app.action.SearchScreenUriBuilder;
import app.text.ClickListener;

/**
 * Click handler that builds a launch-screen action URI for the wake-up phrase entry screen,
 * resolves it through the owning screen's host and calls isEnabled on the result.
 */
public class WakeUpClickListener implements ClickListener {

    public final VoiceControlSettingsScreenImpl screen;

    public WakeUpClickListener(VoiceControlSettingsScreenImpl screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        BaseScreen owner = this.screen;
        Uri.Builder builder = ((SearchScreenUriBuilder) owner.host.getMapStyle()).buildActionUri(LaunchScreenAction.class);
        builder.appendPath(WakeUpWordPhraseEntryScreen.class.getSimpleName());
        owner.host.resolveItem(builder.build()).isEnabled();
    }
}
