/*
 * Hosts a settings screen: a title, a search input field and a layout holding the setting rows. In
 * the regular layout it also has up/down buttons tied to a scroll control; the condensed layout
 * has neither. The constructor picks the style and the layout. setModel binds the title and search
 * field and connects the buttons and the scroll control so that they update each other's enabled
 * state. getFocusableViews builds the focus order in this sequence: visible rows by their focus
 * tag, then the up/down buttons, then the search field.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavRadioGroup;
import com.obsatro.navui.controlport.NavScrollControl;
import com.obsatro.navui.controlport.NavUpDownButtons;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavSettingView;

import app.ui.binding.StockViewFactory;
import app.text.NavActionListener;
import app.text.VisibilityListener;
import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.SettingSearchVisibilityUpdater;
import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.navview.CompletionCallback;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navview.LayoutDirectionHelper;
import d.a.a.j.focus.FocusMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SigSettingView extends ModelBackedComponent<NavSettingView.SettingProperty> implements NavSettingView {

    /**
     * Default for the styled attribute read in the constructor; when the attribute is missing, 0
     * selects the regular, non-condensed layout.
     */
    public final static int DEFAULT_VALUE = 0;

    public final NavUpDownButtons upDownButtons;
    /**
     * Null in the condensed layout.
     */
    public final NavScrollControl scrollControl;
    public final NavLabel titleLabel;
    public final ViewGroup settingsLayout;

    public final NavInputField searchInputField;

    public SigSettingView(final ViewHost viewHost, final Context context, final AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public SigSettingView(final ViewHost viewHost, final Context context, final AttributeSet attrs, final int defStyle) {
        super(viewHost, context, SettingProperty.class);

        // The default style attribute follows the view factory's condensed mode for this context.
        final int defStyleId = ((StockViewFactory) viewHost.getControlContext()).isCondensedMode(context) ? R.attr.navui_settingCondensedStyle
                : R.attr.navui_settingStyle;
        // A layout id of 0 inflates no content here; the block below adds the matching layout into
        // rootView.
        inflateView(SigRelativeLayout.class, attrs, defStyle, defStyleId, 0);
        {
            // inflate the correct layout based on the current layout we are using
            final TypedArray ta = context.obtainStyledAttributes(attrs, StyleAttrIds.attrIds072, viewFlags, 0);
            // Only the first entry of the styled array is read; any non-zero value selects the
            // condensed layout.
            final boolean condensedLayout = ta.getInt(0, DEFAULT_VALUE) != 0;
            // The TypedArray is recycled as soon as its one value is read, before any inflation.
            ta.recycle();
            if (condensedLayout) {
                View.inflate(context, R.layout.navui_sigsettingview_condensed, rootView);
                // upDownButtons and scrollControl are either both set or both null, so code below
                // checks only upDownButtons before using scrollControl.
                upDownButtons = null;
                scrollControl = null;
            } else {
                View.inflate(context, R.layout.navui_sigsettingview, rootView);
                upDownButtons = (NavUpDownButtons) findViewTyped(R.id.navui_scrollUpdownbuttons);
                scrollControl = (NavScrollControl) findViewTyped(R.id.navui_settingsScrollControl);
            }
        }
        titleLabel = (NavLabel) findViewTyped(R.id.navui_title);
        // The setting rows live in this group; setTitleView, showSearchInput and getFocusableViews
        // all work on it.
        settingsLayout = (ViewGroup) rootView.findViewById(R.id.navui_settingsLinearView);
        searchInputField = (NavInputField) findViewTyped(R.id.navui_searchInputField);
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
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void hideSearchInput() {
        // Remove the search text.
        searchInputField.getModel().putCharSequence(NavInputField.InputFieldProperty.TEXT, "");
    }

    @Override
    public void showSearchInput() {
        // Removes every row, so getFocusableViews finds no rows until new ones are added.
        settingsLayout.removeAllViews();

    }

    @Override
    public void clearSearchText() {
        searchInputField.getModel().putCharSequence(NavInputField.InputFieldProperty.TEXT, "");
        // Besides clearing the text, this hides the soft keyboard.
        searchInputField.hideSoftInput();
    }

    @Override
    public void setModel(final Model<SettingProperty> mdl) {
        model = mdl;
        if (model == null) {
            return;
        }

        // Each call adds a new SettingSearchVisibilityUpdater for the model passed in.
        model.addModelChangedListener(SettingProperty.SETTINGS_SEARCH_INPUT_VISIBLE, new SettingSearchVisibilityUpdater(this));

        // The search field's text watcher and hint come from this screen's model.
        searchInputField.setModel(ModelReaders.createReader(model, NavInputField.InputFieldProperty.class).addFilter(
                NavInputField.InputFieldProperty.TEXT_WATCHER, SettingProperty.SEARCH_TEXT_WATCHER).addFilter(
                NavInputField.InputFieldProperty.HINT, SettingProperty.SEARCH_INPUT_HINT));

        // The model's TITLE feeds the label's TEXT_DESCRIPTOR, not its TEXT, and title clicks go
        // to TITLE_CLICK_LISTENER.
        titleLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                SettingProperty.TITLE).addFilter(NavLabel.Attribute.CLICK_LISTENER, SettingProperty.TITLE_CLICK_LISTENER));
        // Only the regular layout has buttons to wire, and here scrollControl is non-null as well.
        if (upDownButtons != null) {
            Model<NavUpDownButtons.Attribute> upDownModel = upDownButtons.getModel();
            upDownModel.addModelCallback(NavUpDownButtons.Attribute.CLICK_LISTENER,
                    new VisibilityListener() {

                @Override
                public void onShow() {
                    // onShow scrolls to the end and sets DOWN_ENABLED to true, then recomputes
                    // arrow visibility.
                    scrollControl.scrollToEnd();
                    upDownButtons.getModel().putBoolean(NavUpDownButtons.Attribute.DOWN_ENABLED, true);
                    updateArrowVisibility();
                }

                @Override
                public void onHide() {
                    // onHide scrolls to the start and sets UP_ENABLED to true.
                    scrollControl.scrollToStart();
                    upDownButtons.getModel().putBoolean(NavUpDownButtons.Attribute.UP_ENABLED, true);
                    updateArrowVisibility();
                }

            });

            // The up button starts disabled until a scroll callback or onHide enables it.
            upDownModel.putBoolean(NavUpDownButtons.Attribute.UP_ENABLED, false);
            scrollControl.getModel().addModelCallback(NavScrollControl.Attribute.SCROLL_LISTENER, new NavActionListener() {

                // The scroll callbacks set the button states as follows: onConfirm gives up off
                // and down on, onCancel gives both on, and onDismiss gives up on and down off.
                @Override
                public void onConfirm() {
                    upDownButtons.getModel().putBoolean(NavUpDownButtons.Attribute.UP_ENABLED, false);
                    upDownButtons.getModel().putBoolean(NavUpDownButtons.Attribute.DOWN_ENABLED, true);
                }

                @Override
                public void onCancel() {
                    upDownButtons.getModel().putBoolean(NavUpDownButtons.Attribute.UP_ENABLED, true);
                    upDownButtons.getModel().putBoolean(NavUpDownButtons.Attribute.DOWN_ENABLED, true);
                }

                @Override
                public void onDismiss() {
                    upDownButtons.getModel().putBoolean(NavUpDownButtons.Attribute.UP_ENABLED, true);
                    upDownButtons.getModel().putBoolean(NavUpDownButtons.Attribute.DOWN_ENABLED, false);
                }
            });
        }
        // This also runs in the condensed layout, where it does nothing.
        updateArrowVisibility();

    }

    @Override
    public void setTitleView(final View titleView) {
        // Each title view is added after the existing children at full width and its own height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        settingsLayout.addView(titleView, params);
    }

    @Override
    public void layoutView(final boolean changed, final int l, final int t, final int r, final int b) {
        super.layoutView(changed, l, t, r, b);
        // Arrow visibility is recomputed after every layout, since whether the scroll control
        // scrolls can change with the size.
        updateArrowVisibility();
    }

    public final void updateArrowVisibility() {
        if (upDownButtons != null) {
            // INVISIBLE rather than GONE keeps the buttons' space, so the layout does not shift
            // when they appear.
            if (scrollControl.isScrolling()) {
                upDownButtons.getView().setVisibility(View.VISIBLE);
            } else {
                upDownButtons.getView().setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        FocusableViewSet set = new FocusableViewSet();
        int i;
        // Add the views in the correct order
        List<View> focusableViews = new ArrayList<View>();
        // Rows are visited in child order, which becomes the focus order.
        for (i = 0; i < settingsLayout.getChildCount(); i++) {
            View view = settingsLayout.getChildAt(i);

            if (view.getVisibility() == View.VISIBLE) {
                // Tags are compared by identity against the FocusMode constants the row views set,
                // for example FOCUSABLE in SigSettingScreenView and NOT_FOCUSABLE in
                // SigSettingCategoryView.
                if (view.getTag(R.id.navui_settings_focus_type_view_tag) == FocusMode.FOCUSABLE) {
                    focusableViews.add(view);
                } else if (view.getTag(R.id.navui_settings_focus_type_view_tag) == FocusMode.FOCUSABLE_CHILDS) {
                    ViewGroup group = (ViewGroup) view;
                    for (int j = 0; j < group.getChildCount(); j++) {
                        View child = group.getChildAt(j);

                        // Inside a FOCUSABLE_CHILDS group only the options of a NavRadioGroup are
                        // added; other children are skipped.
                        if (child instanceof NavRadioGroup) {
                            RadioGroup radioGroup = (RadioGroup) child;
                            for (int k = 0; k < radioGroup.getChildCount(); k++) {
                                View option = radioGroup.getChildAt(k);
                                focusableViews.add(option);
                            }
                        } 
                    }
                }
            }
            // Give views without an id a position-based one
            if (view.getId() == View.NO_ID) {
                view.setId(i + 1);
            }

        }

        // The rows are added first, then the up/down buttons in the regular layout, and the search
        // field last.
        set.addAllViews(focusableViews);
        if (upDownButtons != null) {
            set.addAll(upDownButtons.getFocusableViews());
        }
        set.addViewFromHolder(searchInputField);

        return set;
    }

    /**
     * Every focusable view is offered, so the first one that takes focus becomes the default.
     */
    @Override
    public List<Focusable> getDefaultViews() {
        FocusableViewList views = new FocusableViewList();
        // getDefaultViews builds a fresh set on each call and copies it into a list.
        views.addAll(getFocusableViews());
        return views;
    }

}
