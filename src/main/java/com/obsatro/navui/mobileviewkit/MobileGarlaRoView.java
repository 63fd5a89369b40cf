/*
 * Shows an icon pair, a message and up to five buttons, and drives them all from one model keyed
 * by GarlaRoProperty. The constructor inflates the layout and looks up each control. setModel then
 * gives every control a FilterModel that maps the control's own attribute keys onto properties of
 * that shared model, so the controls read and react through the mapping instead of holding their
 * own data. The two icon images are not mapped this way: listeners registered on the model load
 * them by resource id when their properties change. getModel creates an empty BaseModel on first
 * use and sends it through the same setModel wiring.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavButton.ButtonProperty;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavGarlaRoView;

import app.screen.NavUtils;
import app.util.StateDrawables;
import app.mobile.viewbinding.GarlaRoBinder;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import d.a.a.r1.image.SampledDrawableLoader;

/**
 * View for the rate reminder page.
 */
public class MobileGarlaRoView extends RelativeLayout implements NavGarlaRoView {

    /** The model containing the attribute-value mapping for this view. */
    public Model<GarlaRoProperty> model;

    /**
     * Host handed in by the constructor and returned unchanged by getViewContext.
     */
    public ViewHost viewContext;

    /** Base icon displayed on top of the view. */
    public NavImage baseIconView;

    /** Coloured icon displayed on top of the view. */
    public NavImage colorIconView;

    /** Label showing the rate reminder message. */
    public NavLabel messageLabel;

    /** First button; shares its model with {@link #firstPositiveButton}. */
    public NavButton firstButton;

    /** Positive variant of the first button. */
    public NavButton firstPositiveButton;

    public NavButton secondButton;

    /** Third button, whose visibility comes from the model. */
    public NavButton thirdButton;

    /**
     * Skip button; setModel maps its text through TEXT_DESCRIPTOR, while the other buttons use
     * plain TEXT.
     */
    public NavButton skipButton;

    /** Colour used for the background of the view. */
    public int backgroundColor;

    /**
     * Passes defStyle 0, so no default style attribute is applied beyond the given attrs.
     */
    public MobileGarlaRoView(ViewHost viewHost, Context context, AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public MobileGarlaRoView(ViewHost viewHost, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.viewContext = viewHost;

        // inflate the view
        View view = inflate(context, R.layout.mobile_ratereminderview, this);

        // Controls are resolved once here; setModel assumes every one of these fields is already
        // set.
        baseIconView = NavUtils.findInterface(view, R.id.mobile_garlaRoScreenBaseIcon);
        colorIconView = NavUtils.findInterface(view, R.id.mobile_garlaRoScreenColorIcon);
        messageLabel = NavUtils.findInterface(view, R.id.mobile_garlaRoScreenMessage);
        firstButton = NavUtils.findInterface(view, R.id.mobile_garlaRoScreenFirstButton);
        firstPositiveButton = NavUtils.findInterface(view, R.id.mobile_garlaRoScreenFirstButtonPositive);
        secondButton = NavUtils.findInterface(view, R.id.mobile_garlaRoScreenSecondButton);
        thirdButton = NavUtils.findInterface(view, R.id.mobile_garlaRoScreenThirdButton);
        skipButton = NavUtils.findInterface(view, R.id.mobile_garlaRoScreenSkipButton);
        // Reads the colour from the theme attribute, or uses transparent when the theme does not
        // define it; setModel applies it to the root layout.
        backgroundColor = NavUtils.getColorOrDefault(context, R.attr.mobile_backgroundColor, Color.TRANSPARENT);
    }

    /**
     * Kept as fields so the same listener objects are registered on each model passed to setModel.
     */
    public final Model.Listener baseImageListener = new BaseImageListener();
    public final Model.Listener colorImageListener = new ColorImageListener();

    /** Listener that sets the base icon when a non-zero resource id is set. */
    public class BaseImageListener implements Model.Listener {
        @Override
        public void onChanged() {
            // getInt yields an Integer, so an unset property arrives as null. Both null and 0 are
            // skipped, which leaves whatever image the view already shows, e.g. a value of 0
            // changes nothing.
            Integer icon = model.getInt(GarlaRoProperty.TOP_BASE_IMAGE_ICON_ID);
            if (icon != null && icon != 0) {
                baseIconView.setImageResource(icon);
            }
        }
    }

    /** Listener that loads and tints the colour icon when a non-zero resource id is set. */
    public class ColorImageListener implements Model.Listener {
        @Override
        public void onChanged() {
            Integer icon = model.getInt(GarlaRoProperty.TOP_COLOR_IMAGE_ICON_ID);
            if (icon != null && icon != 0) {
                Resources resources = getResources();
                // The drawable is loaded through a SampledDrawableLoader and tinted white before
                // it is set, so the tint is applied to that drawable instance itself.
                SampledDrawableLoader sampledLoader = new SampledDrawableLoader();
                Drawable drawable = sampledLoader.loadSampledDrawable(resources, icon);
                StateDrawables.tintDrawable(getContext(), drawable, Color.WHITE);
                colorIconView.setImageDrawable(drawable);
            }
        }
    }

    @Override
    public Model<GarlaRoProperty> getModel() {
        // The first call builds an empty BaseModel and routes it through setModel, so the controls
        // are wired even when no model was supplied; later calls return the same instance.
        if (model == null) {
            setModel(new BaseModel<GarlaRoProperty>(GarlaRoProperty.class));
        }
        return model;
    }

    @Override
    public View getView() {
        return (View) this;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModel(Model<GarlaRoProperty> newModel) {
        this.model = newModel;
        // A null model only clears the field; the controls keep whatever filter models they were
        // given before.
        if (model == null) {
            return;
        }
        // The message label sees only TEXT_DESCRIPTOR, which reads MESSAGE_TEXT from the shared
        // model.
        FilterModel<NavLabel.Attribute, GarlaRoProperty> labelFilterModel;
        labelFilterModel = new FilterModel<NavLabel.Attribute, GarlaRoProperty>(model, NavLabel.Attribute.class);
        labelFilterModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, GarlaRoProperty.MESSAGE_TEXT);
        messageLabel.setModel(labelFilterModel);

        FilterModel<ButtonProperty, GarlaRoProperty> buttonFilterModel;
        buttonFilterModel = new FilterModel<NavButton.ButtonProperty, GarlaRoProperty>(model
                , NavButton.ButtonProperty.class);
        buttonFilterModel.addFilter(ButtonProperty.CLICK_LISTENER, GarlaRoProperty.FIRST_BUTTON_LISTENER);
        buttonFilterModel.addFilter(ButtonProperty.TEXT, GarlaRoProperty.FIRST_BUTTON_TEXT);
        // Changes to IS_FIRST_BUTTON_POSITIVE are passed to a GarlaRoBinder built with this view.
        model.addModelChangedListener(GarlaRoProperty.IS_FIRST_BUTTON_POSITIVE, new GarlaRoBinder(this));
        firstButton.setModel(buttonFilterModel);
        // Both first-button variants get the same filter instance, so they show the same text and
        // fire the same click listener.
        firstPositiveButton.setModel(buttonFilterModel);

        // A new FilterModel per button. The variable is reused, but each button keeps its own
        // instance, so the key mappings do not mix.
        buttonFilterModel = new FilterModel<NavButton.ButtonProperty, GarlaRoProperty>(model
                , NavButton.ButtonProperty.class);
        buttonFilterModel.addFilter(ButtonProperty.CLICK_LISTENER, GarlaRoProperty.SECOND_BUTTON_LISTENER);
        buttonFilterModel.addFilter(ButtonProperty.TEXT, GarlaRoProperty.SECOND_BUTTON_TEXT);
        secondButton.setModel(buttonFilterModel);

        buttonFilterModel = new FilterModel<NavButton.ButtonProperty, GarlaRoProperty>(model
                , NavButton.ButtonProperty.class);
        buttonFilterModel.addFilter(ButtonProperty.CLICK_LISTENER, GarlaRoProperty.THIRD_BUTTON_LISTENER);
        buttonFilterModel.addFilter(ButtonProperty.TEXT, GarlaRoProperty.THIRD_BUTTON_TEXT);
        // Only the third button maps VISIBILITY; the other buttons get no visibility key from the
        // model.
        buttonFilterModel.addFilter(ButtonProperty.VISIBILITY, GarlaRoProperty.THIRD_BUTTON_VISIBILITY);
        thirdButton.setModel(buttonFilterModel);

        buttonFilterModel = new FilterModel<NavButton.ButtonProperty, GarlaRoProperty>(model
                , NavButton.ButtonProperty.class);
        buttonFilterModel.addFilter(ButtonProperty.CLICK_LISTENER, GarlaRoProperty.SKIP_BUTTON_LISTENER);
        buttonFilterModel.addFilter(ButtonProperty.TEXT_DESCRIPTOR, GarlaRoProperty.SKIP_BUTTON_TEXT);
        skipButton.setModel(buttonFilterModel);

        // The icons change only through these two listeners, keyed to their icon id properties.
        model.addModelChangedListener(GarlaRoProperty.TOP_BASE_IMAGE_ICON_ID, baseImageListener);
        model.addModelChangedListener(GarlaRoProperty.TOP_COLOR_IMAGE_ICON_ID, colorImageListener);

        //set attribute based background color
        findViewById(R.id.mobile_garlaRoLayout).setBackgroundColor(backgroundColor);
    }
}
