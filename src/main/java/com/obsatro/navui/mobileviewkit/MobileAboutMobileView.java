/*
 * Shows an about screen inflated from mobile_aboutview and binds its labels, buttons, links and
 * icons to one shared model keyed by AboutMobileField. The constructor inflates the layout, fills
 * each widget field by id, gives the app id button and the five links their own pressed-state
 * background, and turns off overscroll. setModel then wraps the shared model in one FilterModel
 * per widget, pairing widget attributes with model fields. It also registers listener objects for
 * the icon and visibility fields. getModel builds an empty BaseModel and binds it on first read
 * when none is set.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavLink;
import com.obsatro.navui.controlport.NavScrollControl;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAboutMobileView;

import app.mobile.viewbinding.AboutMapIconBinding;
import app.mobile.viewbinding.AboutNavAppIconBinding;
import app.mobile.viewbinding.AboutNavEngineIconBinding;
import app.mobile.viewbinding.AboutSpeedIconBinding;
import app.mobile.viewbinding.AboutTrafficIconBinding;
import app.mobile.viewbinding.CertificationsVisibilityBinding;
import app.mobile.viewbinding.SpeedCameraVisibilityBinding;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;
import app.text.NavActionListener;
import app.util.StateDrawables;

/**
 * getView returns this layout itself, and getViewContext returns the host given to the
 * constructor.
 */
public class MobileAboutMobileView extends RelativeLayout implements NavAboutMobileView {

    /**
     * Stored by the constructor and read only by getViewContext.
     */
    public ViewHost viewContext;
    /**
     * Null until setModel or getModel assigns it. Every FilterModel built in setModel reads from
     * this one model.
     */
    public Model<AboutMobileField> model;

    /**
     * Widget fields are filled once by the constructor and read in setModel to attach each
     * widget's model.
     */
    public NavLabel      headerLabel;
    public NavLabel      appVersionLabel;
    /**
     * A NavButton rather than a label, so setModel binds both its text and a click listener.
     */
    public NavButton     appVersionValue;

    /**
     * Map section: label and value pairs for the map version and the map spec version, all labels
     * bound to TEXT only.
     */
    public NavLabel      mapVersionLabel;
    public NavLabel      mapVersionValue;
    public NavLabel      mapSpecVersionLabel;
    public NavLabel      mapSpecVersionValue;

    /**
     * navAppValue is bound to TEXT. The two link buttons take their text and click listeners from
     * their own fields.
     */
    public NavLabel      navAppLabel;
    public NavLabel      navAppValue;
    public NavButton     navAppAutomotiveLink;
    public NavButton     navMapAutomotiveLink;

    /**
     * The traffic and speed camera sections each have a label and a link button, with no value
     * widget.
     */
    public NavLabel      trafficLabel;
    public NavButton     navTrafficAutomotiveLink;
    public NavLabel      speedCamLabel;
    public NavButton     speedCamLink;

    /**
     * appIdValue is a button with its own pressed-state background set in the constructor.
     */
    public NavLabel      appIdLabel;
    public NavButton     appIdValue;

    public NavLabel      navEngineLabel;
    public NavLabel      navEngineValue;
    public NavButton     navEngineAutomotiveLink;
    public NavButton     navEngineDeveloperLink;

    /**
     * Icons get no FilterModel. Instead, setModel registers one listener object per icon field,
     * each built with this view.
     */
    public NavImage      navEngineIcon;
    public NavImage      navAppIcon;
    public NavImage      mapIcon;
    public NavImage      trafficIcon;
    public NavImage      speedCamIcon;

    /**
     * The environment label and value are the only labels also bound to VISIBILITY.
     */
    public NavLabel      environmentLabel;
    public NavLabel      environmentValue;

    /**
     * NavLink fields are found with findInterface and a cast, not getInterfaceById, and each has
     * its own pressed-state background.
     */
    public NavLink       automotiveStandardLink;
    public NavLink       copyrightLink;
    public NavLink       licensesLink;
    public NavLink       certificationsLink;
    public NavLink       termsAndConditionsLink;
    /**
     * Wraps the scrollable content. The constructor casts its view to ScrollView, and setModel
     * registers a callback on its model.
     */
    public NavScrollControl scrollControl;

    /**
     * Passes defStyle 0, which means no default style attribute is applied.
     */
    public MobileAboutMobileView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    /**
     * Order of steps: store the host, inflate, look up widgets, then set backgrounds and scroll
     * settings. No widget has a model until setModel or getModel runs.
     */
    public MobileAboutMobileView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.viewContext = viewContext;

        // Inflation must come first, because every lookup below searches the children it attaches
        // to this layout.
        RelativeLayout.inflate(context, R.layout.mobile_aboutview, this);
        // getInterfaceById takes the field type from its explicit type argument, and each id names
        // a child of mobile_aboutview.
        headerLabel = NavUtils.<NavLabel>getInterfaceById(this, R.id.mobile_about_headerlabel);
        appVersionLabel = NavUtils.<NavLabel>getInterfaceById(this, R.id.mobile_about_appversionlabel);
        appVersionValue = NavUtils.<NavButton>getInterfaceById(this, R.id.mobile_about_appversionvalue);

        mapVersionLabel = NavUtils.<NavLabel>getInterfaceById(this, R.id.mobile_about_mapversionlabel);
        mapVersionValue = NavUtils.<NavLabel>getInterfaceById(this, R.id.mobile_about_mapversionvalue);
        mapSpecVersionLabel = NavUtils.<NavLabel>getInterfaceById(this, R.id.mobile_about_mapspecversionlabel);
        mapSpecVersionValue = NavUtils.<NavLabel>getInterfaceById(this, R.id.mobile_about_mapspecversionvalue);

        navAppLabel = NavUtils.<NavLabel>getInterfaceById(this, R.id.mobile_about_navapplicationlabel);
        navAppValue = NavUtils.<NavLabel>getInterfaceById(this, R.id.mobile_about_navapplicationvalue);
        navAppAutomotiveLink = NavUtils.<NavButton>getInterfaceById(this, R.id.mobile_about_navapplicationautomotivelink);
        navMapAutomotiveLink   = NavUtils.<NavButton>getInterfaceById(this, R.id.mobile_about_navmapautomotivelink);

        trafficLabel = NavUtils.<NavLabel>getInterfaceById(this, R.id.mobile_about_trafficversionlabel);
        navTrafficAutomotiveLink = NavUtils.<NavButton>getInterfaceById(this, R.id.mobile_about_navtrafficautomotivelink);
        speedCamLabel = NavUtils.<NavLabel>getInterfaceById(this, R.id.mobile_about_speedcamversionlabel);
        speedCamLink = NavUtils.<NavButton>getInterfaceById(this, R.id.mobile_about_navspeedcamautomotivelink);

        appIdLabel = NavUtils.<NavLabel>getInterfaceById(this, R.id.mobile_about_appidlabel);
        appIdValue = NavUtils.<NavButton>getInterfaceById(this, R.id.mobile_about_appidvalue);

        navEngineLabel = NavUtils.<NavLabel>getInterfaceById(this, R.id.mobile_about_navenginelabel);
        navEngineValue = NavUtils.<NavLabel>getInterfaceById(this, R.id.mobile_about_navenginevalue);
        navEngineAutomotiveLink   = NavUtils.<NavButton>getInterfaceById(this, R.id.mobile_about_navengineautomotivelink);
        navEngineDeveloperLink = NavUtils.<NavButton>getInterfaceById(this, R.id.mobile_about_navenginedeveloperlink);

        navEngineIcon   = NavUtils.<NavImage>getInterfaceById(this, R.id.mobile_about_navengine_icon);
        navAppIcon   = NavUtils.<NavImage>getInterfaceById(this, R.id.mobile_about_navapp_icon);
        mapIcon   = NavUtils.<NavImage>getInterfaceById(this, R.id.mobile_about_map_icon);
        trafficIcon   = NavUtils.<NavImage>getInterfaceById(this, R.id.mobile_about_traffic_icon);
        speedCamIcon = NavUtils.<NavImage>getInterfaceById(this, R.id.mobile_about_sppedcam_icon);

        // The environment pair is found here like the rest and later given a VISIBILITY filter as
        // well as TEXT.
        environmentLabel = NavUtils.<NavLabel>getInterfaceById(this, R.id.mobile_about_environment_label);
        environmentValue = NavUtils.<NavLabel>getInterfaceById(this, R.id.mobile_about_environment_value);

        // Reassigned before each use, so no two views share one drawable instance.
        StateListDrawable pressedDrawable;

        // Each view needs its own StateListDrawable. A Drawable keeps one set of bounds and one
        // callback, so sharing one would tie the views' drawing together.
        pressedDrawable = StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary);
        appIdValue.getView().setBackground(pressedDrawable);

        pressedDrawable = StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary);
        // A child with this id that is not a NavLink throws ClassCastException during
        // construction.
        automotiveStandardLink = (NavLink)NavUtils.findInterface(this, R.id.mobile_about_automotivestandardlink);
        automotiveStandardLink.getView().setBackground(pressedDrawable);

        pressedDrawable = StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary);
        copyrightLink = (NavLink)NavUtils.findInterface(this, R.id.mobile_about_copyrightlink);
        copyrightLink.getView().setBackground(pressedDrawable);

        pressedDrawable = StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary);
        licensesLink = (NavLink)NavUtils.findInterface(this, R.id.mobile_about_licenseslink);
        licensesLink.getView().setBackground(pressedDrawable);

        pressedDrawable = StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary);
        certificationsLink = (NavLink)NavUtils.findInterface(this, R.id.mobile_about_certificationslink);
        certificationsLink.getView().setBackground(pressedDrawable);

        pressedDrawable = StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary);
        termsAndConditionsLink = (NavLink)NavUtils.findInterface(this, R.id.mobile_about_termsandconditionslink);
        termsAndConditionsLink.getView().setBackground(pressedDrawable);

        // findViewById returns the plain view, from which getInterface obtains the
        // NavScrollControl. That control is used both for the ScrollView cast and for the callback
        // in setModel.
        scrollControl = NavUtils.<NavScrollControl>getInterface(this.findViewById(R.id.mobile_contentScrollable));
        // The cast requires the scroll control's view to be a ScrollView.
        ScrollView scrollView = (ScrollView) scrollControl.getView();
        // Turns off the edge effect drawn when scrolling past either end.
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public Model<AboutMobileField> getModel() {
        // On first read with no model, this creates an empty BaseModel for AboutMobileField and
        // runs the full setModel binding, so reading the model also wires every widget.
        if (model == null) {
            setModel(new BaseModel<AboutMobileField>(AboutMobileField.class));
        }
        return model;
    }

    /**
     * Static, so the instance registered in setModel holds no reference back to this view.
     */
    public static final class ScrollCallbackHandler implements NavActionListener {

        @Override
        public void onCancel() {
        }

        @Override
        public void onConfirm() {
        }

        @Override
        public void onDismiss() {
        }
    }

    /**
     * Each call builds new FilterModels and listener objects for the given model. Those added to
     * an earlier model by a previous call stay attached to that model.
     */
    @Override
    public void setModel(Model<AboutMobileField> model) {
        this.model = model;
        // A null model is stored before returning, so the next getModel call replaces it with a
        // new BaseModel and binds that.
        if (model== null) {
            return;
        }
        // Every widget below follows this pattern. A FilterModel is built over the shared model,
        // typed by the widget's attribute enum. addFilter pairs an attribute with the field that
        // feeds it, here TEXT with HEADER_LABEL_TEXT, and then setModel is called on the widget.
        FilterModel<NavLabel.Attribute, AboutMobileField> headerLabelModel = new FilterModel<NavLabel.Attribute, AboutMobileField>(model, NavLabel.Attribute.class);
        headerLabelModel.addFilter(NavLabel.Attribute.TEXT, AboutMobileField.HEADER_LABEL_TEXT);
        headerLabel.setModel(headerLabelModel);

        FilterModel<NavLabel.Attribute, AboutMobileField> appVersionLabelModel = new FilterModel<NavLabel.Attribute, AboutMobileField>(model, NavLabel.Attribute.class);
        appVersionLabelModel.addFilter(NavLabel.Attribute.TEXT, AboutMobileField.APP_VERSION_LABEL_TEXT);
        appVersionLabel.setModel(appVersionLabelModel);

        FilterModel<NavButton.ButtonProperty, AboutMobileField> appVersionValueModel = new FilterModel<NavButton.ButtonProperty, AboutMobileField>(model, NavButton.ButtonProperty.class);
        appVersionValueModel.addFilter(NavButton.ButtonProperty.TEXT, AboutMobileField.APP_VERSION_VALUE_TEXT);
        // Buttons get a second filter, so both their text and their click action come from the
        // model.
        appVersionValueModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, AboutMobileField.APP_VERSION_VALUE_CLICK_LISTENER);
        appVersionValue.setModel(appVersionValueModel);

        FilterModel<NavLabel.Attribute, AboutMobileField> navEngineLabelModel = new FilterModel<NavLabel.Attribute, AboutMobileField>(model, NavLabel.Attribute.class);
        navEngineLabelModel.addFilter(NavLabel.Attribute.TEXT, AboutMobileField.NAV_ENGINE_LABEL_TEXT);
        navEngineLabel.setModel(navEngineLabelModel);

        FilterModel<NavLabel.Attribute, AboutMobileField> navEngineValueModel = new FilterModel<NavLabel.Attribute, AboutMobileField>(model, NavLabel.Attribute.class);
        navEngineValueModel.addFilter(NavLabel.Attribute.TEXT, AboutMobileField.NAV_ENGINE_VALUE_TEXT);
        navEngineValue.setModel(navEngineValueModel);

        // The two nav engine links, automotive and developer, each read their own TEXT and
        // CLICK_LISTENER fields.
        FilterModel<NavButton.ButtonProperty, AboutMobileField> navEngineAutomotiveLinkModel = new FilterModel<NavButton.ButtonProperty, AboutMobileField>(model, NavButton.ButtonProperty.class);
        navEngineAutomotiveLinkModel.addFilter(NavButton.ButtonProperty.TEXT, AboutMobileField.NAV_ENGINE_AUTOMOTIVE_LINK_TEXT);
        navEngineAutomotiveLinkModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, AboutMobileField.NAV_ENGINE_AUTOMOTIVE_LINK_CLICK_LISTENER);
        navEngineAutomotiveLink.setModel(navEngineAutomotiveLinkModel);

        FilterModel<NavButton.ButtonProperty, AboutMobileField> navEngineDeveloperLinkModel = new FilterModel<NavButton.ButtonProperty, AboutMobileField>(model, NavButton.ButtonProperty.class);
        navEngineDeveloperLinkModel.addFilter(NavButton.ButtonProperty.TEXT, AboutMobileField.NAV_ENGINE_DEVELOPER_LINK_TEXT);
        navEngineDeveloperLinkModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, AboutMobileField.NAV_ENGINE_DEVELOPER_LINK_CLICK_LISTENER);
        navEngineDeveloperLink.setModel(navEngineDeveloperLinkModel);

        // Icon fields are observed directly on the model, with one listener object per field; for
        // example, NAV_ENGINE_ICON is paired with AboutNavEngineIconBinding.
        this.model.addModelChangedListener(AboutMobileField.NAV_ENGINE_ICON, new AboutNavEngineIconBinding(this));
        this.model.addModelChangedListener(AboutMobileField.NAV_APPLICATION_ICON, new AboutNavAppIconBinding(this));
        this.model.addModelChangedListener(AboutMobileField.MAP_ICON, new AboutMapIconBinding(this));
        this.model.addModelChangedListener(AboutMobileField.TRAFFIC_ICON, new AboutTrafficIconBinding(this));
        this.model.addModelChangedListener(AboutMobileField.SPEED_ICON, new AboutSpeedIconBinding(this));

        FilterModel<NavLabel.Attribute, AboutMobileField> mapVersionLabelModel = new FilterModel<NavLabel.Attribute, AboutMobileField>(model, NavLabel.Attribute.class);
        mapVersionLabelModel.addFilter(NavLabel.Attribute.TEXT, AboutMobileField.MAP_VERSION_LABEL_TEXT);
        mapVersionLabel.setModel(mapVersionLabelModel);

        FilterModel<NavLabel.Attribute, AboutMobileField> mapVersionValueModel = new FilterModel<NavLabel.Attribute, AboutMobileField>(model, NavLabel.Attribute.class);
        mapVersionValueModel.addFilter(NavLabel.Attribute.TEXT, AboutMobileField.MAP_VERSION_VALUE_TEXT);
        mapVersionValue.setModel(mapVersionValueModel);

        FilterModel<NavLabel.Attribute, AboutMobileField> mapSpecVersionLabelModel = new FilterModel<NavLabel.Attribute, AboutMobileField>(model, NavLabel.Attribute.class);
        mapSpecVersionLabelModel.addFilter(NavLabel.Attribute.TEXT, AboutMobileField.MAP_SPECVERSION_LABEL_TEXT);
        mapSpecVersionLabel.setModel(mapSpecVersionLabelModel);

        FilterModel<NavLabel.Attribute, AboutMobileField> mapSpecVersionValueModel = new FilterModel<NavLabel.Attribute, AboutMobileField>(model, NavLabel.Attribute.class);
        mapSpecVersionValueModel.addFilter(NavLabel.Attribute.TEXT, AboutMobileField.MAP_SPECVERSION_VALUE_TEXT);
        mapSpecVersionValue.setModel(mapSpecVersionValueModel);

        // The firmware version models are built but not bound to any view
        FilterModel<NavLabel.Attribute, AboutMobileField> firmwareVersionLabelModel = new FilterModel<NavLabel.Attribute, AboutMobileField>(model, NavLabel.Attribute.class);
        firmwareVersionLabelModel.addFilter(NavLabel.Attribute.TEXT, AboutMobileField.FIRMWARE_VERSION_LABEL_TEXT);

        FilterModel<NavLabel.Attribute, AboutMobileField> firmwareVersionValueModel = new FilterModel<NavLabel.Attribute, AboutMobileField>(model, NavLabel.Attribute.class);
        firmwareVersionValueModel.addFilter(NavLabel.Attribute.TEXT, AboutMobileField.FIRMWARE_VERSION_VALUE_TEXT);

        // appIdValue, like appVersionValue, is a button whose click listener comes from the model.
        FilterModel<NavLabel.Attribute, AboutMobileField> appIdLabelModel = new FilterModel<NavLabel.Attribute, AboutMobileField>(model, NavLabel.Attribute.class);
        appIdLabelModel.addFilter(NavLabel.Attribute.TEXT, AboutMobileField.APP_ID_LABEL_TEXT);
        appIdLabel.setModel(appIdLabelModel);

        FilterModel<NavButton.ButtonProperty, AboutMobileField> appIdValueModel = new FilterModel<NavButton.ButtonProperty, AboutMobileField>(model, NavButton.ButtonProperty.class);
        appIdValueModel.addFilter(NavButton.ButtonProperty.TEXT, AboutMobileField.APP_ID_VALUE_TEXT);
        appIdValueModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, AboutMobileField.APP_ID_VALUE_CLICK_LISTENER);
        appIdValue.setModel(appIdValueModel);

        FilterModel<NavLabel.Attribute, AboutMobileField> environmentLabelModel = new FilterModel<NavLabel.Attribute, AboutMobileField>(model, NavLabel.Attribute.class);
        environmentLabelModel.addFilter(NavLabel.Attribute.TEXT, AboutMobileField.ENVIRONMENT_LABEL_TEXT);
        // One field, ENVIRONMENT_VIEW_VISIBILITY, drives VISIBILITY for both the environment label
        // and the value below, so they show or hide together.
        environmentLabelModel.addFilter(NavLabel.Attribute.VISIBILITY, AboutMobileField.ENVIRONMENT_VIEW_VISIBILITY);
        environmentLabel.setModel(environmentLabelModel);

        FilterModel<NavLabel.Attribute, AboutMobileField> environmentValueModel = new FilterModel<NavLabel.Attribute, AboutMobileField>(model, NavLabel.Attribute.class);
        environmentValueModel.addFilter(NavLabel.Attribute.TEXT, AboutMobileField.ENVIRONMENT_VALUE_TEXT);
        environmentValueModel.addFilter(NavLabel.Attribute.VISIBILITY, AboutMobileField.ENVIRONMENT_VIEW_VISIBILITY);
        environmentValue.setModel(environmentValueModel);

        // The nav application label and value are plain TEXT bindings; the link buttons for this
        // section follow.
        FilterModel<NavLabel.Attribute, AboutMobileField> navAppLabelModel = new FilterModel<NavLabel.Attribute, AboutMobileField>(model, NavLabel.Attribute.class);
        navAppLabelModel.addFilter(NavLabel.Attribute.TEXT, AboutMobileField.NAV_APPLICATION_LABEL_TEXT);
        navAppLabel.setModel(navAppLabelModel);

        FilterModel<NavLabel.Attribute, AboutMobileField> navAppValueModel = new FilterModel<NavLabel.Attribute, AboutMobileField>(model, NavLabel.Attribute.class);
        navAppValueModel.addFilter(NavLabel.Attribute.TEXT, AboutMobileField.NAV_APPLICATION_VALUE_TEXT);
        navAppValue.setModel(navAppValueModel);

        // The map link's text comes from MAP_VERSION_LINK_TEXT and its click action from
        // MAP_LINK_CLICK_LISTENER.
        FilterModel<NavButton.ButtonProperty, AboutMobileField> navMapAutomotiveLinkModel = new FilterModel<NavButton.ButtonProperty, AboutMobileField>(model, NavButton.ButtonProperty.class);
        navMapAutomotiveLinkModel.addFilter(NavButton.ButtonProperty.TEXT, AboutMobileField.MAP_VERSION_LINK_TEXT);
        navMapAutomotiveLinkModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, AboutMobileField.MAP_LINK_CLICK_LISTENER);
        navMapAutomotiveLink.setModel(navMapAutomotiveLinkModel);

        // This model is set on the navAppAutomotiveLink field.
        FilterModel<NavButton.ButtonProperty, AboutMobileField> appNavAutomotiveLinkModel = new FilterModel<NavButton.ButtonProperty, AboutMobileField>(model, NavButton.ButtonProperty.class);
        appNavAutomotiveLinkModel.addFilter(NavButton.ButtonProperty.TEXT, AboutMobileField.NAV_APPLICATION_AUTOMOTIVE_LINK_TEXT);
        appNavAutomotiveLinkModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, AboutMobileField.NAV_APPLICATION_AUTOMOTIVE_LINK_CLICK_LISTENER);
        navAppAutomotiveLink.setModel(appNavAutomotiveLinkModel);

        FilterModel<NavLabel.Attribute, AboutMobileField> trafficLabelModel = new FilterModel<NavLabel.Attribute, AboutMobileField>(model, NavLabel.Attribute.class);
        trafficLabelModel.addFilter(NavLabel.Attribute.TEXT, AboutMobileField.TRAFFIC_LABEL_TEXT);
        trafficLabel.setModel(trafficLabelModel);

        FilterModel<NavButton.ButtonProperty, AboutMobileField> navTrafficAutomotiveLinkModel = new FilterModel<NavButton.ButtonProperty, AboutMobileField>(model, NavButton.ButtonProperty.class);
        navTrafficAutomotiveLinkModel.addFilter(NavButton.ButtonProperty.TEXT, AboutMobileField.TRAFFIC_LINK_TEXT);
        navTrafficAutomotiveLinkModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, AboutMobileField.TRAFFIC_LINK_CLICK_LISTENER);
        navTrafficAutomotiveLink.setModel(navTrafficAutomotiveLinkModel);

        FilterModel<NavLabel.Attribute, AboutMobileField> speedCamLabelModel = new FilterModel<NavLabel.Attribute, AboutMobileField>(model, NavLabel.Attribute.class);
        speedCamLabelModel.addFilter(NavLabel.Attribute.TEXT, AboutMobileField.SPEED_CAMERA_LABEL_TEXT);
        speedCamLabel.setModel(speedCamLabelModel);

        // Speed camera link text and action come from SPEED_CAMERA_LINK_TEXT and
        // SPEED_CAMERA_LINK_CLICK_LISTENER; its visibility is handled separately below.
        FilterModel<NavButton.ButtonProperty, AboutMobileField> speedCamLinkModel = new FilterModel<NavButton.ButtonProperty, AboutMobileField>(model, NavButton.ButtonProperty.class);
        speedCamLinkModel.addFilter(NavButton.ButtonProperty.TEXT, AboutMobileField.SPEED_CAMERA_LINK_TEXT);
        speedCamLinkModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, AboutMobileField.SPEED_CAMERA_LINK_CLICK_LISTENER);
        speedCamLink.setModel(speedCamLinkModel);

        // Speed camera visibility uses a listener object on SPEED_CAMERA_VIEW_VISIBILITY, not the
        // VISIBILITY filter used for the environment pair.
        this.model.addModelChangedListener(AboutMobileField.SPEED_CAMERA_VIEW_VISIBILITY, new SpeedCameraVisibilityBinding(this));

        // Links use NavLink.Attribute, an enum separate from the label and button ones, with the
        // same TEXT and CLICK_LISTENER pairing as buttons.
        FilterModel<NavLink.Attribute, AboutMobileField> automotiveStandardLinkModel = new FilterModel<NavLink.Attribute, AboutMobileField>(model, NavLink.Attribute.class);
        automotiveStandardLinkModel.addFilter(NavLink.Attribute.TEXT, AboutMobileField.AUTOMOTIVE_STANDARD_LINK_TEXT);
        automotiveStandardLinkModel.addFilter(NavLink.Attribute.CLICK_LISTENER, AboutMobileField.AUTOMOTIVE_STANDARD_LINK_CLICK_LISTENER);
        automotiveStandardLink.setModel(automotiveStandardLinkModel);

        FilterModel<NavLink.Attribute, AboutMobileField> copyrightLinkModel = new FilterModel<NavLink.Attribute, AboutMobileField>(model, NavLink.Attribute.class);
        copyrightLinkModel.addFilter(NavLink.Attribute.TEXT, AboutMobileField.COPYRIGHT_LINK_TEXT);
        copyrightLinkModel.addFilter(NavLink.Attribute.CLICK_LISTENER, AboutMobileField.COPYRIGHT_LINK_CLICK_LISTENER);
        copyrightLink.setModel(copyrightLinkModel);

        FilterModel<NavLink.Attribute, AboutMobileField> licensesLinkModel = new FilterModel<NavLink.Attribute, AboutMobileField>(model, NavLink.Attribute.class);
        licensesLinkModel.addFilter(NavLink.Attribute.TEXT, AboutMobileField.LICENSES_LINK_TEXT);
        licensesLinkModel.addFilter(NavLink.Attribute.CLICK_LISTENER, AboutMobileField.LICENSES_LINK_CLICK_LISTENER);
        licensesLink.setModel(licensesLinkModel);

        FilterModel<NavLink.Attribute, AboutMobileField> certificationsLinkModel = new FilterModel<NavLink.Attribute, AboutMobileField>(model, NavLink.Attribute.class);
        certificationsLinkModel.addFilter(NavLink.Attribute.TEXT, AboutMobileField.CERTIFICATIONS_LINK_TEXT);
        certificationsLinkModel.addFilter(NavLink.Attribute.CLICK_LISTENER, AboutMobileField.CERTIFICATIONS_LINK_CLICK_LISTENER);
        certificationsLink.setModel(certificationsLinkModel);

        // Certifications link visibility also goes through a listener object, apart from its TEXT
        // and CLICK_LISTENER filters.
        this.model.addModelChangedListener(AboutMobileField.CERTIFICATIONS_LINK_VIEW_VISIBILITY, new CertificationsVisibilityBinding(this));

        FilterModel<NavLink.Attribute, AboutMobileField> termsAndConditionsLinkModel = new FilterModel<NavLink.Attribute, AboutMobileField>(model, NavLink.Attribute.class);
        termsAndConditionsLinkModel.addFilter(NavLink.Attribute.TEXT, AboutMobileField.TERMS_AND_CONDITIONS_LINK_TEXT);
        termsAndConditionsLinkModel.addFilter(NavLink.Attribute.CLICK_LISTENER, AboutMobileField.TERMS_AND_CONDITIONS_LINK_CLICK_LISTENER);
        termsAndConditionsLink.setModel(termsAndConditionsLinkModel);

        // Register a scroll listener that ignores all scroll events.
        scrollControl.getModel().addModelCallback(NavScrollControl.Attribute.SCROLL_LISTENER,
                new ScrollCallbackHandler());
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

}
