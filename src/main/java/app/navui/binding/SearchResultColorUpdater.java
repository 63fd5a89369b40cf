/*
 * Model listener that colours the search result's primary label by the source connectivity. The
 * view's model is wrapped in Result2, mapped through SearchSourceMapper, then unwrapped with
 * orNull. The label turns red or green for the two supported values and falls back to the view's
 * default colour when no connectivity comes out.
 */
package app.navui.binding;

import android.graphics.Color;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchResultView;

import app.core.result.PlaceResult.Connectivity;
import app.data.Result2;

public final class SearchResultColorUpdater implements Model.Listener {
    public final SigSearchResultView searchResultView;

    public SearchResultColorUpdater(SigSearchResultView sigSearchResultView) {
        this.searchResultView = sigSearchResultView;
    }

    @Override
    public final void onChanged() {
        int i;
        Connectivity connectivity = (Connectivity) Result2.ofNullable(this.searchResultView.model).map(SearchSourceMapper.INSTANCE).orNull();
        if (connectivity != null) {
            int ordinal = connectivity.ordinal();
            // Ordinal 0 maps to opaque red and ordinal 1 to opaque green.
            if (ordinal == 0) {
                i = Color.RED;
            } else if (ordinal == 1) {
                i = Color.GREEN;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("Unsupported source: ");
                sb.append(connectivity);
                // Any ordinal beyond 1 throws instead of picking a colour, so a new Connectivity
                // value needs its own colour branch here.
                throw new UnsupportedOperationException(sb.toString());
            }
            this.searchResultView.primaryLabel.setTextColor(i);
        } else {
            // No connectivity restores the default colour, replacing any red or green set by an
            // earlier change.
            this.searchResultView.primaryLabel.setTextColor(this.searchResultView.defaultTextColor);
        }
    }
}
