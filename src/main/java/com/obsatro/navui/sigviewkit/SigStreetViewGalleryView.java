/*
 * Shows street view images as a horizontal list that stops on whole pages, with the page count and
 * images coming from the StreetViewDataAdapter stored under STREET_VIEW_DATA_ADAPTER.
 * setModelReader binds the three buttons' click listeners to gallery keys and registers a listener
 * that rebinds every page when the adapter object changes. Each page is a SigStreetViewItemView
 * with its own holder model: binding writes the index, clears the image and asks the data adapter
 * to deliver the image for that position. reload and close scroll one page back or forward from
 * the first visible position.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavStreetViewGalleryView;
import com.obsatro.navui.viewkit.NavStreetViewItemView;

import java.util.Set;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.model.ModelReader;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.StreetViewImageListener;
import app.navview.CompletionCallback;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;

/**
 * A gallery of street view images, one page each, taken from the STREET_VIEW_DATA_ADAPTER, with
 * previous, next and close buttons whose clicks go to the model's listeners.
 */
public class SigStreetViewGalleryView extends ModelBackedComponent<NavStreetViewGalleryView.StreetViewGalleryKey>
        implements NavStreetViewGalleryView {
    /**
     * Found in the inflated layout; the snap helper attached in the constructor makes it stop on
     * whole pages.
     */
    public final RecyclerView galleryList;
    /**
     * Kept so the paging methods can ask which position is first visible.
     */
    public final LinearLayoutManager layoutManager;
    public final NavButton previousButton;
    public final NavButton nextButton;
    public final NavButton closeButton;
    /**
     * Created with the field so the constructor can attach it before any model exists; it reads
     * the data adapter on each call, so it reports zero pages until a reader is present.
     */
    public final GalleryAdapter adapter = new GalleryAdapter();
    public ModelReader<StreetViewGalleryKey> modelReader;

    /**
     * Registered only on STREET_VIEW_DATA_ADAPTER; a new adapter object can mean a new count and
     * new images, so every page is rebound rather than a range.
     */
    public final Model.Listener dataAdapterListener = new Model.Listener() {
        @Override
        public void onChanged() {
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Holds one page: its item view and the model that the thumbnail callback fills.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final SigStreetViewItemView itemView2;
        /**
         * Per-page model the item view listens to; each bind writes into it, so one holder serves
         * many positions over its life.
         */
        public final BaseModel<NavStreetViewItemView.StreetViewItemKey> model =
                new BaseModel<>(NavStreetViewItemView.StreetViewItemKey.class);

        public ViewHolder(final SigStreetViewItemView itemView2) {
            super(itemView2.getView());
            this.itemView2 = itemView2;
            itemView2.setModelReader(model);
        }
    }

    public final class GalleryAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Each page shares the gallery's viewContext and uses the parent's context.
            SigStreetViewItemView item = new SigStreetViewItemView(viewContext, parent.getContext(), null);
            // Full-size pages, together with the snap helper, make one image fill the list at a
            // time.
            item.getView().setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new ViewHolder(item);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.model.putInt(NavStreetViewItemView.StreetViewItemKey.STREET_VIEW_INDEX, position);
            // Resets the image before the request so a recycled holder does not keep the value
            // left from its previous position while the new one is fetched.
            holder.model.putDrawableDescriptor(NavStreetViewItemView.StreetViewItemKey.STREET_VIEW_IMAGE, null);
            StreetViewDataAdapter data = getDataAdapter();
            // Without an adapter the page keeps its index and an empty image.
            if (data != null) {
                data.bindView(position, new StreetViewImageListener(holder));
            }
        }

        @Override
        public int getItemCount() {
            StreetViewDataAdapter data = getDataAdapter();
            return data == null ? 0 : data.getCount();
        }
    }

    public SigStreetViewGalleryView(final ViewHost viewHost, final Context context, final AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public SigStreetViewGalleryView(final ViewHost viewHost, final Context context, final AttributeSet attrs, final int defStyle) {
        super(viewHost, context, StreetViewGalleryKey.class);
        // Must run before the lookups below, which search the inflated rootView.
        inflateView(SigRelativeLayout.class, attrs, defStyle, 0, R.layout.navui_sigstreetviewgalleryview);
        galleryList = (RecyclerView) rootView.findViewById(R.id.navui_streetViewGalleryList);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        galleryList.setLayoutManager(layoutManager);
        galleryList.setAdapter(adapter);
        new PagerSnapHelper().attachToRecyclerView(galleryList);
        previousButton = (NavButton) findViewTyped(R.id.navui_streetViewGalleryPreviousButton);
        nextButton = (NavButton) findViewTyped(R.id.navui_streetViewGalleryNextButton);
        closeButton = (NavButton) findViewTyped(R.id.navui_streetViewGalleryCloseButton);
    }

    public final StreetViewDataAdapter getDataAdapter() {
        return modelReader == null ? null
                : (StreetViewDataAdapter) modelReader.getObject(StreetViewGalleryKey.STREET_VIEW_DATA_ADAPTER);
    }

    @Override
    public void setModelReader(final ModelReader<StreetViewGalleryKey> reader) {
        // Detaches from the old reader first so a replaced model no longer triggers rebinds here.
        if (modelReader != null) {
            modelReader.removeModelChangedListener(StreetViewGalleryKey.STREET_VIEW_DATA_ADAPTER, dataAdapterListener);
        }
        modelReader = reader;
        if (reader == null) {
            return;
        }
        // Each button gets a filtered view of the reader that exposes one gallery key as its
        // CLICK_LISTENER, so a click reaches the listeners stored under
        // PREVIOUS_PAGE_BUTTON_CLICK_LISTENER, NEXT_PAGE_BUTTON_CLICK_LISTENER or
        // CLOSE_BUTTON_CLICK_LISTENER.
        previousButton.setModel(FilterModel.create(reader, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, StreetViewGalleryKey.PREVIOUS_PAGE_BUTTON_CLICK_LISTENER));
        nextButton.setModel(FilterModel.create(reader, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, StreetViewGalleryKey.NEXT_PAGE_BUTTON_CLICK_LISTENER));
        closeButton.setModel(FilterModel.create(reader, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, StreetViewGalleryKey.CLOSE_BUTTON_CLICK_LISTENER));
        reader.addModelChangedListener(StreetViewGalleryKey.STREET_VIEW_DATA_ADAPTER, dataAdapterListener, true);
    }

    @Override
    public void setModel(final Model<StreetViewGalleryKey> model) {
        this.model = model;
        setModelReader(model);
    }

    /**
     * The previous-page button's listener calls this: the gallery moves back one page.
     */
    @Override
    public void reload() {
        // For example, with page 3 first visible this scrolls to 2; at page 0, or at NO_POSITION
        // (-1) while the list is empty, it does nothing.
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position > 0) {
            galleryList.smoothScrollToPosition(position - 1);
        }
    }

    /**
     * The next-page button's listener calls this: the gallery moves on one page.
     */
    @Override
    public void close() {
        int position = layoutManager.findFirstVisibleItemPosition();
        // With 5 pages and page 3 first visible this scrolls to 4; at page 4 the check 5 < 5 fails
        // and nothing happens, as it does for NO_POSITION.
        if (position != RecyclerView.NO_POSITION && position + 1 < adapter.getItemCount()) {
            galleryList.smoothScrollToPosition(position + 1);
        }
    }

    @Override
    public void onFocusChanged2(final CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public void onFocusLost(final CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Only the three buttons take focus, in the order previous, next, close; the pages are not
        // offered.
        FocusableViewSet views = new FocusableViewSet();
        views.addViewFromHolder(previousButton);
        views.addViewFromHolder(nextButton);
        views.addViewFromHolder(closeButton);
        return views;
    }

    @Override
    public boolean isVisible() {
        return rootView.getVisibility() == View.VISIBLE;
    }
}
