/*
 * Forwards a click on a region list entry to each LIST_CLICK_LISTENER callback of the adapter's
 * owning suggested maps view.
 */
package app.mobile.viewbinding;

import android.view.View;

import com.obsatro.navui.mobileviewkit.MobileSuggestedMapsAndVoiceView;
import com.obsatro.navui.viewkit.NavSuggestedMapsAndVoiceView;

import app.model.ModelReader;
import app.text.ClickListener;

import java.util.Objects;

public final class SuggestedMapsClickDispatcher implements View.OnClickListener
{
    public final MobileSuggestedMapsAndVoiceView.RegionAdapter suggestedMapsView;

    public SuggestedMapsClickDispatcher(MobileSuggestedMapsAndVoiceView.RegionAdapter suggestedMapsView)
    {
        this.suggestedMapsView = suggestedMapsView;
    }

    @Override
    public final void onClick(View clickedCity)
    {
        MobileSuggestedMapsAndVoiceView mapsView = this.suggestedMapsView.owner;
        // A null view throws NullPointerException here, before any callback runs.
        Objects.requireNonNull(clickedCity);
        ModelReader<NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty> modelReader = mapsView.modelReader;
        // The owner's reader may be unset; then the click is dropped without error.
        if (modelReader != null) {
            // Callbacks are fetched on each click, and every one receives the same clicked view in
            // the order the reader returns them.
            Iterable<ClickListener> listeners = modelReader.getModelCallbacks(NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.LIST_CLICK_LISTENER);
            for (ClickListener listener : listeners) {
                listener.onClick(clickedCity);
            }
        }
    }
}
