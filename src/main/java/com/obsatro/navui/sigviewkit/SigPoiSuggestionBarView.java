/*
 * Presents the POI suggestion bar: a row of suggestions plus an optional divider, inflated under a
 * SigLinearLayout root that the SuggestionBarPresenter base exposes as rootView. Each adapter
 * passed to applyAdapter replaces the row's children through PoiSuggestionBinder. matchesFilter
 * lets every suggestion through.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;
import com.obsatro.navui.viewkit.NavPoiSuggestionBarView;
import com.obsatro.navui.viewkit.SuggestionBarView;

import app.data.Maybe;
import app.navui.binding.PoiSuggestionBinder;
import app.navui.binding.SuggestionBarPresenter;
import app.navview.ViewHost;

/**
 * View to display the POI suggestion bar widget.
 */
public class SigPoiSuggestionBarView extends SuggestionBarPresenter implements NavPoiSuggestionBarView {

    public final LinearLayout suggestionBar;
    /**
     * Wrapped in Maybe because findViewById returns null when the layout has no view with the
     * divider id.
     */
    public final Maybe<View>  dividerView;

    /**
     * Instantiates a new POI suggestion bar view.
     *
     * @param context The context is used to inflate xml
     * @param attr The attributes of the xml tag that is inflating the view.
     */
    public SigPoiSuggestionBarView(final ViewHost viewContext, final Context context, final AttributeSet attr) {
        this(viewContext, context, attr, 0);
    }

    public SigPoiSuggestionBarView(final ViewHost viewContext, final Context context, final AttributeSet attr, final int defStyleAttr) {
        super(viewContext, context, SuggestionBarView.SuggestionBarProperty.class);
        inflateView(SigLinearLayout.class, attr, defStyleAttr, 0, R.layout.navui_poisuggestionbar);

        // The lookups search rootView, so they only work after the inflation above.
        dividerView = Maybe.of(rootView.findViewById(R.id.navui_suggestionBarDivider));
        suggestionBar = (LinearLayout) rootView.findViewById(R.id.navui_suggestionBar);

        // Only a vertical orientation is copied onto the inflated root; otherwise the root keeps
        // the orientation set in its layout.
        if (getOrientation() == LinearLayout.VERTICAL) {
            ((LinearLayout) rootView).setOrientation(LinearLayout.VERTICAL);
        }
    }

    /**
     * Answers true for any filter, title and subtitle, so no suggestion is ever dropped by
     * filtering.
     */
    @Override
    public boolean matchesFilter(final String filter, final String title, final String subtitle) {
        /* No filtering */
        return true;
    }

    @Override
    public void applyAdapter(final Maybe<Adapter> adapter) {
        // Cleared before binding, whatever the adapter holds: an empty Maybe still leaves the bar
        // empty, and a new adapter never appends to rows from the previous one.
        suggestionBar.removeAllViews();
        adapter.peek(new PoiSuggestionBinder(this));
    }

    @Override
    public int getItemCount() {
        return suggestionBar.getMeasuredWidth();
    }
}
