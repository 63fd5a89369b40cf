/*
 * Shows a consent prompt with a title, a question, and accept, decline and learn-more buttons, all
 * fed from one Model keyed by ConsentKey. The constructor inflates the layout and caches the five
 * controls through initViews. setModel then gives each control a FilterModel that maps its own
 * label or button attributes onto consent keys, and getModel creates an empty BaseModel lazily
 * through the same path.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;

import app.screen.NavUtils;
import app.navview.ConsentKey;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewWrapper;

public class MobileTrackLearningConsentView extends LinearLayout implements ViewWrapper<ConsentKey> {

    public ViewHost viewContext;

    public Model<ConsentKey> model;

    public NavLabel titleLabel;

    public NavLabel questionLabel;

    public NavButton acceptButton;

    public NavButton declineButton;

    public NavButton learnMoreButton;

    public MobileTrackLearningConsentView(ViewHost viewContext, Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0, so no theme default style applies.
        this(viewContext, context, attrs, 0);
    }

    public MobileTrackLearningConsentView(ViewHost viewContext, Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(viewContext, context);
    }

    /**
     * Runs during construction; as a final method it cannot be overridden, so no subclass code
     * runs here before the subclass is initialised.
     */
    public final void initViews(ViewHost viewContext, Context context) {
        this.viewContext = viewContext;
        // inflate attaches the layout to this view and returns this root, so the lookups below
        // search the inflated children.
        View view = inflate(context, R.layout.mobile_tracklearningconsentview, this);

        titleLabel = NavUtils.findInterface(view, R.id.mobile_tracklearningconsent_title);
        questionLabel = NavUtils.findInterface(view,
                R.id.mobile_tracklearningconsent_questionlabel);
        acceptButton = NavUtils.findInterface(view, R.id.mobile_tracklearningconsent_acceptbutton);
        declineButton = NavUtils.findInterface(view, R.id.mobile_tracklearningconsent_declinebutton);
        learnMoreButton = NavUtils.findInterface(view,
                R.id.mobile_tracklearningconsent_learnmorebutton);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * @return viewhost of this view
     */
    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Model<ConsentKey> getModel() {
        // Creates the model lazily and routes it through setModel, so the controls are bound
        // before anyone writes to it.
        if (model == null) {
            setModel(new BaseModel<>(ConsentKey.class));
        }
        return model;
    }

    @Override
    public void setModel(Model<ConsentKey> model) {
        // Null is stored and the method returns, leaving the controls on their previous filter
        // models.
        this.model = model;
        if (this.model == null) {
            return;
        }
        FilterModel<NavLabel.Attribute, ConsentKey> titleModel = new FilterModel<>(this.model,
                NavLabel.Attribute.class);
        // These labels map NavLabel.Attribute.TEXT rather than TEXT_DESCRIPTOR, so
        // ConsentKey.TITLE and CONSENT_TEXT are read as each label's TEXT attribute.
        titleModel.addFilter(NavLabel.Attribute.TEXT, ConsentKey.TITLE);
        titleLabel.setModel(titleModel);

        FilterModel<NavLabel.Attribute, ConsentKey> questionModel = new FilterModel<>(this.model,
                NavLabel.Attribute.class);
        questionModel.addFilter(NavLabel.Attribute.TEXT, ConsentKey.CONSENT_TEXT);
        questionLabel.setModel(questionModel);

        // Each button maps two attributes: CLICK_LISTENER to its listener key and TEXT to its
        // label key. For example, the decline button's click handler is whatever is stored under
        // DECLINE_BUTTON_LISTENER, and its caption is DECLINE_BUTTON_LABEL.
        FilterModel<NavButton.ButtonProperty, ConsentKey> declineButtonModel = new FilterModel<>(this.model,
                NavButton.ButtonProperty.class);
        declineButtonModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER,
                ConsentKey.DECLINE_BUTTON_LISTENER);
        declineButtonModel.addFilter(NavButton.ButtonProperty.TEXT,
                ConsentKey.DECLINE_BUTTON_LABEL);
        declineButton.setModel(declineButtonModel);

        FilterModel<NavButton.ButtonProperty, ConsentKey> acceptButtonModel = new FilterModel<>(this.model,
                NavButton.ButtonProperty.class);
        acceptButtonModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER,
                ConsentKey.ACCEPT_BUTTON_LISTENER);
        acceptButtonModel.addFilter(NavButton.ButtonProperty.TEXT,
                ConsentKey.ACCEPT_BUTTON_LABEL);
        acceptButton.setModel(acceptButtonModel);

        FilterModel<NavButton.ButtonProperty, ConsentKey> learnMoreButtonModel = new FilterModel<>(this.model,
                NavButton.ButtonProperty.class);
        learnMoreButtonModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER,
                ConsentKey.LEARN_MORE_BUTTON_LISTENER);
        learnMoreButtonModel.addFilter(NavButton.ButtonProperty.TEXT,
                ConsentKey.LEARN_MORE_BUTTON_LABEL);
        learnMoreButton.setModel(learnMoreButtonModel);
    }
}
