/*
 * Builds the main menu's bottom bar. The constructor inflates a styled layout, finds its volume
 * slider and reads two margin sizes from the style, and reset() later writes those sizes back onto
 * the root view's layout params. setModel() gives the slider a filtered view of the bar's own
 * model, so the slider reads its properties through the bar's BottomBarKey entries instead of
 * having a model of its own. Focus changes go through ViewStateHelper, and the focusable set is
 * whatever the slider reports.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavMainMenuBottomBarView;
import com.obsatro.navui.viewkit.NavVolumeSliderView;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.StyleAttrIds;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;

import java.util.Set;

/**
 * Implementation of {@link NavMainMenuBottomBarView}.
 */
public class SigMainMenuBottomBarView extends ModelBackedComponent<NavMainMenuBottomBarView.BottomBarKey>
        implements NavMainMenuBottomBarView {

    /**
     * Set once in the constructor from the inflated layout. setModel uses it without a null check,
     * while getFocusableViews checks for null first.
     */
    public final NavVolumeSliderView volumeSlider;
    /**
     * Pixel size read from the style in the constructor, or 0 when the attribute is absent.
     * reset() puts it back on the root view.
     */
    public final int bottomMarginPx;
    public final int leftMarginPx;

    public SigMainMenuBottomBarView(final ViewHost viewHost, Context context, AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public SigMainMenuBottomBarView(final ViewHost viewHost, Context context,
            AttributeSet attributes, int defStyleAttr) {
        // Passing the key class tells the base component which enum keys the model uses.
        super(viewHost, context, NavMainMenuBottomBarView.BottomBarKey.class);
        int defStyle = R.attr.navui_mainMenuBottomBarStyle;
        int resid = R.layout.navui_sigmainmenubottombarview;
        // The view must be inflated before findViewTyped runs, because the lookup searches the
        // inflated root.
        inflateView(SigRelativeLayout.class, attributes, defStyleAttr, defStyle, resid);

        volumeSlider = (NavVolumeSliderView) findViewTyped(R.id.navui_volSliderView);

        // Reads the XML attributes with the bottom-bar style as the default. Index 1 of the
        // attribute array is stored as the bottom margin and index 0 as the left margin, and each
        // falls back to 0 pixels.
        TypedArray dimensionAttrs = context.obtainStyledAttributes(attributes, StyleAttrIds.MAIN_MENU_BOTTOM_BAR, R.attr.navui_mainMenuBottomBarStyle, 0);
        bottomMarginPx = dimensionAttrs.getDimensionPixelSize(1, 0);
        leftMarginPx = dimensionAttrs.getDimensionPixelSize(0, 0);
        // The TypedArray is recycled only after both values are read, because a recycled array
        // must not be read again.
        dimensionAttrs.recycle();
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

    @Override
    public Set<Focusable> getFocusableViews() {
        FocusableViewSet views = new FocusableViewSet();
        // With no slider the returned set is empty.
        if (volumeSlider != null) {
            views.addAll(volumeSlider.getFocusableViews());
        }
        return views;
    }

    @Override
    public void reset() {
        // The cast needs the root's parent to have given it margin-capable layout params.
        ViewGroup.MarginLayoutParams viewLayoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        // restore the styled bottom and left margins
        viewLayoutParams.bottomMargin = bottomMarginPx;
        viewLayoutParams.leftMargin = leftMarginPx;
        // The params are set again so the view lays out with the new margins; changing the fields
        // alone does not request a new layout.
        rootView.setLayoutParams(viewLayoutParams);
    }

    @Override
    public void setModel(Model<NavMainMenuBottomBarView.BottomBarKey> model) {
        // The model is stored even when it is null, but in that case the slider keeps whatever
        // model it had before.
        this.model = model;
        if (model != null) {
            // Each slider property is mapped to the matching bottom-bar key. For example, when the
            // slider asks for CURRENT_VOLUME_LEVEL, it is served the bar's CURRENT_VOLUME_LEVEL
            // entry. A slider property not listed here has no mapping.
            volumeSlider.setModel(FilterModel.create(model, NavVolumeSliderView.VolumeSliderProperty.class)
                    .addFilter(NavVolumeSliderView.VolumeSliderProperty.VOLUME_CHANGE_LISTENER, BottomBarKey.VOLUME_CHANGE_LISTENER)
                    .addFilter(NavVolumeSliderView.VolumeSliderProperty.VOLUME_PROGRESS_UNIT, BottomBarKey.VOLUME_PROGRESS_UNIT)
                    .addFilter(NavVolumeSliderView.VolumeSliderProperty.CURRENT_VOLUME_LEVEL, BottomBarKey.CURRENT_VOLUME_LEVEL)
                    .addFilter(NavVolumeSliderView.VolumeSliderProperty.VOICE_INSTRUCTION_MODE_SWITCH_BUTTON_STATE, BottomBarKey.VOICE_INSTRUCTION_MODE_SWITCH_BUTTON_STATE)
                    .addFilter(NavVolumeSliderView.VolumeSliderProperty.VOICE_INSTRUCTION_LISTENER, BottomBarKey.VOICE_INSTRUCTION_LISTENER)
                    .addFilter(NavVolumeSliderView.VolumeSliderProperty.VOLUME_MUTE_SWITCH_BUTTON_STATE, BottomBarKey.VOLUME_MUTE_SWITCH_BUTTON_STATE)
                    .addFilter(NavVolumeSliderView.VolumeSliderProperty.VOLUME_MUTE_LISTENER, BottomBarKey.VOLUME_MUTE_LISTENER)
                    .addFilter(NavVolumeSliderView.VolumeSliderProperty.VOLUME_MUTE_ICON_VISIBILITY, BottomBarKey.VOLUME_MUTE_ICON_VISIBILITY)
                    .addFilter(NavVolumeSliderView.VolumeSliderProperty.VOLUME_SLIDER_VISIBILITY, BottomBarKey.VOLUME_SLIDER_VISIBILITY)
                    .addFilter(NavVolumeSliderView.VolumeSliderProperty.VOLUME_SLIDER_ENABLED, BottomBarKey.VOLUME_SLIDER_ENABLED)
                    .addFilter(NavVolumeSliderView.VolumeSliderProperty.FOCUS_MODE, BottomBarKey.FOCUS_MODE)
                    .addFilter(NavVolumeSliderView.VolumeSliderProperty.VOLUME_MUTE_SWITCH_BUTTON_NEXT_FOCUS, BottomBarKey.VOLUME_MUTE_SWITCH_BUTTON_NEXT_FOCUS));
        }
    }
}
