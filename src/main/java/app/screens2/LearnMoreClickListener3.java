/*
 * Forwards the consent screen to the information-sharing learn-more screen on click, passing along
 * the consent screen's flow mode so the next screen runs in the same flow.
 */
package app.screens2;

import android.content.Intent;
import android.view.View;

import com.obsatro.navui.appkit.InformationSharingLearnMoreScreen;

import app.text.ClickListener;

/**
 * Handles click on the Learn More link
 */
public final class LearnMoreClickListener3 implements ClickListener {

    public final InfoSharingConsentScreen screen;

    public LearnMoreClickListener3(InfoSharingConsentScreen infoSharingConsentScreen) {
        screen = infoSharingConsentScreen;
    }

    @Override
    public final void onClick(View view) {
        InfoSharingConsentScreen screen = this.screen;
        Intent intent = new Intent(InformationSharingLearnMoreScreen.class.getSimpleName());
        intent.putExtra("flow-mode", screen.flowMode);
        // The custom animation extra is an int array of four entries, all zero.
        intent.putExtra("navui-appscreen-custom-animation", new int[4]);
        // With single top, an instance of the target that is already on top is reused rather than
        // stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        screen.forward(intent);
    }
}
