/*
 * Builds a map list screen: a scrolling list whose header holds a refresh-maps prompt, a link row,
 * a hint item and a warning message, with a title, a top banner and a button bar around it.
 * Construction inflates the layout and the header and looks up each child control, but nothing is
 * bound until setModel runs, either directly or through the lazy getModel. setModel gives each
 * child a filtered reader of the one shared model and registers listeners that show or hide parts
 * of the screen as model values change. Saved state packs the superclass state and the model
 * attributes into a Bundle, and restoration reads that Bundle back in the same shape.
 */
package com.obsatro.navui.sigmapviewkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavBanner;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavContextualMenu;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapviewkit.NavListMapView;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavSelectionItemView;

import app.ui.binding.StockViewFactory;
import app.screen.NavUtils;
import app.text.ClickListener;
import app.model.ModelReaders;
import app.navui.binding.ViewHelpers;
import d.a.a.j.focus.FocusMode;
import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.util.StateDrawables;
import app.navigation.instruction.drawable.StaticDrawableDescriptor;
import app.mapview.animation.RefreshButtonEnabledUpdater;
import app.navview.ViewHost;
import app.navview.CompletionCallback;
import app.navview.Visibility2;
import app.navview.ViewStateHelper;
import app.navview.LayoutDirectionHelper;

import java.util.List;
import java.util.Set;

/**
 * A map view kit control implementation.
 */
public class SigMapListMapView extends RelativeLayout implements NavListMapView {

    public ViewHost viewContext;
    /**
     * Shared source for every child control; it is null until setModel or getModel runs, and each
     * listener and LinkClickListener reads this field at call time rather than a captured copy.
     */
    public Model<ListMapViewProperty> model;
    public NavButtonBarView buttonBar;
    /**
     * Built in setModel from the shared model, so this field, and what getButtonBarFilterModel
     * returns, stays null until a model is set.
     */
    public Model<NavButtonBarView.ButtonBarProperty> buttonBarFilterModel;
    public NavList list;
    public NavLabel titleLabel;
    public View refreshMapsView;
    /**
     * Loaded once in initViews from a theme attribute; the same drawable is used by the refresh
     * icon and the warning row.
     */
    public Drawable warningIcon;
    public NavLabel refreshMapsTitle;
    public NavImage refreshMapsIcon;
    public NavButton refreshMapsButton;
    public View linkView;
    public NavLabel linkTextLabel;
    public NavLabel linkValueLabel;
    public NavSelectionItemView hintItemView;
    public NavListItem warningMessageItem;
    public NavBanner topBanner;

    public SigMapListMapView(ViewHost viewContext, Context context, AttributeSet attrs) {
        // Delegates with a default style of 0.
        this(viewContext, context, attrs, 0);
    }

    public SigMapListMapView(ViewHost viewContext, Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initViews(viewContext, context);
    }

    @Override
    public Model<NavButtonBarView.ButtonBarProperty> getButtonBarFilterModel() {
        return buttonBarFilterModel;
    }

    @Override
    public List<app.focus.Focusable> getDefaultViews() {
        // Puts the link row ahead of the list's own default views.
        FocusableViewList defaultViews = new FocusableViewList();
        defaultViews.addView(linkView);
        defaultViews.addAll(list.getDefaultViews());
        return defaultViews;
    }

    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        FocusableViewSet focusables = new FocusableViewSet();
        focusables.addAll(buttonBar.getFocusableViews());
        focusables.addAll(list.getFocusableViews());
        focusables.addView(linkView);
        focusables.addView(refreshMapsButton.getView());
        focusables.addView(hintItemView.getView());
        focusables.addView(topBanner.getView());
        return focusables;
    }

    /**
     * Creates a default model on first access and passes it through setModel, so the children and
     * listeners are wired the same way as for a model set from outside.
     */
    @Override
    public Model<ListMapViewProperty> getModel() {
        if (model == null) {
            setModel(Model.getModel(ListMapViewProperty.class));
        }
        return this.model;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    public void initViews(ViewHost viewContext, Context context) {
        // Assigns a fixed id only when none came from XML; Android saves and restores view state
        // only for views that have an id.
        if (getId() == View.NO_ID) {
            setId(R.id.navui_sigmaplistmapview);
        }
        this.viewContext = viewContext;
        inflate(context, R.layout.navui_sigmaplistmapview, this);

        titleLabel = NavUtils.getInterface(findViewById(R.id.navui_title));
        list = NavUtils.getInterface(findViewById(R.id.navui_listView));
        buttonBar = NavUtils.getInterface(findViewById(R.id.navui_buttonBar));
        topBanner = NavUtils.getInterface(findViewById(R.id.navui_top_banner));

        // The host's control context is cast to StockViewFactory, so any other type throws
        // ClassCastException here.
        StockViewFactory factory = (StockViewFactory) this.viewContext.getControlContext();
        final boolean condensedMode = factory.isCondensedMode(context);
        // Scroll buttons are shown only outside condensed mode.
        list.getModel().putBoolean(NavList.Attribute.SCROLL_BUTTONS_VISIBLE, !condensedMode);

        NavContextualMenu contextualMenu = NavUtils.getInterface(findViewById(R.id.navui_contextualMenu));
        buttonBar.setContextualMenu(contextualMenu);

        // The host picks between the sw600dp portrait header and the default header; the chosen
        // layout is inflated with no parent so it can be handed to the list as a header view.
        final int headerId = this.viewContext.measureSize(context, R.layout.navui_sigmaplistheader_sw600dp_port, 600F, 1, R.layout.navui_sigmaplistheader);
        View header = View.inflate(getContext(), headerId, null);

        refreshMapsView = header.findViewById(R.id.navui_refreshMapsView);

        refreshMapsTitle = NavUtils.getInterface(header.findViewById(R.id.navui_refreshMapsTitle));
        refreshMapsButton = NavUtils.getInterface(header.findViewById(R.id.navui_refreshMapsButton));
        refreshMapsIcon = NavUtils.getInterface(header.findViewById(R.id.navui_refreshMapsIcon));

        linkView = header.findViewById(R.id.navui_link);
        // Gives the link row a state list background built from the two accent colour attributes,
        // and tags it as focusable for the focus handling.
        StateListDrawable backgroundDrawable = StateDrawables.createListItemDrawableFromAttrs(context, R.attr.navui_colorAccentSecondary, R.attr.navui_colorAccent);
        linkView.setBackgroundDrawable(backgroundDrawable);
        linkView.setTag(R.id.navui_settings_focus_type_view_tag, FocusMode.FOCUSABLE);

        linkTextLabel = NavUtils.getInterface(header.findViewById(R.id.navui_linkText));
        linkValueLabel = NavUtils.getInterface(header.findViewById(R.id.navui_linkValue));

        hintItemView = NavUtils.getInterface(header.findViewById(R.id.navui_addMapFirstHintSelectionItemView));

        warningMessageItem = NavUtils.getInterface(header.findViewById(R.id.navui_mapListWarningMessage));
        // Resolves the theme attribute to a drawable resource id before loading the drawable.
        warningIcon = getResources().getDrawable(NavUtils.resolveAttrResourceId(context, R.attr.navui_map_update_warning_message_icon));

        // The header is attached only after all its children have been looked up; false is passed
        // as the header's selectable flag.
        list.addHeaderView(header, null, false);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle is unpacked as the state this class saved; any other Parcelable goes to
        // the superclass unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The key is the runtime class's toString, the same key onSaveInstanceState writes
            // under, so a subclass also finds its own entry.
            Parcelable superState = bundle.getParcelable(this.getClass().toString());
            super.onRestoreInstanceState(superState);

            // getModel is used here rather than the field, so a model is created and wired first
            // if none is set, and the restored attributes reach the listeners.
            ViewHelpers.dispatchAttributes(getModel(), bundle, ListMapViewProperty.values());
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Wraps the superclass state in a Bundle keyed by class name; model attributes are added
        // only when a model exists, so with no model only the view state is saved.
        Bundle bundle = new Bundle();
        Parcelable superState = super.onSaveInstanceState();
        bundle.putParcelable(this.getClass().toString(), superState);

        if (model != null) {
            ViewHelpers.dispatchAttributesQuiet(model, bundle, ListMapViewProperty.values());
        }

        return bundle;
    }

    @Override
    public void setModel(Model<ListMapViewProperty> model) {
        this.model = model;
        if (this.model != null) {
            model.addModelChangedListener(ListMapViewProperty.FILTERED_DIRECTIVE_LIST, filteredDirectiveListListener);
            model.addModelChangedListener(ListMapViewProperty.HINT_VISIBILITY, hintVisibilityListener);
            model.addModelChangedListener(ListMapViewProperty.WARNING_MESSAGE_TEXT, warningMessageListener);
            model.addModelChangedListener(ListMapViewProperty.REFRESH_MESSAGE_VISIBILITY, refreshMessageVisibilityListener);
            model.addModelChangedListener(ListMapViewProperty.MAP_SELECTION_VISIBILITY, mapSelectionVisibilityListener);
            model.addModelChangedListener(ListMapViewProperty.TOP_BANNER_VISIBILITY, topBannerVisibilityListener);
            topBanner.setModel(ModelReaders.createReader(model, NavBanner.BannerProperty.class)
                    .addFilter(NavBanner.BannerProperty.PRIMARY_MESSAGE, ListMapViewProperty.TOP_BANNER_PRIMARY_MESSAGE)
                    .addFilter(NavBanner.BannerProperty.ACTION_BUTTON_VISIBILITY, ListMapViewProperty.TOP_BANNER_ACTION_BUTTON_VISIBILITY)
                    .addFilter(NavBanner.BannerProperty.ACTION_BUTTON_CLICK_LISTENER, ListMapViewProperty.TOP_BANNER_ACTION_BUTTON_CLICK_LISTENER)
                    .addFilter(NavBanner.BannerProperty.ACTION_BUTTON_TEXT, ListMapViewProperty.TOP_BANNER_ACTION_BUTTON_MESSAGE));
            // Icon and cancel button are forced hidden on the banner's own model; only the message
            // and the action button come from the shared model.
            topBanner.getModel().putObject(NavBanner.BannerProperty.ICON_VISIBILITY, Visibility2.GONE);
            topBanner.getModel().putObject(NavBanner.BannerProperty.CANCEL_BUTTON_VISIBILITY, Visibility2.GONE);

            titleLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, ListMapViewProperty.TITLE));

            list.setModel(ModelReaders.createReader(model, NavList.Attribute.class)
                    .addFilter(NavList.Attribute.LIST_ADAPTER, ListMapViewProperty.LIST_ADAPTER)
                    .addFilter(NavList.Attribute.LIST_CALLBACK, ListMapViewProperty.LIST_CALLBACK));
            refreshMapsTitle.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, ListMapViewProperty.REFRESH_MESSAGE_TEXT));
            refreshMapsButton.setModel(ModelReaders.createReader(model, NavButton.ButtonProperty.class)
                    .addFilter(NavButton.ButtonProperty.TEXT, ListMapViewProperty.REFRESH_BUTTON_TEXT)
                    .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, ListMapViewProperty.REFRESH_CLICK_LISTENER));
            // The refresh button's enabled state is handled by a separate updater that is given
            // this view, not by a key filter.
            model.addModelChangedListener(ListMapViewProperty.REFRESH_BUTTON_ENABLED, new RefreshButtonEnabledUpdater(this));
            linkView.setOnClickListener(new LinkClickListener(ListMapViewProperty.LINK_CLICK_LISTENER));
            linkTextLabel.setModel(FilterModel.create(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, ListMapViewProperty.LINK_TEXT));
            linkValueLabel.setModel(FilterModel.create(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, ListMapViewProperty.LINK_SECONDARY_TEXT));
            hintItemView.setModel(FilterModel.create(model, NavSelectionItemView.SelectionItemProperty.class)
                    .addFilter(NavSelectionItemView.SelectionItemProperty.PRIMARY_TEXT, ListMapViewProperty.HINT_PRIMARY_TEXT)
                    .addFilter(NavSelectionItemView.SelectionItemProperty.SECONDARY_TEXT, ListMapViewProperty.HINT_SECONDARY_TEXT)
                    .addFilter(NavSelectionItemView.SelectionItemProperty.CLICK_LISTENER, ListMapViewProperty.HINT_CLICK_LISTENER));
            warningMessageItem.setModel(ModelReaders.createReader(model, NavListItem.Attribute.class)
                    .addFilter(NavListItem.Attribute.PRIMARY_TEXT, ListMapViewProperty.WARNING_MESSAGE_TEXT));
            // Fixed presentation for the warning row: icon type, no line limit, and the shared
            // warning drawable.
            warningMessageItem.getModel().putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.ICON);
            // Integer.MAX_VALUE lets a long warning wrap over as many lines as it needs.
            warningMessageItem.getModel().putInt(NavListItem.Attribute.PRIMARY_TEXT_MAX_LINES, Integer.MAX_VALUE);
            warningMessageItem.getModel().putDrawableDescriptor(NavListItem.Attribute.PRIMARY_ICON_DRAWABLE, new StaticDrawableDescriptor(warningIcon));
            refreshMapsIcon.setImageDrawable(warningIcon);

            // Only the directive list and the click listener pass through to the button bar; the
            // same FILTERED_DIRECTIVE_LIST key also drives filteredDirectiveListListener, which
            // hides the bar when the list is empty.
            buttonBarFilterModel = FilterModel.create(this.model, NavButtonBarView.ButtonBarProperty.class)
                .addFilter(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST, ListMapViewProperty.FILTERED_DIRECTIVE_LIST)
                .addFilter(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER, ListMapViewProperty.CLICK_LISTENER);
            buttonBar.setModel(buttonBarFilterModel);
        }
    }

    /**
     * A null or empty directive list hides the bar with GONE, so it takes no layout space; one or
     * more entries show it.
     */
    public final Model.Listener filteredDirectiveListListener = new Model.Listener() {
        @Override
        public void onChanged() {
            List<?> directiveList = (List<?>) model.getObject(ListMapViewProperty.FILTERED_DIRECTIVE_LIST);
            buttonBar.getView().setVisibility(directiveList != null && !directiveList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Boolean.TRUE.equals treats an unset (null) value the same as false, so the hint stays hidden
     * until the model holds true.
     */
    public final Model.Listener hintVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            Boolean visibility = model.getBoolean(ListMapViewProperty.HINT_VISIBILITY);
            hintItemView.getView().setVisibility(Boolean.TRUE.equals(visibility) ? View.VISIBLE : View.GONE);
        }
    };

    public final Model.Listener refreshMessageVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            Boolean visibility = model.getBoolean(ListMapViewProperty.REFRESH_MESSAGE_VISIBILITY);
            refreshMapsView.setVisibility(Boolean.TRUE.equals(visibility) ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Drives the link row, which is also the first of the default focus views.
     */
    public final Model.Listener mapSelectionVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            Boolean visibility = model.getBoolean(ListMapViewProperty.MAP_SELECTION_VISIBILITY);
            linkView.setVisibility(Boolean.TRUE.equals(visibility) ? View.VISIBLE : View.GONE);
        }
    };

    public final Model.Listener warningMessageListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // The row is shown only when NavUtils.hasText accepts the warning text resolved
            // against this context, so a missing or empty warning hides it.
            if (NavUtils.hasText(model.getString(ListMapViewProperty.WARNING_MESSAGE_TEXT, getContext()))) {
                warningMessageItem.getView().setVisibility(View.VISIBLE);
            } else {
                warningMessageItem.getView().setVisibility(View.GONE);
            }
        }
    };

    public final Model.Listener topBannerVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            Boolean visibility = model.getBoolean(ListMapViewProperty.TOP_BANNER_VISIBILITY);
            topBanner.getView().setVisibility(Boolean.TRUE.equals(visibility) ? View.VISIBLE : View.GONE);
        }
    };


    /**
     * Forwards a click on the link row to every ClickListener the current model holds under
     * LINK_CLICK_LISTENER, in the order the model returns them.
     */
    public final class LinkClickListener implements OnClickListener {
        public LinkClickListener(ListMapViewProperty prop) {
        }

        @Override
        public void onClick(View view) {
            for (ClickListener listener : model.<ClickListener>getModelCallbacks(ListMapViewProperty.LINK_CLICK_LISTENER)) {
                listener.onClick(view);
            }
        }
    }

    @Override
    public View getView() {
        // The layout itself serves as the control's view.
        return this;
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
    public void onFocusChanged2(CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }
}
