/*
 * Click handler with two collaborators. It reads the current panel index from the guided-tour
 * panel for the analytics event, then closes the tour through the close listener's screen.
 */
package app.screens2;

import android.view.View;

import app.event.Event2;
import app.event.ValueProperty;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.LabelProperty;
import app.text.ClickListener;

import java.util.Locale;

/**
 * Logs that the tutorial was skipped on the current panel, then closes the tutorial.
 */
public final class OnboardingSkipListener implements ClickListener {
    public final GuidedTourPanel onboarding;
    public final GuidedTourPanel.CloseClickListener tutorialPanel;

    @Override
    public final void onClick(View view) {
        GuidedTourPanel panel = onboarding;
        GuidedTourPanel.CloseClickListener closeListener = tutorialPanel;
        // The label is 1-based: panel index 0 gives "Onboarding - tutorial screen 1". Locale.US
        // keeps the digits ASCII.
        String label = String.format(Locale.US, "Onboarding - tutorial screen %d",
                Integer.valueOf(panel.swipeView.getCurrentPanelIndex() + 1));
        panel.trackEvents(Event2.of(new ValueProperty[]{new CategoryProperty("Onboarding"), new ActionProperty("Tutorial skipped"), new LabelProperty(label)}));
        // The tour is closed only after the event has been tracked, so the event uses the panel
        // index read before closing.
        closeListener.screen.closeTour();
    }

    public OnboardingSkipListener(GuidedTourPanel onboarding, GuidedTourPanel.CloseClickListener tutorialPanel) {
        this.onboarding = onboarding;
        this.tutorialPanel = tutorialPanel;
    }
}
