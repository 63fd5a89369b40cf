/*
 * Receives an Adapter of POI suggestions and adds its item views to the suggestion bar in adapter
 * order until one fails the chosen predicate, then shows the divider.
 */
package app.navui.binding;

import android.view.View;
import android.widget.Adapter;

import app.data.Predicate;
import app.data.PubSubFilters;
import app.data.ValueConsumer;
import app.navview.Visibility2;

import com.obsatro.navui.sigviewkit.SigPoiSuggestionBarView;

public final class PoiSuggestionBinder implements ValueConsumer {
    public final SigPoiSuggestionBarView suggestionBarView;

    public PoiSuggestionBinder(SigPoiSuggestionBarView suggestionBarView) {
        this.suggestionBarView = suggestionBarView;
    }

    @Override
    public void accept(Object value) {
        SigPoiSuggestionBarView v = suggestionBarView;
        Adapter src = (Adapter) value;

        // An empty adapter hides the divider and adds no views.
        if (src.isEmpty()) {
            v.dividerView.peek(new ViewVisibilityBinder2(Visibility2.GONE));
            return;
        }

        Predicate visibility = v.getOrientation() == 2
                ? new WidthFitPredicate(v)
                : PubSubFilters.INSTANCE;

        for (int i = 0; i < src.getCount(); i++) {
            View view = src.getView(i, null, null);
            // Stops at the first rejected view, so later items are not added even if they would
            // pass; each accepted view is bound before it is added.
            if (!visibility.test(view)) {
                break;
            }
            v.bindItemView(view, i);
            v.suggestionBar.addView(view);
        }
        v.dividerView.peek(new ViewVisibilityBinder2(Visibility2.VISIBLE));
    }
}
