/*
 * Shows route cards in a RecyclerView and keeps them in step with a panel model whose listeners
 * are registered in setModel. With portrait orientation and portrait mode enabled, cards scroll
 * horizontally with page snapping and a page indicator; otherwise they stack vertically with
 * bottom spacing. Each bind copies one RouteItem into the card's own item model through one
 * transaction, and picks the display state from sentinel ids. Focus, snap and drive-button events
 * go back to the panel model's listener callbacks, and the notify helpers forward them only for
 * real routes.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.sigviewkit.recyclerview.CenterZoomLinearLayoutManager;
import com.obsatro.navui.viewkit.NavFormattedLocationView;
import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteListItemView;
import com.obsatro.navui.viewkit.NavSpecialSectionBar;

import app.screen.NavUtils;
import app.ui.descriptor.string.StringDescriptor;
import app.navui.binding.RouteComparisonClickListener;
import app.navui.binding.AddStopButtonUpdater;
import app.navui.binding.RouteComparisonCallback;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.RouteDiffUpdater;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.RouteComparisonDriveClick;
import app.navui.binding.RouteComparisonClickHandler;
import app.navui.binding.RouteComparisonBinder;
import app.navui.binding.RouteComparisonCallback2;
import app.navui.binding.RouteComparisonKeyListener;
import app.navui.binding.RouteComparisonSelectionBinder;
import app.navui.binding.RouteComparisonItemSelector;
import app.navui.binding.RouteComparisonBinder2;
import app.navui.binding.RouteComparisonUpdater;
import app.navui.binding.ValidIndexPredicate;
import app.navui.binding.RouteComparisonUpdater2;
import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.focus.FocusableViewWrapper;
import app.focus.ViewGroupFocusableWrapper;
import app.data.Result2;
import app.data.ObservableSource;
import app.navview.CompletionCallback;
import app.navview.ViewHost;
import app.navview.Visibility2;
import app.navview.ViewStateHelper;
import app.navview.LayoutDirectionHelper;
import app.model.ModelReaders;
import app.ui.search.AppUtilsKt;
import app.text.quantity.QuantityDescriptor;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.pagedots.PageIndicatorDecoration;
import app.ui.pagedots.BottomSpacingDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.PagerSnapHelper;

public class SigRouteComparisonPanelView extends ModelBackedComponent<NavRouteComparisonPanelView.Attributes>
        implements NavRouteComparisonPanelView {
    /**
     * Binding fills these slots in order from routeTypeIndicators and nulls the rest, so the
     * length of this array caps how many icons a card shows: here one.
     */
    public static final NavRouteListItemView.Attributes[] routeTypeIconKeys = new NavRouteListItemView.Attributes[] {
            NavRouteListItemView.Attributes.ROUTE_TYPE_ICON };
    /**
     * Binding fills the four special-section slots from paired labels and indicators and nulls any
     * slot left over.
     */
    public static final NavRouteListItemView.Attributes[] specialSectionKeys = new NavRouteListItemView.Attributes[] {
            NavRouteListItemView.Attributes.SPECIAL_SECTION_ITEM1, NavRouteListItemView.Attributes.SPECIAL_SECTION_ITEM2,
            NavRouteListItemView.Attributes.SPECIAL_SECTION_ITEM3, NavRouteListItemView.Attributes.SPECIAL_SECTION_ITEM4
    };


    public final NavButton addStopButton;
    public final boolean isPortrait;
    /**
     * Comes from a theme attribute that defaults to true; together with isPortrait it chooses the
     * pager layouts and the portrait card layout.
     */
    public final boolean isPortraitModeEnabled;
    /**
     * Takes the theme value, with default 1200, only when the host has animation enabled, and is 0
     * otherwise.
     */
    public final int placeholderDisplayDelay;
    public final NavFormattedLocationView formattedLocationView;
    public final RecyclerView routeItemsContainer;
    /**
     * Holds focus wrappers for the real-route cards that have been bound; getDefaultViews and
     * getFocusableViews copy from it.
     */
    public final FocusableViewSet focusableViews = new FocusableViewSet();
    /**
     * Built once in the constructor with id Long.MIN_VALUE; addPlaceholderRoute appends this same
     * instance.
     */
    public final RouteItem placeholderRoute;

    public RouteItem selectedRoute;
    public boolean isFocusedRouteSelected;
    /**
     * Position of selectedRoute in routes, or -1 when there is none; updateSelectedIndex
     * recomputes it, and binding compares each position against it.
     */
    public int selectedIndex = -1;
    /**
     * Backing list of the adapter; every position passed to the adapter indexes into it.
     */
    public final List<NavRouteComparisonPanelView.RouteItem> routes = new ArrayList<>();

    /**
     * Starts as GONE; it is written into every card, and the route type text is set only while it
     * is VISIBLE.
     */
    public Visibility2 routeTypeTextVisibility = Visibility2.GONE;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> routesAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View layout;
            // Uses the same orientation test as the panel layout, so the card layout always
            // matches the panel's scroll direction.
            if (isPortrait && isPortraitModeEnabled) {
                layout = LayoutInflater.from(context).inflate(
                        R.layout.navui_sigroutecomparisonpanelview_listitem, viewGroup, false);
            } else {
                layout = LayoutInflater.from(context).inflate(
                        R.layout.navui_sigroutecomparisonpanelview_listitem_land, viewGroup, false);
            }
            // Copies the panel's layout direction so that cards follow a right-to-left panel.
            layout.setLayoutDirection(rootView.getLayoutDirection());
            return new RouteItemViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RouteItemViewHolder viewHolder = (RouteItemViewHolder) holder;
            // Holders are recycled, so the shared listeners are attached again on every bind.
            viewHolder.itemView.getView().setOnKeyListener(keyListener);
            viewHolder.itemView.getView().setOnClickListener(clickListener);
            boolean isCardSelected = selectedIndex == position;
            RouteItem model = routes.get(position);
            // Every write below goes into this transaction, and none of it is applied to the item
            // model until commit is called near the end of the method.
            ModelTransaction transaction = viewHolder.itemModel.startTransaction();
            transaction.putEnum(NavRouteListItemView.Attributes.ROUTE_TYPE_TEXT_VISIBILITY, routeTypeTextVisibility);
            // The panel-level binder runs only while the panel model is set.
            Result2.ofNullable(SigRouteComparisonPanelView.this.model)
                    .ifPresent(new RouteComparisonBinder(transaction, viewHolder));
            QuantityDescriptor timeInformation = model.timeInformation;
            // A missing time is written as the EMPTY quantity rather than null.
            if (timeInformation == null) {
                transaction.putObject(NavRouteListItemView.Attributes.TIMESTAMP, QuantityDescriptor.EMPTY);
            } else {
                transaction.putObject(NavRouteListItemView.Attributes.TIMESTAMP, timeInformation);
            }
            transaction.putStringDescriptor(NavRouteListItemView.Attributes.TIMEZONE_OFFSET_TEXT, model.timezoneOffset);
            List<QuantityDescriptor> distances = model.distances;
            // Requires at least one distance, because an empty list would throw here; the
            // placeholder supplies a single EMPTY distance for this reason.
            transaction.putObject(NavRouteListItemView.Attributes.DISTANCE, distances.get(0));
            // The item model outlives each bind, so the secondary distance is hidden first and
            // shown again only when a second distance exists.
            transaction.putEnum(NavRouteListItemView.Attributes.DISTANCE_SECONDARY_VISIBILITY, Visibility2.GONE);
            if (distances.size() > 1) {
                transaction.putObject(NavRouteListItemView.Attributes.DISTANCE_SECONDARY, distances.get(1));
                transaction.putEnum(NavRouteListItemView.Attributes.DISTANCE_SECONDARY_VISIBILITY, Visibility2.VISIBLE);
            }
            // Both delay rows are reset to GONE first; with one delay only the primary row shows,
            // and with two or more both rows show.
            transaction.putEnum(NavRouteListItemView.Attributes.DELAY_VISIBILITY, Visibility2.GONE);
            transaction.putEnum(NavRouteListItemView.Attributes.DELAY_SECONDARY_VISIBILITY, Visibility2.GONE);
            if (!model.delayTimes.isEmpty()) {
                transaction.putObject(NavRouteListItemView.Attributes.DELAY_PRIMARY, model.delayTimes.get(0));
                transaction.putEnum(NavRouteListItemView.Attributes.DELAY_VISIBILITY, Visibility2.VISIBLE);
                if (model.delayTimes.size() > 1) {
                    transaction.putObject(NavRouteListItemView.Attributes.DELAY_SECONDARY, model.delayTimes.get(1));
                    transaction.putEnum(NavRouteListItemView.Attributes.DELAY_SECONDARY_VISIBILITY, Visibility2.VISIBLE);
                }
            }
            // Because && binds tighter than ||, the drive button is always shown in portrait pager
            // mode; otherwise it shows only on the selected card of a real route.
            boolean visible = isPortrait && isPortraitModeEnabled
                    || isRealRoute(model.id) && isCardSelected;
            transaction.putEnum(NavRouteListItemView.Attributes.DRIVE_BUTTON_VISIBILITY,
                    visible ? Visibility2.VISIBLE : Visibility2.GONE);
            // Old drive callbacks are removed before the new one is added, so a recycled card
            // keeps only the callback for the route it now shows.
            for (Model.Callback2 callback : viewHolder.itemModel.getModelCallbacks(
                    NavRouteListItemView.Attributes.DRIVE_BUTTON_LISTENER)) {
                viewHolder.itemModel.removeModelCallback(NavRouteListItemView.Attributes.DRIVE_BUTTON_LISTENER, callback);
            }
            transaction.addModelCallback(NavRouteListItemView.Attributes.DRIVE_BUTTON_LISTENER,
                    new RouteComparisonClickHandler(SigRouteComparisonPanelView.this, model));
            for (Model.Callback2 callback : viewHolder.itemModel.getModelCallbacks(
                    NavRouteListItemView.Attributes.DRIVE_BUTTON_DISABLED_LISTENER)) {
                viewHolder.itemModel.removeModelCallback(NavRouteListItemView.Attributes.DRIVE_BUTTON_DISABLED_LISTENER,
                        callback);
            }
            transaction.addModelCallback(NavRouteListItemView.Attributes.DRIVE_BUTTON_DISABLED_LISTENER,
                    new RouteComparisonDriveClick(SigRouteComparisonPanelView.this, model));
            List<StringDescriptor> labels = model.specialSectionLabels;
            List<DrawableDescriptor> indicators = model.specialIndicators;
            int size = labels.size();
            // Slots are written only when labels and indicators have the same count, and are left
            // as they were otherwise. For example, 2 of each fills ITEM1 and ITEM2 and nulls ITEM3
            // and ITEM4, while 6 of each fills only the first four.
            if (size == indicators.size()) {
                size = Math.min(specialSectionKeys.length, labels.size());
                for (int i = 0; i < size; i++) {
                    transaction.putObject(specialSectionKeys[i],
                            new NavSpecialSectionBar.SpecialSectionItem(indicators.get(i), labels.get(i)));
                }
                for (int i = size; i < specialSectionKeys.length; i++) {
                    transaction.putObject(specialSectionKeys[i], null);
                }
            }

            NavRouteListItemView.Attributes[] keys = routeTypeIconKeys;
            List<DrawableDescriptor> icons = model.routeTypeIndicators;
            // Same fill-then-null pattern as the special sections: one icon fills the single slot,
            // and none writes null into it.
            int iconCount = Math.min(keys.length, icons.size());
            int index = 0;
            while (index < iconCount) {
                transaction.putDrawableDescriptor(keys[index], icons.get(index));
                index++;
            }
            while (index < keys.length) {
                transaction.putDrawableDescriptor(keys[index], null);
                index++;
            }
            // The sentinel ids choose the state: MIN_VALUE gives the placeholder, MAX_VALUE gives
            // the no-route card, and any other id gives a normal route card.
            if (model.id == Long.MIN_VALUE) {
                transaction.putEnum(NavRouteListItemView.Attributes.DISPLAY_STATE,
                        NavRouteListItemView.DisplayState.DISPLAY_PLACEHOLDER);
            } else if (model.id == Long.MAX_VALUE) {
                transaction.putEnum(NavRouteListItemView.Attributes.DISPLAY_STATE,
                        NavRouteListItemView.DisplayState.DISPLAY_NO_ROUTE_POSSIBLE_ITEM);
                if (routeTypeTextVisibility == Visibility2.VISIBLE) {
                    transaction.putStringDescriptor(NavRouteListItemView.Attributes.ROUTE_TYPE_TEXT,
                            model.routeTypeDescriptor);
                }
            } else {
                transaction.putEnum(NavRouteListItemView.Attributes.DISPLAY_STATE,
                        NavRouteListItemView.DisplayState.DISPLAY_ROUTE_ITEM);
                if (routeTypeTextVisibility == Visibility2.VISIBLE) {
                    transaction.putStringDescriptor(NavRouteListItemView.Attributes.ROUTE_TYPE_TEXT,
                            model.routeTypeDescriptor);
                }
                // Only normal route cards are registered for focus; a ViewGroup gets the group
                // wrapper and any other view gets the plain wrapper.
                if (viewHolder.itemView.getView() instanceof ViewGroup) {
                    focusableViews.add(new ViewGroupFocusableWrapper((ViewGroup) viewHolder.itemView.getView()));
                } else {
                    focusableViews.add(new FocusableViewWrapper(viewHolder.itemView.getView()));
                }
            }
            // The tag lets dispatchFocusChanged, and any code that holds only the view, read back
            // the bound RouteItem.
            viewHolder.itemView.getView().setTag(R.id.navui_sigRouteComparisonItemTag, model);
            viewHolder.itemView.getView().setSelected(isCardSelected);
            transaction.commit();
            // When the first card is selected, all three model flags are true and more than one
            // route exists, the card shows either the route or the placeholder depending on
            // isFocusedRouteSelected, then returns. Every other case reaches showNoRoutePossible.
            if (isCardSelected && position == 0) {
                Model<NavRouteComparisonPanelView.Attributes> panelModel = SigRouteComparisonPanelView.this.model;
                if (panelModel != null
                        && panelModel.getBoolean(NavRouteComparisonPanelView.Attributes.IS_TRIP_PROPOSAL_COMPLETE, false)
                        && panelModel.getBoolean(NavRouteComparisonPanelView.Attributes.IS_AUTOCOMPLETE_FEATURE_ENABLED, false)
                        && panelModel.getBoolean(NavRouteComparisonPanelView.Attributes.SHOW_AUTO_SELECT_ROUTE_COMPARISON, false)
                        && routes.size() > 1) {
                    if (isFocusedRouteSelected) {
                        viewHolder.itemView.showRouteItem();
                        return;
                    }
                    viewHolder.itemView.showPlaceholder();
                    return;
                }
            }
            viewHolder.itemView.showNoRoutePossible();
        }


        @Override
        public int getItemCount() {
            return routes.size();
        }
    };
    /**
     * One key listener and one click listener are shared by all cards and receive this panel.
     */
    public final View.OnKeyListener keyListener = new RouteComparisonKeyListener(this);
    public final View.OnClickListener clickListener = new RouteComparisonClickListener(this);

    /**
     * Diffs route lists by id, but lets an old placeholder stand for whatever item replaces it.
     */
    public static final class RouteItemDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
        public final List<NavRouteComparisonPanelView.RouteItem> oldList;
        public final List<NavRouteComparisonPanelView.RouteItem> newList;

        public RouteItemDiffCallback(List<NavRouteComparisonPanelView.RouteItem> oldList,
                              List<NavRouteComparisonPanelView.RouteItem> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return this.oldList.size();
        }

        @Override
        public int getNewListSize() {
            return this.newList.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // always re-bind the placeholder
            return this.oldList.get(oldItemPosition).id != Long.MIN_VALUE && this.oldList.get(oldItemPosition)
                    .equals(this.newList.get(newItemPosition));
        }

        /**
         * For example, replacing [placeholder] with [route 7] reports the same item with changed
         * contents, which is one change at position 0.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // keep the placeholder ID consistent
            return this.oldList.get(oldItemPosition).id == Long.MIN_VALUE ||
                    this.oldList.get(oldItemPosition).id == this.newList.get(newItemPosition).id;
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // Only a replaced placeholder carries a payload, namely the new item; every other
            // change returns null.
            if (this.oldList.get(oldItemPosition).id == Long.MIN_VALUE) {
                return this.newList.get(newItemPosition);
            }
            return null;
        }
    }


    public SigRouteComparisonPanelView(ViewHost viewHost, Context context, AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public SigRouteComparisonPanelView(final ViewHost viewHost, Context context, AttributeSet attrs, int styleAttr) {
        super(viewHost, context, NavRouteComparisonPanelView.Attributes.class);
        // The orientation is read once and kept in a final field, so it stays fixed for the life
        // of this view.
        isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        isPortraitModeEnabled = NavUtils.getAttrBoolean(context, R.attr.navui_homeScreenPanelsPortraitModeEnabled,
                true);
        if (isPortrait && isPortraitModeEnabled) {
            inflateView(LinearLayout.class, attrs, styleAttr, 0, R.layout.navui_sigroutecomparisonpanelview);
        } else {
            inflateView(LinearLayout.class, attrs, styleAttr, 0, R.layout.navui_sigroutecomparisonpanelview_land);
        }
        ((LinearLayout) rootView).setOrientation(LinearLayout.VERTICAL);
        // Defaults to 8 when the theme lacks the attribute; it is used only as the bottom spacing
        // of the vertical list.
        final int marginBottom = NavUtils.getDimensionAttr(context, R.attr.navui_commonMargin, 8);

        routeItemsContainer = (RecyclerView) rootView.findViewById(R.id.navui_routeItemsContainer);
        addStopButton = (NavButton) findViewTyped(R.id.navui_addStopButton);
        formattedLocationView = (NavFormattedLocationView) findViewTyped(R.id.navui_formattedlocationview);
        // With no item animator, adapter notifications change the cards without any animation.
        routeItemsContainer.setItemAnimator(null);
        if (viewHost.isAnimationEnabled()) {
            placeholderDisplayDelay = NavUtils.getAttrDataOrDefault(
                    context, R.attr.navui_routeListItemPlaceholderDisplayDelay, 1200);
        } else {
            placeholderDisplayDelay = 0;
        }

        if (isPortrait && isPortraitModeEnabled) {
            // Focus moves to a child only when dispatchFocusChanged accepts it, which requires a
            // real route other than the selected one.
            CenterZoomLinearLayoutManager layoutManager = new CenterZoomLinearLayoutManager(this.context) {
                @Override
                public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
                    if (dispatchFocusChanged(SigRouteComparisonPanelView.this, child)) {
                        return super.onRequestChildFocus(parent, state, child, focused);
                    }
                    return false;
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            routeItemsContainer.setLayoutManager(layoutManager);

            // Each snap to a valid position reports that route as clicked; a target of -1 or a
            // position past the end reports nothing.
            SnapHelper helper = new PagerSnapHelper() {
                @Override
                public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManagerInstance, int velocityX, int velocityY) {
                    int targetPosition = super.findTargetSnapPosition(layoutManagerInstance, velocityX, velocityY);
                    if (targetPosition < routes.size() && targetPosition != -1) {
                        RouteItem route = routes.get(targetPosition);
                        notifyRouteItemClicked(route);
                    }
                    return targetPosition;
                }
            };

            // Reads the pager indicator style by index into the attribute array, with defaults,
            // and recycles the TypedArray once the values are taken.
            TypedArray indicatorStyle = context.obtainStyledAttributes(attrs,
                    StyleAttrIds.ROUTE_COMPARISON_PAGER_INDICATOR,
                    R.attr.navui_routeComparisonPanelPagerIndicatorStyle, 0);
            final int padding = indicatorStyle.getDimensionPixelOffset(1, 0);
            final int colorActive = indicatorStyle.getColor(0, Color.WHITE);
            final int colorInactive = indicatorStyle.getColor(2, Color.GRAY);
            final int activeWidth = indicatorStyle.getDimensionPixelSize(4, 0);
            final int activeHeight = indicatorStyle.getDimensionPixelSize(5, 0);
            final int borderWidth = indicatorStyle.getDimensionPixelSize(3, 0);
            indicatorStyle.recycle();
            routeItemsContainer.addItemDecoration(new PageIndicatorDecoration(colorActive, colorInactive, activeWidth, activeHeight,
                    padding, borderWidth));
            // Prefetches three items when the list first lays out.
            layoutManager.setInitialPrefetchItemCount(3);
            helper.attachToRecyclerView(routeItemsContainer);
        } else {
            // The vertical manager applies the same focus filter through dispatchFocusChanged.
            LinearLayoutManager layoutManager = new SigRouteComparisonPanelViewLayoutManager(this, this.context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            routeItemsContainer.setLayoutManager(layoutManager);
            routeItemsContainer.addItemDecoration(new BottomSpacingDecoration(marginBottom));
        }

        // The single EMPTY distance satisfies distances.get(0) in binding; every other list is
        // empty, so the delay rows stay hidden and the icon slots are nulled.
        placeholderRoute = new RouteItem(Long.MIN_VALUE,
                Collections.singletonList(QuantityDescriptor.EMPTY),
                QuantityDescriptor.EMPTY, null,
                Collections.emptyList(),
                Collections.emptyList(),
                Collections.emptyList(), null,
                Collections.emptyList());
        routeItemsContainer.setAdapter(routesAdapter);
    }

    /**
     * Returns false when the focused child has no RouteItem tag, holds the same instance as
     * selectedRoute, or is a sentinel item. Otherwise it tells every ROUTE_ITEM_FOCUSED_LISTENER
     * callback, when a model is set, and returns true so the layout manager lets the focus
     * through.
     */
    public static boolean dispatchFocusChanged(SigRouteComparisonPanelView view, View focusedView) {
        RouteItem focusedItem = (RouteItem) focusedView.getTag(R.id.navui_sigRouteComparisonItemTag);
        if (view.selectedRoute == focusedItem || focusedItem == null ||
                !view.isRealRoute(focusedItem.id)) {
            return false;
        }
        if (view.model != null && view.isRealRoute(focusedItem.id)) {
            AppUtilsKt.forEach(view.model.getModelCallbacks(
                    NavRouteComparisonPanelView.Attributes.ROUTE_ITEM_FOCUSED_LISTENER),
                    new RouteComparisonCallback(focusedItem));
        }
        return true;
    }


    // Long.MIN_VALUE marks the placeholder item, Long.MAX_VALUE an item without a possible route
    public final boolean isRealRoute(long route) {
        return route != Long.MIN_VALUE && route != Long.MAX_VALUE;
    }

    /**
     * Forwards the route to every ROUTE_ITEM_CLICKED_LISTENER callback, doing nothing for sentinel
     * items or when there is no model.
     */
    public final void notifyRouteItemClicked(RouteItem route) {
        if (this.model != null && isRealRoute(route.id)) {
            AppUtilsKt.forEach(this.model.getModelCallbacks(
                    NavRouteComparisonPanelView.Attributes.ROUTE_ITEM_CLICKED_LISTENER),
                    new RouteComparisonCallback2(route));
        }
    }

    /**
     * Same filter as for clicks, but the callbacks are taken from DRIVE_BUTTON_CLICK_LISTENER.
     */
    public final void notifyDriveButtonClicked(RouteItem routeItem) {
        if (this.model != null && isRealRoute(routeItem.id)) {
            AppUtilsKt.forEach(this.model.getModelCallbacks(
                    NavRouteComparisonPanelView.Attributes.DRIVE_BUTTON_CLICK_LISTENER),
                    new RouteComparisonItemSelector(routeItem));
        }
    }

    /**
     * indexOf compares with equals. For example, if selectedRoute is the third entry the index
     * becomes 2, and a null route or one not in the list gives -1.
     */
    public final void updateSelectedIndex() {
        selectedIndex = Result2.ofNullable(this.selectedRoute).map(routes::indexOf)
                .orElse(-1);
    }

    /**
     * Wraps the current index and filters it through ValidIndexPredicate.
     */
    public final Result2<Integer> observeSelectedIndex() {
        Result2 values = Result2.ofNullable(this.selectedIndex);
        return values.filter(ValidIndexPredicate.INSTANCE, new ObservableSource(values));
    }

    /**
     * Appends the placeholder only while a model is set, the trip proposal is not complete, and
     * the list does not contain it yet. For example, with 2 routes the placeholder is inserted at
     * position 2.
     */
    public final void addPlaceholderRoute() {
        Model<NavRouteComparisonPanelView.Attributes> model = this.model;
        if (model == null || model.getBoolean(NavRouteComparisonPanelView.Attributes.IS_TRIP_PROPOSAL_COMPLETE, false)) {
            return;
        }
        if (!routes.contains(this.placeholderRoute)) {
            routes.add(this.placeholderRoute);
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = routesAdapter;
            adapter.notifyItemRangeInserted(routes.size() - 1, 1);
        }
    }

    /**
     * The route cards take the first focus.
     */
    @Override
    public List<Focusable> getDefaultViews() {
        // Returns a copy, so callers cannot change the panel's own set.
        return new ArrayList<Focusable>(focusableViews);
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Combines the route cards with the add-stop button into a new set.
        FocusableViewSet focusableViewSet = new FocusableViewSet();
        focusableViewSet.addAll(focusableViews);
        focusableViewSet.addView(addStopButton.getView());
        return focusableViewSet;
    }

    @Override
    public void setModel(Model<NavRouteComparisonPanelView.Attributes> model) {
        // A non-null model gets its change listeners and child readers registered; a null model
        // clears the routes and the selection instead.
        this.model = model;
        if (model != null) {
            model.addModelChangedListener(NavRouteComparisonPanelView.Attributes.ROUTES, new RouteDiffUpdater(this));
            this.model.addModelChangedListener(NavRouteComparisonPanelView.Attributes.IS_TRIP_PROPOSAL_COMPLETE,
                    new RouteComparisonUpdater2(this));
            this.model.addModelChangedListener(NavRouteComparisonPanelView.Attributes.ROUTE_TYPE_TEXT_VISIBILITY,
                    new RouteComparisonUpdater(this));
            this.model.addModelChangedListener(NavRouteComparisonPanelView.Attributes.SELECTED_ROUTE,
                    new RouteComparisonSelectionBinder(this));
            this.model.addModelChangedListener(NavRouteComparisonPanelView.Attributes.SELECTED_ITEM_CHANGED_AT_LEAST_ONCE,
                    new RouteComparisonBinder2(this));
            this.model.addModelChangedListener(NavRouteComparisonPanelView.Attributes.SHOW_ADD_STOP_BUTTON,
                    new AddStopButtonUpdater(this));
            // The location view reads its FORMATTED_LOCATION from the panel model's
            // FORMATTED_LOCATION through a filtered reader.
            this.formattedLocationView.setModelReader(ModelReaders.createReader(this.model,
                    NavFormattedLocationView.FormattedLocationAttribute.class).addFilter(
                    NavFormattedLocationView.FormattedLocationAttribute.FORMATTED_LOCATION,
                    NavRouteComparisonPanelView.Attributes.FORMATTED_LOCATION));
            // Maps the button's text and click listener onto the panel model's add-stop
            // attributes.
            this.addStopButton.setModel(ModelReaders.createReader(this.model, NavButton.ButtonProperty.class)
                    .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR,
                            NavRouteComparisonPanelView.Attributes.ADD_STOP_BUTTON_TEXT)
                    .addFilter(NavButton.ButtonProperty.CLICK_LISTENER,
                            NavRouteComparisonPanelView.Attributes.ADD_STOP_BUTTON_CLICK_LISTENER));
            return;
        }
        // Clears the list and notifies the adapter first, then updateSelectedIndex sets the index
        // back to -1.
        this.routes.clear();
        this.selectedRoute = null;
        routesAdapter.notifyDataSetChanged();
        updateSelectedIndex();
    }

    /**
     * Each holder creates one item model and keeps it for its card, which is why binding must
     * reset or overwrite every slot it uses.
     */
    public static class RouteItemViewHolder extends RecyclerView.ViewHolder {
        public final Model<NavRouteListItemView.Attributes> itemModel;
        public final NavRouteListItemView itemView;

        public RouteItemViewHolder(View view) {
            super(view);
            this.itemView = (NavRouteListItemView) NavUtils.getInterface(view);
            this.itemModel = new BaseModel<>(NavRouteListItemView.Attributes.class);
            this.itemView.setModelReader(this.itemModel);
        }
    }

    @Override
    public void onFocusChanged2(CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }
}
