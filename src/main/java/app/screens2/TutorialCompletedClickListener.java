/*
 * When clicked, it records an Onboarding event with action "Tutorial completed" and label
 * "Onboarding" through the guided tour panel. It then closes the tour through the close listener's
 * screen. The event is always tracked before the tour closes.
 */
package app.screens2;

import android.view.View;

import app.event.Event2;
import app.event.ValueProperty;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.LabelProperty;
import app.text.ClickListener;

import java.util.Objects;

public final class TutorialCompletedClickListener implements ClickListener {
    public final GuidedTourPanel panel;
    public final GuidedTourPanel.CloseClickListener closeClickListener;

    public TutorialCompletedClickListener(GuidedTourPanel guidedTourPanel, GuidedTourPanel.CloseClickListener closeClickListener) {
        this.panel = guidedTourPanel;
        this.closeClickListener = closeClickListener;
    }

    @Override
    public final void onClick(View view) {
        GuidedTourPanel guidedTourPanel = this.panel;
        GuidedTourPanel.CloseClickListener closeClickListener = this.closeClickListener;
        // A null panel throws here, before any event is tracked or the tour is closed.
        Objects.requireNonNull(guidedTourPanel);
        guidedTourPanel.trackEvents(Event2.of(new ValueProperty[]{new CategoryProperty("Onboarding"), new ActionProperty("Tutorial completed"), new LabelProperty("Onboarding")}));
        // Closes the tour through the screen held by the close listener, not through the panel.
        closeClickListener.screen.closeTour();
    }
}
