/*
 * Builds a section made of one headline label and seven links, all read from one inflated layout
 * and driven by a single shared attribute model. initView runs from the constructor: it fills the
 * control fields and gives each link a pressed-state background of its own. setModel then wraps
 * the shared model in one FilterModel per control. Each filter maps that control's TEXT, plus
 * CLICK_LISTENER for links, onto this view's attributes, so values written to the shared model
 * reach each control through its filter. The my-drive link also gets a listener that hides it
 * while its text is empty.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavLink;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavInformationSharingLinksView;

import app.support.Log2;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;
import app.util.StateDrawables;

/**
 * The control fields are public and stay null until initView has run; setModel uses them without
 * null checks.
 */
public class MobileInformationSharingLinksView extends FrameLayout implements NavInformationSharingLinksView {

    /** A label showing the information sharing headline text. */
    public NavLabel infoLabel = null;

    /** A link showing the general information. */
    public NavLink generalLink = null;

    /** A link showing the services information. */
    public NavLink servicesLink = null;

    /** A link showing the mydrive information. */
    public NavLink myDriveLink = null;

    /** A link showing the account information. */
    public NavLink accountLink = null;

    /** A link showing the features information. */
    public NavLink featuresLink = null;

    /** A link showing the other services information. */
    public NavLink otherServicesLink = null;

    /** A link showing the helping us information. */
    public NavLink helpingUsLink = null;

    /** The context of this view. */
    public ViewHost viewContext;

    /** The information sharing links view model. */
    public Model<Attribute> model;

    /**
     * Constructor, creates a new informationsharinglinks view.
     * 
     * @param context the application context
     * @param attributeSet a set of tag attributes
     */
    public MobileInformationSharingLinksView(final ViewHost viewContext, final Context context, final AttributeSet attributeSet) {
        // A defStyle of 0 means no default style attribute is applied.
        this(viewContext, context, attributeSet, 0);
    }

    /**
     * Constructor, creates a new informationsharinglinks view with the given default style.
     * 
     * @param context the application context
     * @param attributeSet a set of tag attributes
     * @param defStyle the default style
     */
    public MobileInformationSharingLinksView(final ViewHost viewContext, final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
        // Running initView here guarantees every control field is set before getModel or setModel
        // can reach it.
        initView(viewContext, context);
    }

    @Override
    public View getView() {
        // The view itself is the Android View behind this interface.
        return this;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    /**
     * Inflate the XML and get handles to all UI controls.
     * @param context The client context, never <code>null</code>
     */
    public void initView(final ViewHost viewcontext, final Context context) {
        viewContext = viewcontext;
        // Inflating with this as root attaches the layout's children to this FrameLayout and
        // returns this, so the lookups below search the inflated content.
        final View root = inflate(context, R.layout.mobile_informationsharinglinksview, this);
        infoLabel = NavUtils.findInterface(root, R.id.mobile_informationsharing_infolabel);
        generalLink = NavUtils.findInterface(root, R.id.mobile_informationsharing_generallink);
        // A new drawable is built for each link instead of reusing one, so each link keeps its own
        // pressed state and one link being pressed does not highlight the others.
        StateListDrawable stateDrawables = StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary);
        generalLink.getView().setBackgroundDrawable(stateDrawables);
        servicesLink = NavUtils.findInterface(root, R.id.mobile_informationsharing_serviceslink);
        stateDrawables = StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary);
        servicesLink.getView().setBackgroundDrawable(stateDrawables);
        myDriveLink = NavUtils.findInterface(root, R.id.mobile_informationsharing_mydrivelink);
        stateDrawables = StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary);
        myDriveLink.getView().setBackgroundDrawable(stateDrawables);
        accountLink = NavUtils.findInterface(root, R.id.mobile_informationsharing_accountlink);
        stateDrawables = StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary);
        accountLink.getView().setBackgroundDrawable(stateDrawables);
        featuresLink = NavUtils.findInterface(root, R.id.mobile_informationsharing_otherfeatureslink);
        stateDrawables = StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary);
        featuresLink.getView().setBackgroundDrawable(stateDrawables);
        otherServicesLink = NavUtils.findInterface(root, R.id.mobile_informationsharing_otherserviceslink);
        stateDrawables = StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary);
        otherServicesLink.getView().setBackgroundDrawable(stateDrawables);
        helpingUsLink = NavUtils.findInterface(root, R.id.mobile_informationsharing_helpinguslink);
        stateDrawables = StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary);
        helpingUsLink.getView().setBackgroundDrawable(stateDrawables);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public Model<Attribute> getModel() {
        // Lazy default: the first call with no model creates an empty BaseModel keyed by Attribute
        // and runs the full binding in setModel, so the controls are wired even if no caller
        // supplied a model.
        if (model == null) {
            setModel(new BaseModel<Attribute>(Attribute.class));
        }
        return model;
    }

    @Override
    public void setModel(final Model<Attribute> newModel) {

        // The field is assigned before the null check, so passing null clears it but leaves the
        // controls bound to the filters from the previous call.
        model = newModel;
        if (model == null) {
            return;
        }

        // The label sees the shared INFO_TEXT value as its own TEXT attribute through this filter.
        final FilterModel<NavLabel.Attribute, Attribute> infoFilterModel =
                new FilterModel<NavLabel.Attribute, Attribute>(model, NavLabel.Attribute.class);
        infoFilterModel.addFilter(NavLabel.Attribute.TEXT, Attribute.INFO_TEXT);

        // Hands the info model to its label and starts the filter for the general link
        final FilterModel<NavLink.Attribute, Attribute> generalLinkFilterModel = Log2.setModelAndFilter(infoLabel,
                infoFilterModel, model, NavLink.Attribute.class);
        // Each link maps two of its attributes: the text it shows and the listener that runs when
        // it is clicked.
        generalLinkFilterModel.addFilter(NavLink.Attribute.TEXT, Attribute.GENERAL_LINK_TEXT);
        generalLinkFilterModel.addFilter(NavLink.Attribute.CLICK_LISTENER, Attribute.GENERAL_LINK_CLICK_LISTENER);
        // The link gets its filter only after both mappings are added.
        generalLink.setModel(generalLinkFilterModel);

        // Same pattern as the general link: a fresh filter over the shared model, with text and
        // click listener mapped to this link's own attributes.
        final FilterModel<NavLink.Attribute, Attribute> servicesLinkFilterModel = new FilterModel<NavLink.Attribute, Attribute>(model, NavLink.Attribute.class);
        servicesLinkFilterModel.addFilter(NavLink.Attribute.TEXT, Attribute.SERVICES_LINK_TEXT);
        servicesLinkFilterModel.addFilter(NavLink.Attribute.CLICK_LISTENER, Attribute.SERVICES_LINK_CLICK_LISTENER);
        servicesLink.setModel(servicesLinkFilterModel);

        final FilterModel<NavLink.Attribute, Attribute> myDriveLinkFilterModel = new FilterModel<NavLink.Attribute, Attribute>(model, NavLink.Attribute.class);
        myDriveLinkFilterModel.addFilter(NavLink.Attribute.TEXT, Attribute.MY_DRIVE_LINK_TEXT);
        myDriveLinkFilterModel.addFilter(NavLink.Attribute.CLICK_LISTENER, Attribute.MY_DRIVE_LINK_CLICK_LISTENER);

        // The listener is registered on the shared model itself rather than on the link's filter,
        // and before the link receives its filter.
        model.addModelChangedListener(Attribute.MY_DRIVE_LINK_TEXT, new Model.Listener() {

            @Override
            public void onChanged() {
                // newModel is captured by this listener. After setModel(A) and then setModel(B),
                // A's listener stays registered on A; when A's MY_DRIVE_LINK_TEXT changes,
                // newModel is A and model is B, so it returns without touching the view.
                if (newModel != model) {
                    return;
                }
                // GONE rather than INVISIBLE, so the hidden link takes no layout space. For
                // example, "" has length 0 and gives GONE, while "My Drive" has length 8 and gives
                // VISIBLE. The attribute must hold a non-null value here, since length() is called
                // on it directly.
                myDriveLink.getView().setVisibility((newModel.getCharSequence(Attribute.MY_DRIVE_LINK_TEXT).length() != 0) ? View.VISIBLE : View.GONE);

            }
        });
        // Visibility depends only on the listener above; the link's filter covers text and click
        // handling.
        myDriveLink.setModel(myDriveLinkFilterModel);

        // The account, features, other-services and helping-us links below repeat the same
        // two-attribute mapping, each over the same shared model.
        final FilterModel<NavLink.Attribute, Attribute> accountLinkFilterModel = new FilterModel<NavLink.Attribute, Attribute>(model, NavLink.Attribute.class);
        accountLinkFilterModel.addFilter(NavLink.Attribute.TEXT, Attribute.ACCOUNT_LINK_TEXT);
        accountLinkFilterModel.addFilter(NavLink.Attribute.CLICK_LISTENER, Attribute.ACCOUNT_LINK_CLICK_LISTENER);
        accountLink.setModel(accountLinkFilterModel);

        final FilterModel<NavLink.Attribute, Attribute> featuresLinkFilterModel = new FilterModel<NavLink.Attribute, Attribute>(model, NavLink.Attribute.class);
        featuresLinkFilterModel.addFilter(NavLink.Attribute.TEXT, Attribute.FEATURES_LINK_TEXT);
        featuresLinkFilterModel.addFilter(NavLink.Attribute.CLICK_LISTENER, Attribute.FEATURES_LINK_CLICK_LISTENER);
        featuresLink.setModel(featuresLinkFilterModel);

        final FilterModel<NavLink.Attribute, Attribute> otherServicesLinkFilterModel = new FilterModel<NavLink.Attribute, Attribute>(model, NavLink.Attribute.class);
        otherServicesLinkFilterModel.addFilter(NavLink.Attribute.TEXT, Attribute.OTHER_SERVICES_LINK_TEXT);
        otherServicesLinkFilterModel.addFilter(NavLink.Attribute.CLICK_LISTENER, Attribute.OTHER_SERVICES_LINK_CLICK_LISTENER);
        otherServicesLink.setModel(otherServicesLinkFilterModel);

        final FilterModel<NavLink.Attribute, Attribute> helpingUsLinkFilterModel = new FilterModel<NavLink.Attribute, Attribute>(model, NavLink.Attribute.class);
        helpingUsLinkFilterModel.addFilter(NavLink.Attribute.TEXT, Attribute.HELPING_US_LINK_TEXT);
        helpingUsLinkFilterModel.addFilter(NavLink.Attribute.CLICK_LISTENER, Attribute.HELPING_US_LINK_CLICK_LISTENER);
        // The helping-us link is the last control bound; after this call every control reads from
        // a filter over the current model.
        helpingUsLink.setModel(helpingUsLinkFilterModel);
    }

}
