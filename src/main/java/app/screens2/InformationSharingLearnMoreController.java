/*
 * Builds the information-sharing "learn more" screen. createView creates the widget through the
 * host's traffic port and fills its model with header, info and link texts. It then attaches one
 * click callback per topic link, each bound to a details topic. The flow mode decides both the
 * background transparency and, in addOption, whether the map button is shown. It comes from the
 * "flow-mode" argument, which createView reads. addOption reads the flowMode field, which keeps
 * its SETTINGS_FLOW default until createView replaces it.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.InformationSharingLearnMoreDetailsScreen;
import com.obsatro.navui.appkit.InformationSharingLearnMoreScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavInformationSharingLearnMoreView;

import app.context.FlowType;
import d.a.a.route.viewstate.ViewState;
import app.screens.AppContext;
import route.overview.ButtonModes;
import app.settings.PreferenceStore;

public class InformationSharingLearnMoreController extends BaseUaScreen implements InformationSharingLearnMoreScreen {
    public final AppContext appContext;
    public Context context;
    public Model<NavInformationSharingLearnMoreView.Attribute> model;
    /**
     * Replaced only when the arguments contain a "flow-mode" key. A missing key keeps the settings
     * behaviour: a transparent background and a visible map button.
     */
    public FlowType flowMode = FlowType.SETTINGS_FLOW;
    public PreferenceStore settings;

    public InformationSharingLearnMoreController(AppContext context) {
        super(context);
        this.appContext = context;
    }

    /**
     * Casts the view state to ButtonModes, so any other ViewState implementation would throw
     * ClassCastException. The back button stays at DEFAULT in every flow.
     */
    @Override
    public void addOption(ViewState viewState) {
        ((ButtonModes) viewState).backButtonMode = ViewState.State.DEFAULT;
        // Only the startup flow hides the map button. Every other value, including the default,
        // leaves it at DEFAULT.
        if (this.flowMode == FlowType.STARTUP_FLOW) {
            ((ButtonModes) viewState).mapButtonMode = ViewState.State.GONE;
        } else {
            ((ButtonModes) viewState).mapButtonMode = ViewState.State.DEFAULT;
        }
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Stored in a field because every string lookup below goes through this context.
        Context context = viewGroup.getContext();
        this.context = context;
        NavInformationSharingLearnMoreView navInformationSharingLearnMoreView = this.host.getTrafficPort().createWidget(NavInformationSharingLearnMoreView.class, this.context, null);
        Model<NavInformationSharingLearnMoreView.Attribute> model = navInformationSharingLearnMoreView.getModel();
        this.model = model;
        // This settings store is consulted below only for the my-drive feature flag.
        this.settings = this.appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("flow-mode")) {
            // The serializable value is cast to FlowType. A key that holds null sets flowMode to
            // null, which matches neither STARTUP_FLOW nor SETTINGS_FLOW. In that case the
            // background is not transparent and the map button is shown.
            this.flowMode = (FlowType) arguments.getSerializable("flow-mode");
        }
        CharSequence headerText = this.context.getString(R.string.mobile_infoshare_learnmore_header_info);
        this.model.putCharSequence(NavInformationSharingLearnMoreView.Attribute.HEADER_LABEL_TEXT, headerText);
        // The background is transparent only in the settings flow, so the startup flow gets an
        // opaque background.
        this.model.putBoolean(NavInformationSharingLearnMoreView.Attribute.TRANSPARENT_BACKGROUND,
                FlowType.SETTINGS_FLOW == this.flowMode);
        CharSequence infoText = this.context.getString(R.string.mobile_infoshare_learnmore_info);
        CharSequence generalLinkText = this.context.getString(R.string.mobile_infoshare_learnmore_general_link);
        CharSequence servicesLinkText = this.context.getString(R.string.mobile_infoshare_learnmore_services_link);
        CharSequence myDriveLinkText = this.context.getString(R.string.mobile_infoshare_learnmore_my_drive_link);
        CharSequence accountLinkText = this.context.getString(R.string.mobile_infoshare_learnmore_account_link);
        CharSequence featuresLinkText = this.context.getString(R.string.mobile_infoshare_learnmore_features_link);
        CharSequence otherServicesLinkText = this.context.getString(R.string.mobile_infoshare_learnmore_other_services_link);
        CharSequence helpingUsLinkText = this.context.getString(R.string.mobile_infoshare_learnmore_helping_us_link);
        this.model.putCharSequence(NavInformationSharingLearnMoreView.Attribute.INFO_TEXT, infoText);
        this.model.putCharSequence(NavInformationSharingLearnMoreView.Attribute.GENERAL_LINK_TEXT, generalLinkText);
        this.model.putCharSequence(NavInformationSharingLearnMoreView.Attribute.SERVICES_LINK_TEXT, servicesLinkText);
        // The flag defaults to true when unset, so the link text is blanked only when the setting
        // is explicitly false. The my-drive click callback is still registered further down in
        // either case.
        if (!this.settings.getBoolean("com.obsatro.mobile.setting.MOBILE_MY_DRIVE_FEATURE_ENABLED", true)) {
            this.model.putCharSequence(NavInformationSharingLearnMoreView.Attribute.MY_DRIVE_LINK_TEXT, "");
        } else {
            this.model.putCharSequence(NavInformationSharingLearnMoreView.Attribute.MY_DRIVE_LINK_TEXT, myDriveLinkText);
        }
        this.model.putCharSequence(NavInformationSharingLearnMoreView.Attribute.ACCOUNT_LINK_TEXT, accountLinkText);
        this.model.putCharSequence(NavInformationSharingLearnMoreView.Attribute.FEATURES_LINK_TEXT, featuresLinkText);
        this.model.putCharSequence(NavInformationSharingLearnMoreView.Attribute.OTHER_SERVICES_LINK_TEXT, otherServicesLinkText);
        this.model.putCharSequence(NavInformationSharingLearnMoreView.Attribute.HELPING_US_LINK_TEXT, helpingUsLinkText);
        Model<NavInformationSharingLearnMoreView.Attribute> model3 = this.model;
        NavInformationSharingLearnMoreView.Attribute attribute2 = NavInformationSharingLearnMoreView.Attribute.GENERAL_LINK_CLICK_LISTENER;
        FlowType flowType = this.flowMode;
        InformationSharingLearnMoreDetailsScreen.InfoSharingTopic infoSharingTopic = InformationSharingLearnMoreDetailsScreen.InfoSharingTopic.GENERAL;
        AppContext screenContext = this.host;
        // Each callback receives the flow mode value as read at this moment, its topic and the
        // host context. A later change to the flowMode field is therefore not passed to callbacks
        // already created.
        model3.addModelCallback(attribute2, new LearnMoreClickListener4(flowType, infoSharingTopic, screenContext));
        this.model.addModelCallback(NavInformationSharingLearnMoreView.Attribute.SERVICES_LINK_CLICK_LISTENER, new LearnMoreClickListener4(this.flowMode, InformationSharingLearnMoreDetailsScreen.InfoSharingTopic.SERVICES, screenContext));
        this.model.addModelCallback(NavInformationSharingLearnMoreView.Attribute.MY_DRIVE_LINK_CLICK_LISTENER, new LearnMoreClickListener4(this.flowMode, InformationSharingLearnMoreDetailsScreen.InfoSharingTopic.MY_DRIVE, screenContext));
        this.model.addModelCallback(NavInformationSharingLearnMoreView.Attribute.ACCOUNT_LINK_CLICK_LISTENER, new LearnMoreClickListener4(this.flowMode, InformationSharingLearnMoreDetailsScreen.InfoSharingTopic.ACCOUNT, screenContext));
        // The features link maps to the OTHER_FEATURES topic.
        this.model.addModelCallback(NavInformationSharingLearnMoreView.Attribute.FEATURES_LINK_CLICK_LISTENER, new LearnMoreClickListener4(this.flowMode, InformationSharingLearnMoreDetailsScreen.InfoSharingTopic.OTHER_FEATURES, screenContext));
        this.model.addModelCallback(NavInformationSharingLearnMoreView.Attribute.OTHER_SERVICES_LINK_CLICK_LISTENER, new LearnMoreClickListener4(this.flowMode, InformationSharingLearnMoreDetailsScreen.InfoSharingTopic.OTHER_SERVICES, screenContext));
        this.model.addModelCallback(NavInformationSharingLearnMoreView.Attribute.HELPING_US_LINK_CLICK_LISTENER, new LearnMoreClickListener4(this.flowMode, InformationSharingLearnMoreDetailsScreen.InfoSharingTopic.HELPING_US, screenContext));
        // The view is returned only after every text and callback has been put into its model.
        return navInformationSharingLearnMoreView.getView();
    }
}
