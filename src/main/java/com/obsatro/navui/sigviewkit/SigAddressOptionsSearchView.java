/*
 * Drives a search screen made of a header and a RecyclerView of address-option buttons from a
 * ModelReader of BaseSearchProperty. setModelReader stores the reader and, when it is non-null,
 * calls setFilterModels. That method binds the header and registers two kinds of listener: one
 * rebuilds addressOptions and refreshes the adapter, and one switches list visibility and the
 * header background by screen mode. The adapter reads addressOptions for its count, view types and
 * bindings, and stamps each button with its item id so getFocusableViews can find it. onLayout
 * passes viewable-area callbacks to the safe-area helper, and a global-layout listener keeps this
 * view's height equal to the window's visible frame.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.viewkit.NavAddressOptionsSearchView;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavSearchHeaderView;

import app.navui.binding.AddressOptionClickListener;
import app.navui.binding.AddressOptionViewHolder;
import app.navui.binding.GlobalLayoutInvoker;
import app.ui.nip.AttachListenerBinder;
import app.ui.search2.AddressOptionListItem;
import app.ui.search2.SafeAreaController;
import app.ui.search2.SearchModelFilters;
import app.context.ContextualMenuProvider;
import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.focus.FocusableViewWrapper;
import app.model.ModelReader;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.screen.NavUtils;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ListMode;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * Implementation of {@link NavAddressOptionsSearchView}.
 */
@SuppressLint("ViewConstructor")
public final class SigAddressOptionsSearchView extends ConstraintLayout implements NavAddressOptionsSearchView
{
    /**
     * This is the defStyle value that the three-argument constructor passes on.
     */
    public static final int defaultValue = 0;

    public final RecyclerView addressOptionsList;

    public final NavSearchHeaderView headerView;

    public final SafeAreaController viewableAreaHelper;

    public final View searchSafeArea;

    public final OptionsAdapter adapter;

    public final ViewHost viewContext;

    public final LayoutInflater inflater;

    public final Drawable backgroundDrawable;

    /**
     * The field is replaced with a new list on each model change rather than edited in place. The
     * adapter and getFocusableViews always read whichever list is current.
     */
    public List<AddressOptionListItem> addressOptions;

    /**
     * Null until setModelReader is called, and onLayout skips safe-area work while it is null.
     */
    public ModelReader<BaseSearchProperty> modelReader;

    /**
     * A single Rect is reused to receive the window's visible frame on every layout pass.
     */
    public final Rect visibleFrame;

    public SigAddressOptionsSearchView(ViewHost viewContext, Context context, AttributeSet attrs)
    {
        this(viewContext, context, attrs, defaultValue);
    }

    /**
     * {@link RecyclerView.Adapter} for the address option buttons.
     */
    public final class OptionsAdapter extends RecyclerView.Adapter
    {
        /**
         * Primary items inflate one layout and the rest inflate another, so RecyclerView recycles
         * holders only within the same kind of button.
         */
        @Override
        public int getItemViewType(int position)
        {
            // 1 = primary button, 2 = secondary button
            return addressOptions.get(position).primary ? 1 : 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            AddressOptionViewHolder viewHolder = (AddressOptionViewHolder)holder;
            // The holder's model is reused across bindings, so the callback from the item it
            // showed before is removed first. Otherwise a recycled button could fire for an old
            // item.
            Model buttonModel = viewHolder.model;
            AddressOptionListItem item = addressOptions.get(position);
            buttonModel.removeModelCallback();
            // Text, icon and click listener are written in one transaction and applied together on
            // commit.
            ModelTransaction transaction = buttonModel.startTransaction();
            transaction.putStringDescriptor(NavButton.ButtonProperty.TEXT_DESCRIPTOR, item.text);
            transaction.putDrawableDescriptor(NavButton.ButtonProperty.DRAWABLE, item.icon);
            transaction.addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, new AddressOptionClickListener(SigAddressOptionsSearchView.this, item));
            transaction.commit();

            View view = viewHolder.button.getView();
            // Giving the button the item's id is what lets getFocusableViews find it with
            // findViewById. The ids come from getIconResId in setFilterModels.
            view.setId(item.itemId);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view;
            // Any viewType other than 1 gets the secondary layout. attachToRoot is false because
            // RecyclerView attaches the view itself.
            if (viewType == 1) {
                view = inflater.inflate(R.layout.navui_sigaddressoptionssearchview_primarybutton,
                        parent, false);
            } else {
                view = inflater.inflate(R.layout.navui_sigaddressoptionssearchview_secondarybutton,
                        parent, false);
            }
            return new AddressOptionViewHolder(view);
        }

        @Override
        public int getItemCount()
        {
            return addressOptions.size();
        }
    }

    public SigAddressOptionsSearchView(ViewHost viewContext, Context context, AttributeSet attrs,
                                       int defStyle)
    {
        super(context, attrs, defStyle);
        this.viewContext = viewContext;
        this.inflater = LayoutInflater.from(context);
        adapter = new OptionsAdapter();
        visibleFrame = new Rect();
        // An empty list keeps getItemCount at 0 until the model supplies options.
        addressOptions = Collections.emptyList();
        viewableAreaHelper = new SafeAreaController(context);

        // Inflates into this view, and the lookups that follow depend on the ids in this layout.
        inflate(context, R.layout.navui_sigaddressoptionssearchview, this);
        headerView = (NavSearchHeaderView) NavUtils.requireInterfaceById(this, R.id.navui_searchHeaderView);
        addressOptionsList = (RecyclerView) findViewById(R.id.navui_addressOptionsLayout);
        addressOptionsList.setAdapter(adapter);

        searchSafeArea = findViewById(R.id.navui_searchSafeArea);
        backgroundDrawable = NavUtils.getThemeDrawable(context, R.attr.navui_mapTitleBackground);

        // The lambda returns Unit.INSTANCE because it is handed to GlobalLayoutInvoker as a Kotlin
        // function returning Unit.
        GlobalLayoutInvoker updateHeightListener = new GlobalLayoutInvoker(() -> {
            updateAvailableScreenHeight();
            return Unit.INSTANCE;
        });
        // The height listener goes to an AttachListenerBinder registered for this view's
        // attach-state changes.
        addOnAttachStateChangeListener(new AttachListenerBinder(this, updateHeightListener));
    }

    /**
     * Matches the height of this view to the visible display frame of its window.
     */
    private void updateAvailableScreenHeight()
    {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Layout params are null until a parent has assigned them, and the height update waits
        // until then.
        if (layoutParams != null) {
            getWindowVisibleDisplayFrame(visibleFrame);
            // setLayoutParams is called only when the height differs, which stops repeated layout
            // requests. For example, a frame 1500 tall against params of 1920 sets 1500 once, and
            // the next pass finds them equal and does nothing.
            if (visibleFrame.height() != layoutParams.height) {
                layoutParams.height = visibleFrame.height();
                setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Returns whether the layout direction of this view is right-to-left.
     */
    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void resetSearch()
    {
        headerView.hideKeyboard();
    }

    @Override
    public NavSearchHeaderView getHeaderView()
    {
        return headerView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // Safe-area work runs after every layout pass, but only once a reader exists that holds
        // viewable-area listeners.
        if (modelReader == null) {
            return;
        }
        Collection listeners =
                modelReader.getModelCallbacks(NavBaseSearchView.BaseSearchProperty.MAP_VIEWABLE_AREA_LISTENER);
        if (listeners != null) {
            viewableAreaHelper.applySafeArea(searchSafeArea, listeners);
        }
    }

    @Override
    public void setModelReader(ModelReader<BaseSearchProperty> baseSearchModelReader)
    {
        this.modelReader = baseSearchModelReader;
        // A null reader is stored, but no bindings are removed, so listeners added for an earlier
        // reader stay registered on it.
        if (modelReader != null) {
            setFilterModels(modelReader);
        }
    }

    @Override
    public List<app.focus.Focusable> getDefaultViews() {
        // Default focus comes only from the header, never from the option buttons.
        List<app.focus.Focusable> defaultViews = new FocusableViewList();
        defaultViews.addAll(headerView.getDefaultViews());
        return defaultViews;
    }

    @Override
    public Set<app.focus.Focusable> getFocusableViews()
    {
        Set<app.focus.Focusable> focusableViews = new FocusableViewSet();
        focusableViews.addAll(headerView.getFocusableViews());

        List<View> optionViews = new ArrayList<>();
        // Only options that currently have a bound view are included. Items whose views are not
        // laid out return null from findViewById and are skipped.
        for (AddressOptionListItem item : addressOptions) {
            View optionView = addressOptionsList.findViewById(item.itemId);
            if (optionView != null) {
                optionViews.add(optionView);
            }
        }
        for (View optionView : optionViews) {
            focusableViews.add(new FocusableViewWrapper(optionView));
        }
        return focusableViews;
    }

    @Override
    public final ViewHost getViewContext()
    {
        return viewContext;
    }

    @Override
    public void onFocusChanged2(CompletionCallback callback)
    {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public void onFocusLost(CompletionCallback callback)
    {
        ViewStateHelper.reset(this, callback);
    }

    @Override
    public boolean isFocused()
    {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    @Deprecated
    public Model getModel()
    {
        ModelViewAccessors.getModel2(this);
        throw null;
    }

    @Deprecated
    public ModelReader getModelReader()
    {
        ModelViewAccessors.getModelReader2(this);
        throw null;
    }

    @Override
    @Deprecated
    public void setModel(Model model)
    {
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }

    @Override
    public View getView()
    {
        return this;
    }

    /**
     * Adds callbacks to the given modelReader. When the model changes an update of the backing array
     * is triggered.
     *
     * @param modelReader model reader for updates to the backing array for the RecyclerView.
     */
    private final void setFilterModels(final ModelReader<NavBaseSearchView.BaseSearchProperty> modelReader)
    {
        headerView.setModelReader(SearchModelFilters.searchHeaderModel(modelReader));
        // One listener serves both the options list and the info provider, so a change to either
        // rebuilds the whole list from both current values.
        Model.Listener updateListener = new Model.Listener()
        {
            @Override
            public void onChanged() {
                List<ContextualMenuProvider.MenuAction> items = (List<ContextualMenuProvider.MenuAction>) modelReader.getObject(NavBaseSearchView.BaseSearchProperty.ADDRESS_OPTIONS_LIST);
                ContextualMenuProvider descriptor = (ContextualMenuProvider) modelReader.getObject(NavBaseSearchView.BaseSearchProperty.ADDRESS_OPTIONS_INFO);
                List<AddressOptionListItem> list = Collections.emptyList();
                // If either value is null, the list stays empty and the adapter shows no buttons.
                if (items != null && descriptor != null) {
                    list = new ArrayList<>(items.size());
                    for (ContextualMenuProvider.MenuAction item : items) {
                        // Each action becomes an item whose id comes from getIconResId and whose
                        // primary flag comes from isAvailable. For example, three actions with two
                        // available give two primary-layout buttons and one secondary button, in
                        // the actions' order.
                        int menuItemId = descriptor.getIconResId(item);
                        StringDescriptor title = descriptor.getTitle(item);
                        boolean isPriority = descriptor.isAvailable(item);
                        DrawableDescriptor drawableDescriptor = descriptor.getIcon(item);
                        list.add(new AddressOptionListItem(menuItemId, title, isPriority, drawableDescriptor, item));
                    }
                }
                addressOptions = list;
                // notifyDataSetChanged is used because the list is replaced as a whole, not
                // updated item by item.
                adapter.notifyDataSetChanged();
            }
        };

        modelReader.addModelChangedListener(NavBaseSearchView.BaseSearchProperty.ADDRESS_OPTIONS_LIST, updateListener);
        modelReader.addModelChangedListener(NavBaseSearchView.BaseSearchProperty.ADDRESS_OPTIONS_INFO, updateListener);

        modelReader.addModelChangedListener(NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE, new Model.Listener()
        {
            @Override
            public void onChanged() {
                // Any mode other than ITEMS_AS_LIST hides the option list and gives the header the
                // theme's map-title background.
                boolean isList = (modelReader.getEnum(NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE) == ListMode.ITEMS_AS_LIST);
                if (isList) {
                    addressOptionsList.setVisibility(VISIBLE);
                    headerView.getView().setBackground(null);
                } else {
                    addressOptionsList.setVisibility(GONE);
                    headerView.getView().setBackground(backgroundDrawable);
                }
            }
        });
    }
}
