/*
 * Shows a search screen: an input field with back and clear buttons, above a list view that wraps
 * the result list. initView inflates the layout and resolves the controls. setModel then maps each
 * control's keys onto ProviderDetailProperty keys, using FilterModel for most controls and a
 * ModelReaders reader for the clear button. Two list options, fast scroll and scroll buttons, are
 * not mapped. Instead they are copied into the inner result list's own model, once during setModel
 * if the key is present and again on each change. Changes to SEARCH_INPUT_ENABLED go to a
 * SearchDetailInputBinder, while setEnabledInputField is the direct switch for the field's enabled
 * state.
 */
package com.obsatro.navui.mobileviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavClearInputButtonView;
import com.obsatro.navui.viewkit.NavListView;
import com.obsatro.navui.viewkit.NavSearchProviderDetailView;

import app.screen.NavUtils;
import app.model.ModelReaders;
import app.model.FilterModel2;
import app.mobile.viewbinding.SearchDetailInputBinder;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;

import java.util.Collection;

public class MobileSearchProviderDetailView extends RelativeLayout implements NavSearchProviderDetailView {

    /**
     * The list control nested inside listView; the fast-scroll and scroll-button flags are written
     * straight into its model.
     */
    public NavList resultList;
    public ViewHost viewContext;
    public Model<NavSearchProviderDetailView.ProviderDetailProperty> model;
    public NavButton backInputButton;
    public NavInputField searchInputField;
    public NavClearInputButtonView clearInputButton;
    /**
     * Wrapper around resultList that gets title, description, adapter and callback through
     * setModel.
     */
    public NavListView listView;

    public MobileSearchProviderDetailView(ViewHost viewHost, Context context, AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public MobileSearchProviderDetailView(ViewHost viewHost, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Controls are resolved here, before any setModel call can use them.
        initView(viewHost, context);
    }

    @SuppressLint("NewApi")
    public void initView(final ViewHost viewHost, Context context) {
        this.viewContext = viewHost;
        inflate(context, R.layout.mobile_searchproviderdetailscreen, this);

        backInputButton = NavUtils.requireInterfaceForId(this, R.id.navui_backInputButton);
        searchInputField = NavUtils.requireInterfaceForId(this, R.id.navui_inputField);
        clearInputButton = NavUtils.requireInterfaceForId(this, R.id.navui_inputFieldClearButton);
        // The list view is converted from its Android view first; resultList is then looked up
        // inside that view's hierarchy, so this order is required.
        listView = NavUtils.getInterface(findViewById(R.id.mobile_searchProviderDetailsListView));
        resultList = NavUtils.findInterface(listView.getView(), R.id.navui_listView);
    }

    /**
     * Sets the enabled state on the underlying Android view directly, without going through the
     * model.
     */
    public void setEnabledInputField(boolean enabled) {
        this.searchInputField.getView().setEnabled(enabled);
    }

    @Override
    public Model<ProviderDetailProperty> getModel() {
        // On first use an empty BaseModel is created and wired through setModel; later calls
        // return it as is.
        if (model == null) {
            setModel(new BaseModel<NavSearchProviderDetailView.ProviderDetailProperty>(NavSearchProviderDetailView.ProviderDetailProperty.class));
        }
        return this.model;
    }

    @Override
    public void setModel(Model<NavSearchProviderDetailView.ProviderDetailProperty> model) {
        this.model = model;
        // A null model clears the field and leaves the controls bound to their previous filter
        // models.
        if (this.model == null) {
            return;
        }

        // The back button maps only its click listener.
        FilterModel<NavButton.ButtonProperty, NavSearchProviderDetailView.ProviderDetailProperty> buttonModel;
        buttonModel = FilterModel.create(this.model,
                NavButton.ButtonProperty.class);
        buttonModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavSearchProviderDetailView.ProviderDetailProperty.BACK_INPUT_BUTTON_CLICK_LISTENER);
        backInputButton.setModel(buttonModel);

        FilterModel<NavInputField.InputFieldProperty, NavSearchProviderDetailView.ProviderDetailProperty> inputModel;
        inputModel = FilterModel.create(this.model,
                NavInputField.InputFieldProperty.class);
        inputModel.addFilter(NavInputField.InputFieldProperty.TEXT, NavSearchProviderDetailView.ProviderDetailProperty.SEARCH_INPUT_DISPLAY_STRING);
        inputModel.addFilter(NavInputField.InputFieldProperty.TEXT_WATCHER, NavSearchProviderDetailView.ProviderDetailProperty.SEARCH_INPUT_TEXT_WATCHER);
        inputModel.addFilter(NavInputField.InputFieldProperty.HINT, NavSearchProviderDetailView.ProviderDetailProperty.SEARCH_INPUT_HINT);
        inputModel.addFilter(NavInputField.InputFieldProperty.FOCUS_CHANGE_LISTENER, NavSearchProviderDetailView.ProviderDetailProperty.SEARCH_INPUT_FOCUS_CHANGE_LISTENER);
        searchInputField.setModel(inputModel);

        // The clear button takes a model reader rather than a model; the reader maps only the
        // clear click listener.
        FilterModel2<NavClearInputButtonView.ClearInputButtonAttribute, NavSearchProviderDetailView.ProviderDetailProperty> buttonViewModel = ModelReaders.createReader(this.model, NavClearInputButtonView.ClearInputButtonAttribute.class)
                .addFilter(NavClearInputButtonView.ClearInputButtonAttribute.CLEAR_BUTTON_CLICK_LISTENER, NavSearchProviderDetailView.ProviderDetailProperty.SEARCH_INPUT_CLEAR_CLICK_LISTENER);
        clearInputButton.setModelReader(buttonViewModel);

        FilterModel<NavListView.ListAttribute, NavSearchProviderDetailView.ProviderDetailProperty> listViewFilterModel = new FilterModel<NavListView.ListAttribute,
                NavSearchProviderDetailView.ProviderDetailProperty>(this.model, NavListView.ListAttribute.class);
        listViewFilterModel.addFilter(NavListView.ListAttribute.TITLE, NavSearchProviderDetailView.ProviderDetailProperty.TITLE);
        listViewFilterModel.addFilter(NavListView.ListAttribute.LIST_DESCRIPTION_LABEL, NavSearchProviderDetailView.ProviderDetailProperty.LIST_DESCRIPTION_LABEL);
        listViewFilterModel.addFilter(NavListView.ListAttribute.LIST_DESCRIPTION_VISIBILITY, NavSearchProviderDetailView.ProviderDetailProperty.LIST_DESCRIPTION_VISIBILITY);
        listViewFilterModel.addFilter(NavListView.ListAttribute.LIST_ADAPTER, NavSearchProviderDetailView.ProviderDetailProperty.LIST_ADAPTER);
        listViewFilterModel.addFilter(NavListView.ListAttribute.LIST_CALLBACK, NavSearchProviderDetailView.ProviderDetailProperty.LIST_CALLBACK);
        listView.setModel(listViewFilterModel);

        // The key set decides which options are already present. getBoolean is called only for
        // present keys, so a model without FAST_SCROLL_LIST_MODE_ENABLED makes no putBoolean call,
        // and the result list keeps its own setting.
        Collection<ProviderDetailProperty> properties = model.keySet();

        if (properties.contains(ProviderDetailProperty.FAST_SCROLL_LIST_MODE_ENABLED)) {
            boolean isFastScrollListModeEnabled = model.getBoolean(ProviderDetailProperty.FAST_SCROLL_LIST_MODE_ENABLED);
            setFastScrollEnabled(isFastScrollListModeEnabled);
        }

        if (properties.contains(ProviderDetailProperty.LIST_SCROLL_BUTTONS_VISIBLE)) {
            boolean scrollButtonsVisible = model.getBoolean(ProviderDetailProperty.LIST_SCROLL_BUTTONS_VISIBLE);
            setScrollButtonsVisible(scrollButtonsVisible);
        }

        // The listener reads through the view's model field, not the parameter, and pushes the new
        // value into the result list.
        model.addModelChangedListener(ProviderDetailProperty.FAST_SCROLL_LIST_MODE_ENABLED, new Model.Listener() {
            @Override
            public void onChanged() {
                boolean isFastScrollListModeEnabled = MobileSearchProviderDetailView.this.model.getBoolean(ProviderDetailProperty.FAST_SCROLL_LIST_MODE_ENABLED);
                setFastScrollEnabled(isFastScrollListModeEnabled);
            }
        });

        model.addModelChangedListener(ProviderDetailProperty.LIST_SCROLL_BUTTONS_VISIBLE, new Model.Listener() {
            @Override
            public void onChanged() {
                boolean scrollButtonsVisible = MobileSearchProviderDetailView.this.model.getBoolean(ProviderDetailProperty.LIST_SCROLL_BUTTONS_VISIBLE);
                setScrollButtonsVisible(scrollButtonsVisible);
            }
        });

        // Enabling or disabling the input is left to the binder, which is built with this view.
        model.addModelChangedListener(ProviderDetailProperty.SEARCH_INPUT_ENABLED, new SearchDetailInputBinder(this));
    }

    /**
     * Writes into resultList's own model, because these keys are not among those mapped onto
     * listView above.
     */
    private void setFastScrollEnabled(boolean value) {
        this.resultList.getModel().putBoolean(NavList.Attribute.FAST_SCROLL_ENABLED, value);
    }

    private void setScrollButtonsVisible(boolean value) {
        this.resultList.getModel().putBoolean(NavList.Attribute.SCROLL_BUTTONS_VISIBLE, value);
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public View getView() {
        return (View) this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
