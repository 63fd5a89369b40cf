/*
 * RecyclerView adapter that puts one POI categories header at position 0 and the data adapter's
 * items after it, each shifted by one position. The header inflates a layout holding a grid and a
 * title, and both read the shared model through filters. Item rows are created and bound by the
 * data adapter and given minimum sizes. An ActionForwarder registered in the constructor carries
 * data-adapter changes to this adapter. Each bound item view is wrapped as a focusable and
 * recorded in a set and a list.
 */
package app.navui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavGridView;
import com.obsatro.navui.viewkit.NavRouteOptionsView;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.focus.FocusableViewWrapper;
import app.model.ModelReaders;
import app.ui.nip.OneShotPreDrawListener;
import app.navview.ListAdapterContract;

import app.support.Log2;

import java.util.ArrayList;
import java.util.List;

public class PoiCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the single header row at position 0.
     */
    private static final int TYPE_CATEGORIES = 0;
    /**
     * View type of every data row; it is also passed to the data adapter's createView.
     */
    private static final int TYPE_ITEMS = 1;

    /**
     * Source of the item rows; its positions are always one less than this adapter's.
     */
    public final ListAdapterContract dataAdapter;

    /**
     * Shared model read by the header row through filtered views, never directly.
     */
    public final Model model;
    public final int itemMinWidth;
    public final int itemMinHeight;
    public final Runnable changeListener;

    /**
     * Receives a focus wrapper for every item bind, including repeated binds of the same view.
     */
    public final FocusableViewSet selectedCategoryCache = new FocusableViewSet();
    /**
     * Membership is tested with contains, so whether a rebound view is added again depends on
     * FocusableViewWrapper's equals.
     */
    public final List<Focusable> selectedCategories = new ArrayList<>();

    public PoiCategoriesAdapter(
        ListAdapterContract dataAdapter, Model model, int itemMinWidth, int itemMinHeight
        , Runnable changeListener) {
        this.dataAdapter = dataAdapter;
        // The forwarder is registered before the remaining fields are assigned, so it must not
        // call back into this adapter during registration.
        dataAdapter.addDataListener(new ActionForwarder(this));
        this.model = model;
        this.itemMinWidth = itemMinWidth;
        this.itemMinHeight = itemMinHeight;
        this.changeListener = changeListener;
        // RecyclerView requires setHasStableIds before any observer is registered, which the
        // constructor guarantees by running before the adapter is attached.
        setHasStableIds(dataAdapter.hasStableIds());
    }

    /**
     * The count is the data items plus the header, so an empty data adapter still yields 1.
     */
    @Override
    public int getItemCount() {
        // one extra row for the categories header
        return dataAdapter.getItemCount() + 1;
    }

    /**
     * Any other position maps to the data adapter's id one place earlier; for example, position 3
     * returns the id of data item 2.
     */
    @Override
    public long getItemId(int position) {
        boolean isPositionCategories = position == 0;
        if (isPositionCategories) {
            // The header uses a reserved id that is kept apart from ordinary data row ids.
            return Long.MIN_VALUE;
        }

        return dataAdapter.getItemId(position - 1);
    }

    /**
     * Only position 0 is the header; every other position is an item row.
     */
    @Override
    public int getItemViewType(int position) {
        boolean isPositionCategories = position == 0;
        if (isPositionCategories) {
            return TYPE_CATEGORIES;
        }

        return TYPE_ITEMS;
    }

    /**
     * Item holders are bound at position minus one, matching the offset used by getItemId.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryHolder) {
            bindCategoriesHolder((CategoryHolder) holder);
        } else if (holder instanceof ListItemHolder) {
            ListItemHolder listItemHolder = (ListItemHolder) holder;
            dataAdapter.bindView(listItemHolder.itemView, position - 1);

            // A new wrapper is made on every bind, even when the same item view is rebound for
            // another position.
            final FocusableViewWrapper focusable = new FocusableViewWrapper(listItemHolder.itemView);
            selectedCategoryCache.add(focusable);
            boolean containsCurrentCategoryList = selectedCategories.contains(focusable);
            if (!containsCurrentCategoryList) {
                selectedCategories.add(focusable);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header is inflated with attachToRoot false because RecyclerView attaches it itself.
        if (viewType == TYPE_CATEGORIES) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.navui_optionspanelpoicategories,
                parent,
                false
            );
            return new CategoryHolder(view);
        } else if (viewType == TYPE_ITEMS) {
            // The minimum sizes are applied once, at creation, so recycled views keep them across
            // binds.
            View itemView = dataAdapter.createView(parent, TYPE_ITEMS);
            itemView.setMinimumWidth(itemMinWidth);
            itemView.setMinimumHeight(itemMinHeight);
            return new ListItemHolder(itemView);
        }

        // Any view type other than the two above throws.
        throw new IllegalArgumentException(Log2.concat("Unknown viewType: ", viewType));
    }

    /**
     * Builds a new grid model on every bind. It is a filter over the shared model limited to grid
     * attributes, with the grid's LIST_ADAPTER read from POI_CATEGORIES_SHORT_LIST_ADAPTER. A
     * GridRefreshRunnable is attached to run once before the grid's next draw. The title is given
     * a reader that maps its TEXT_DESCRIPTOR to POI_CATEGORIES_TITLE.
     */
    public final void bindCategoriesHolder(CategoryHolder holder) {
        final NavGridView mapView = holder.mapView;
        final Model gridModel = new FilterModel<>(model, NavGridView.GridAttribute.class)
            .addFilter(NavGridView.GridAttribute.LIST_ADAPTER,
            NavRouteOptionsView.Attributes.POI_CATEGORIES_SHORT_LIST_ADAPTER);
        mapView.setModel(gridModel);
        OneShotPreDrawListener.attachOneShot(mapView.getView(), new GridRefreshRunnable(this, mapView));
        holder.titleView.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class)
            .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavRouteOptionsView.Attributes.POI_CATEGORIES_TITLE));
    }

    /**
     * Holder for data rows; the view comes from the data adapter.
     */
    public static class ListItemHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        public ListItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Holder for the header row, holding the grid and title found in the inflated layout.
     */
    public static class CategoryHolder extends RecyclerView.ViewHolder {
        public final NavGridView mapView;
        public final NavLabel titleView;

        public CategoryHolder(View itemView) {
            super(itemView);
            // Both ids must exist in the header layout with matching types, or this cast or later
            // calls fail.
            mapView = (NavGridView) itemView.findViewById(R.id.navui_optionsPanelPoiCategoryGridView);
            titleView = (NavLabel) itemView.findViewById(R.id.navui_optionsPanelPoiCategoryTitle);
        }
    }
}
