/*
 * Builds the mobile information-sharing consent screen. Construction inflates the layout and looks
 * up the child widgets, and setModel gives each child a FilterModel that pairs the child's
 * attribute keys with this screen's attributes. Two listener subclasses registered in setModel
 * copy FLOW_MODE and SHOW_INFO_SHARING_CONSENT_QUESTION into the flowMode and showConsentQuestion
 * fields and then call applyFlowState. applyFlowState recomputes the background and which sections
 * show from both values. The children must exist before setModel runs, which the constructors
 * ensure, and getModel creates an empty BaseModel when none was set.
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
import com.obsatro.navui.viewkit.NavAnimatedExplanationView;
import com.obsatro.navui.viewkit.NavInformationSharingConsentView;
import com.obsatro.navui.viewkit.NavInformationSharingLinksView;

import app.context.FlowType;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;

public class MobileInformationSharingConsentView extends LinearLayout implements NavInformationSharingConsentView {
    /**
     * Set to SETTINGS_FLOW by the constructor and overwritten only when the FLOW_MODE listener
     * fires; both listeners read it, so each recomputes state from the current pair of values.
     */
    public FlowType flowMode;
    public NavAnimatedExplanationView animatedExplanationView;
    public NavLabel headerLabel;
    public NavLabel questionLabel;
    public NavButton positiveButton;
    public NavButton negativeButton;
    public NavButton learnMoreButton;
    public NavInformationSharingLinksView linksView;
    public Model<Attribute> model;
    /**
     * False until the SHOW_INFO_SHARING_CONSENT_QUESTION listener stores the model's value; it is
     * read together with flowMode to decide which sections are visible.
     */
    public boolean showConsentQuestion;
    public ViewHost viewContext;

    /** Updates background and section visibility from the current flow mode and question state. */
    public abstract class ConsentStateUpdater implements Model.Listener {

        /**
         * Settings flow clears the layout background, and any other value paints the themed
         * mobile_backgroundColor, falling back to 0. The question section shows in startup flow or
         * whenever the flag is true. The links section shows only in settings flow with the flag
         * false. Example: SETTINGS_FLOW with false shows links and hides the question, and
         * SETTINGS_FLOW with true shows the question and hides links. Any other non-startup value
         * with false hides both sections.
         */
        public void applyFlowState(FlowType flowMode, boolean showConsentQuestion) {
            boolean isSettingsFlow = flowMode == FlowType.SETTINGS_FLOW;
            // Resolved by id on every call rather than cached, so the id has to exist in the
            // inflated layout.
            View layout = MobileInformationSharingConsentView.this.findViewById(R.id.mobile_informationsharingconsent_layout);
            if (isSettingsFlow) {
                layout.setBackground(null);
            } else {
                layout.setBackgroundColor(NavUtils.getColorOrDefault(MobileInformationSharingConsentView.this.getContext(), R.attr.mobile_backgroundColor, 0));
            }
            int i = (flowMode == FlowType.STARTUP_FLOW || showConsentQuestion) ? 1 : 0;
            MobileInformationSharingConsentView.this.findViewById(R.id.mobile_informationsharingconsent_questionview).setVisibility(i != 0 ? View.VISIBLE : View.GONE);
            i = (flowMode != FlowType.SETTINGS_FLOW || showConsentQuestion) ? 0 : 1;
            MobileInformationSharingConsentView.this.findViewById(R.id.mobile_informationsharingconsent_linksview).setVisibility(i != 0 ? View.VISIBLE : View.GONE);
        }
    }

    public MobileInformationSharingConsentView(ViewHost context, Context ctx, AttributeSet attrs) {
        this(context, ctx, attrs, 0);
    }

    /**
     * flowMode gets its settings-flow default before initialize, so a question-flag change that
     * arrives before any FLOW_MODE change still has a flow type to apply.
     */
    public MobileInformationSharingConsentView(ViewHost context, Context ctx, AttributeSet attrs, int defstyle) {
        super(ctx, attrs, defstyle);
        this.flowMode = FlowType.SETTINGS_FLOW;
        initialize(context, ctx);
    }

    public void initialize(ViewHost context, Context ctx) {
        this.viewContext = context;
        // Because this view is passed as the root, inflate attaches the layout's children here and
        // returns this view, so the lookups below search this screen's own hierarchy.
        View view = LinearLayout.inflate(ctx, R.layout.mobile_informationsharingconsentview, this);
        // Each child is found by id and cast to the widget interface that setModel wires; all of
        // these fields must be filled before setModel is called.
        this.animatedExplanationView = (NavAnimatedExplanationView) NavUtils.findInterface(view, R.id.mobile_informationsharingconsent_animatedinfo);
        this.headerLabel = (NavLabel) NavUtils.findInterface(view, R.id.mobile_informationsharingconsent_headerlabel);
        this.questionLabel = (NavLabel) NavUtils.findInterface(view, R.id.mobile_informationsharingconsent_questionlabel);
        this.positiveButton = (NavButton) NavUtils.findInterface(view, R.id.mobile_informationsharingconsent_positivebutton);
        this.negativeButton = (NavButton) NavUtils.findInterface(view, R.id.mobile_informationsharingconsent_negativebutton);
        this.learnMoreButton = (NavButton) NavUtils.findInterface(view, R.id.mobile_informationsharingconsent_learnmorebutton);
        this.linksView = (NavInformationSharingLinksView) NavUtils.findInterface(view, R.id.mobile_informationsharingconsent_linksview);
    }

    @Override
    public void setModel(Model<Attribute> model) {
        // The field is assigned before the null check, so null clears it and skips all wiring,
        // after which getModel builds a fresh BaseModel; nothing registered on an earlier model is
        // undone here.
        this.model = model;
        if (model != null) {
            // Each addFilter pairs one key the child understands with one attribute of this
            // screen, so headerLabel's TEXT is paired with HEADER_LABEL.
            FilterModel f = new FilterModel(this.model, NavLabel.Attribute.class);
            f.addFilter(NavLabel.Attribute.TEXT, Attribute.HEADER_LABEL);
            this.headerLabel.setModel(f);
            f = new FilterModel(this.model, NavLabel.Attribute.class);
            f.addFilter(NavLabel.Attribute.TEXT, Attribute.CONSENT_QUESTION_LABEL);
            this.questionLabel.setModel(f);
            f = new FilterModel(this.model, NavButton.ButtonProperty.class);
            f.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, Attribute.NEGATIVE_CONSENT_BUTTON_CLICK_LISTENER);
            f.addFilter(NavButton.ButtonProperty.TEXT, Attribute.NEGATIVE_CONSENT_BUTTON_LABEL);
            this.negativeButton.setModel(f);
            f = new FilterModel(this.model, NavButton.ButtonProperty.class);
            f.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, Attribute.POSITIVE_CONSENT_BUTTON_CLICK_LISTENER);
            f.addFilter(NavButton.ButtonProperty.TEXT, Attribute.POSITIVE_CONSENT_BUTTON_LABEL);
            this.positiveButton.setModel(f);
            f = new FilterModel(this.model, NavButton.ButtonProperty.class);
            f.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, Attribute.LEARN_MORE_BUTTON_CLICK_LISTENER);
            f.addFilter(NavButton.ButtonProperty.TEXT, Attribute.LEARN_MORE_BUTTON_LABEL);
            this.learnMoreButton.setModel(f);
            f = new FilterModel(this.model, NavAnimatedExplanationView.ExplanationField.class);
            f.addFilter(NavAnimatedExplanationView.ExplanationField.ANIMATION_RUNNING_STATE, Attribute.ANIMATION_RUNNING_STATE);
            f.addFilter(NavAnimatedExplanationView.ExplanationField.ANIMATION_LIST, Attribute.ANIMATION_LIST);
            this.animatedExplanationView.setModel(f);
            // The links view gets the info text plus a text and click-listener pair for each of
            // its seven links.
            f = new FilterModel(this.model, NavInformationSharingLinksView.Attribute.class);
            f.addFilter(NavInformationSharingLinksView.Attribute.INFO_TEXT, Attribute.INFO_TEXT);
            f.addFilter(NavInformationSharingLinksView.Attribute.GENERAL_LINK_TEXT, Attribute.GENERAL_LINK_TEXT);
            f.addFilter(NavInformationSharingLinksView.Attribute.GENERAL_LINK_CLICK_LISTENER, Attribute.GENERAL_LINK_CLICK_LISTENER);
            f.addFilter(NavInformationSharingLinksView.Attribute.SERVICES_LINK_TEXT, Attribute.SERVICES_LINK_TEXT);
            f.addFilter(NavInformationSharingLinksView.Attribute.SERVICES_LINK_CLICK_LISTENER, Attribute.SERVICES_LINK_CLICK_LISTENER);
            f.addFilter(NavInformationSharingLinksView.Attribute.MY_DRIVE_LINK_TEXT, Attribute.MY_DRIVE_LINK_TEXT);
            f.addFilter(NavInformationSharingLinksView.Attribute.MY_DRIVE_LINK_CLICK_LISTENER, Attribute.MY_DRIVE_LINK_CLICK_LISTENER);
            f.addFilter(NavInformationSharingLinksView.Attribute.ACCOUNT_LINK_TEXT, Attribute.ACCOUNT_LINK_TEXT);
            f.addFilter(NavInformationSharingLinksView.Attribute.ACCOUNT_LINK_CLICK_LISTENER, Attribute.ACCOUNT_LINK_CLICK_LISTENER);
            f.addFilter(NavInformationSharingLinksView.Attribute.FEATURES_LINK_TEXT, Attribute.FEATURES_LINK_TEXT);
            f.addFilter(NavInformationSharingLinksView.Attribute.FEATURES_LINK_CLICK_LISTENER, Attribute.FEATURES_LINK_CLICK_LISTENER);
            f.addFilter(NavInformationSharingLinksView.Attribute.OTHER_SERVICES_LINK_TEXT, Attribute.OTHER_SERVICES_LINK_TEXT);
            f.addFilter(NavInformationSharingLinksView.Attribute.OTHER_SERVICES_LINK_CLICK_LISTENER, Attribute.OTHER_SERVICES_LINK_CLICK_LISTENER);
            f.addFilter(NavInformationSharingLinksView.Attribute.HELPING_US_LINK_TEXT, Attribute.HELPING_US_LINK_TEXT);
            f.addFilter(NavInformationSharingLinksView.Attribute.HELPING_US_LINK_CLICK_LISTENER, Attribute.HELPING_US_LINK_CLICK_LISTENER);
            this.linksView.setModel(f);
            // Registered after the children have their models; each call with a non-null model
            // adds a new pair of listeners.
            this.model.addModelChangedListener(Attribute.SHOW_INFO_SHARING_CONSENT_QUESTION, new ShowConsentQuestionListener(this));
            this.model.addModelChangedListener(Attribute.FLOW_MODE, new FlowModeListener(this));
        }
    }

    @Override
    public Model<Attribute> getModel() {
        // On first access an empty BaseModel goes through setModel, so the children and listeners
        // are wired the same way as for a supplied model.
        if (this.model == null) {
            setModel(new BaseModel(Attribute.class));
        }
        return this.model;
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
