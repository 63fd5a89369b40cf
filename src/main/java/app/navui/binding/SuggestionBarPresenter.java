package app.navui.binding;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.Adapter;

import app.data.Maybe;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.SuggestionBarView;
import com.obsatro.navui.viewkit.SuggestionBarView.SuggestionBarProperty;

/**
 * Base for suggestion bar views that filter their adapter by the search strings of the model.
 */
public abstract class SuggestionBarPresenter extends ModelBackedComponent<SuggestionBarView.SuggestionBarProperty>
        implements SuggestionBarView {

    /**
     * Starts as NOTHING, so refreshSuggestions filters an empty source until an adapter is set.
     */
    public Maybe<Adapter> adapterSource = Maybe.NOTHING;

    /**
     * The item count at the last refresh, so a layout pass refreshes only when the count has
     * changed.
     */
    public int lastItemCount;

    public SuggestionBarPresenter(ViewHost viewHost, Context context, Class<SuggestionBarProperty> modelKeys) {
        super(viewHost, context, modelKeys);
    }

    @Override
    public void layoutView(boolean changed, int l, int t, int r, int b) {
        super.layoutView(changed, l, t, r, b);

        final int itemCount = getItemCount();
        // Skips layout passes that did not change bounds, have no items, or keep the same count as
        // the last refresh.
        if (changed && itemCount > 0 && lastItemCount != itemCount) {
            refreshSuggestions();
            lastItemCount = itemCount;
        }
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * Listeners on the previous model are removed first, so an old model cannot trigger refreshes
     * after being replaced.
     */
    @Override
    public void setModel(Model<SuggestionBarProperty> model) {
        if (this.model != null) {
            this.model.removeModelChangedListeners();
        }
        this.model = model;

        if (model != null) {
            // Any change to the search, filter or location modifier string refilters the current
            // adapter.
            model.addModelChangedListener(SuggestionBarProperty.ADAPTER, new SuggestionBarAdapterUpdater(this, model));
            this.model.addModelChangedListener(SuggestionBarProperty.SEARCH_STRING, this::refreshSuggestions);
            this.model.addModelChangedListener(SuggestionBarProperty.FILTER_STRING, this::refreshSuggestions);
            this.model.addModelChangedListener(SuggestionBarProperty.DISPLAY_LOCATION_MODIFIER_STRING, this::refreshSuggestions);
        }
    }

    public int getOrientation() {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * Returns without work while no model is set, so refreshes from layout or the data observer do
     * nothing then.
     */
    public final void refreshSuggestions() {
        // get the search and filter strings
        final Model<SuggestionBarProperty> model = this.model;
        if (model == null) {
            return;
        }
        final String searchStr = model.getString(SuggestionBarProperty.SEARCH_STRING);
        final String displayFilter = this.model.getString(SuggestionBarProperty.FILTER_STRING);
        final CharSequence displayLocationModifier = this.model.getCharSequence(SuggestionBarProperty.DISPLAY_LOCATION_MODIFIER_STRING);
        // The filter gets the current strings, so each refresh rebuilds the filtered source
        // instead of reusing an old one.
        applyAdapter(adapterSource.filter(new AdapterTextFilter(this, searchStr, displayFilter, displayLocationModifier)));
    }

    /**
     * Tags the suggestion item view with its position and sets the click listener.
     */
    public void bindItemView(View itemView, int position) {
        // The position stored as the tag is what the shared click listener receives, so it must
        // match the adapter position.
        itemView.setTag(position);
        itemView.setOnClickListener(clickListener);
    }

    /**
     * @return the current item count.
     */
    public abstract int getItemCount();

    /**
     * Decides whether the specified text element matches the current filter.
     *
     * @param element The text element.
     * @param searchStr The search string.
     * @param displayFilter The current display filter.
     *
     * @return true if and only if the given string matches the current filter.
     */
    public abstract boolean matchesFilter(String element, String searchStr,
            String displayFilter);

    /**
     * Applies the given source of item models.
     */
    public abstract void applyAdapter(Maybe<Adapter> adapterSource);

    /**
     * Adapter data changes run the same refresh as model string changes.
     */
    public final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshSuggestions();
        }
    };

    public final View.OnClickListener clickListener = new TagClickListener(this);
}
