/*
 * Information-sharing consent screen that runs in either a startup flow or a settings flow.
 * createView reads its launch arguments and fills the view model with labels, explanation
 * animations and topic link listeners. It adds the positive and negative buttons only in the
 * startup flow or when the consent question is requested. applyConsentChoice stores both consent
 * flags. In the startup flow it then posts an event on consent or forwards to the result screen on
 * refusal. In the settings flow it unregisters from ScreenHost and starts any forward intent on
 * consent. onStart and onPauseScreen switch the animation through the same model.
 */
package app.screens2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AppExitDialog;
import com.obsatro.navui.appkit.InformationSharingConsentResultScreen;
import com.obsatro.navui.appkit.InformationSharingConsentScreen;
import com.obsatro.navui.appkit.InformationSharingLearnMoreDetailsScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAnimatedExplanationView;
import com.obsatro.navui.viewkit.NavInformationSharingConsentView;

import app.context.FlowType;
import app.context.events.InformationSharingConsentFlowFinishedEvent;
import app.context.events.bus.EventBusHolder;
import d.a.a.route.viewstate.ViewState;
import app.navview.ViewWrapper;
import app.screens.AppContext;
import route.overview.ButtonModes;
import app.settings.PreferenceStore;
import app.reporting.ScreenHost;
import app.text.ClickListener;

import java.util.ArrayList;

public class InfoSharingConsentScreen extends BaseUaScreen implements InformationSharingConsentScreen {

    /**
     * Defaults to SETTINGS_FLOW and changes only through a flow-mode argument read in createView.
     * addOption, applyConsentChoice and isActive branch on it.
     */
    public FlowType flowMode = FlowType.SETTINGS_FLOW;
    /**
     * Set from the show-info-sharing-consent-question argument, and false when that key is absent.
     * When true it brings in the consent buttons even in the settings flow.
     */
    public boolean showConsentQuestion;
    /**
     * Intent started after a positive choice in the settings flow. It stays null unless a
     * flow_forward_intent argument is present.
     */
    public Intent forwardIntent = null;
    /**
     * Assigned in createView; onPauseScreen, onStart and every attribute write rely on it being
     * set there first.
     */
    public Model<NavInformationSharingConsentView.Attribute> model;
    /**
     * Opened in the constructor; it supplies the my-drive feature flag and receives the consent
     * flags written by applyConsentChoice.
     */
    public final PreferenceStore settingsStore;
    /**
     * Read once at construction and true when the setting is missing. It controls the my-drive
     * animation entry and the my-drive link text.
     */
    public final boolean myDriveFeatureEnabled;
    public Context context;
    /**
     * Set from the my_drive_mode argument. When true, a positive choice in the settings flow also
     * turns on MY_DRIVE_SERVICE_ENABLED.
     */
    public boolean myDriveMode = false;
    /**
     * The consent button listeners are built once per screen, but createView registers them only
     * when the consent question is shown.
     */
    public final ClickListener positiveClickListener = new ShowProgressClickListener(this);

    public final ClickListener negativeClickListener = new DisableOptionClickListener(this);

    /**
     * The learn-more listener is registered in every mode.
     */
    public final ClickListener learnMoreClickListener = new LearnMoreClickListener3(this);

    public InfoSharingConsentScreen(AppContext host) {
        super(host);
        // Settings come from the system port's navui settings store, the same store that later
        // receives the consent flags.
        this.settingsStore = host.getSystemPort().getSettings("com.obsatro.navui.settings");
        this.myDriveFeatureEnabled = settingsStore.getBoolean("com.obsatro.mobile.setting.MOBILE_MY_DRIVE_FEATURE_ENABLED", true);
    }

    @Override
    public void addOption(ViewState viewState) {
        // In the startup flow the back and map buttons are hidden and the base options are skipped
        // entirely. Other flows keep the base behaviour.
        if ((FlowType.STARTUP_FLOW == flowMode)) {
            ((ButtonModes) viewState).backButtonMode = ViewState.State.GONE;
            ((ButtonModes) viewState).mapButtonMode = ViewState.State.GONE;
        } else {
            super.addOption(viewState);
        }
    }

    public final void applyConsentChoice(final boolean consent) {
        // Both consent flags always take the chosen value, so one choice covers data use and app
        // activity use together.
        if (consent) {
            settingsStore.putBoolean("com.obsatro.navui.setting.DataUsageConsent", true);
            settingsStore.putBoolean("com.obsatro.navui.setting.AppActivityUsageConsent", true);
        } else {
            settingsStore.putBoolean("com.obsatro.navui.setting.DataUsageConsent", false);
            settingsStore.putBoolean("com.obsatro.navui.setting.AppActivityUsageConsent", false);
        }
        // Worked cases: startup plus yes posts InformationSharingConsentFlowFinishedEvent. Startup
        // plus no forwards to the consent result screen. Settings plus yes may enable the my-drive
        // service and start forwardIntent. Settings plus no only unregisters.
        if (FlowType.STARTUP_FLOW == flowMode) {
            if (consent) {
                EventBusHolder.bus.post(new InformationSharingConsentFlowFinishedEvent());
            } else {
                Intent intent = new Intent(InformationSharingConsentResultScreen.class.getSimpleName());
                // The result screen receives the current flow mode, which in this branch is always
                // STARTUP_FLOW. SINGLE_TOP lets an instance already on top be reused instead of
                // stacked again.
                intent.putExtra("flow-mode", flowMode);
                intent.putExtra("navui-appscreen-custom-animation", new int[4]);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                forward(intent);
            }
        } else {
            if (myDriveMode && consent) {
                settingsStore.putBoolean("com.obsatro.mobile.setting.MY_DRIVE_SERVICE_ENABLED", true);
            }
            // In the settings flow, unregistering from ScreenHost happens for both choices, before
            // any forward intent is started.
            ScreenHost screenHostService = host.getSystemPort().getComponent(ScreenHost.class);
            screenHostService.unregister(this);
            // perform forwarding
            if (null != forwardIntent && consent) {
                getTaskContextBus().startIntent(forwardIntent);
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context comes from the container, so every string lookup below uses the container's
        // resources.
        this.context = container.getContext();
        ViewWrapper view = (NavInformationSharingConsentView) host.getTrafficPort().createWidget(NavInformationSharingConsentView.class, context, null);
        model = view.getModel();
        // Arguments are read before any listener is built, so the LearnMoreClickListener4
        // instances capture the final flow mode. Missing keys leave the field defaults in place.
        Bundle bundle = getArguments();
        if (null != bundle) {
            if (bundle.containsKey("flow-mode")) {
                flowMode = (FlowType) bundle.getSerializable("flow-mode");
            }
            if (bundle.containsKey("flow_forward_intent")) {
                forwardIntent = bundle.getParcelable("flow_forward_intent");
            }
            if (bundle.containsKey("my_drive_mode")) {
                myDriveMode = bundle.getBoolean("my_drive_mode");
            }
            // Bundle.getBoolean returns false for a missing key, so the flag is reset each time
            // the view is created without that argument.
            showConsentQuestion = bundle.getBoolean("show-info-sharing-consent-question");
        }

        // set title text
        CharSequence headerLabel;
        CharSequence consentQuestionLabel = context.getString(R.string.mobile_information_sharing_consent_question);
        String negativeConsentButtonLabel = context.getString(R.string.mobile_information_sharing_consent_negativebutton);
        String positiveConsentButtonLabel = context.getString(R.string.mobile_information_sharing_consent_positivebutton);
        String learnMoreLabel = context.getString(R.string.mobile_information_sharing_consent_learnmore);

        model.putString(NavInformationSharingConsentView.Attribute.LEARN_MORE_BUTTON_LABEL, learnMoreLabel);

        // Example: SETTINGS_FLOW with the question argument true still gets the consent title, the
        // question and both buttons. Without that argument, only the settings title appears.
        if (FlowType.STARTUP_FLOW == flowMode || showConsentQuestion) {
            headerLabel = context.getString(R.string.mobile_information_sharing_consent_title);
            model.putCharSequence(NavInformationSharingConsentView.Attribute.CONSENT_QUESTION_LABEL, consentQuestionLabel);
            model.putString(NavInformationSharingConsentView.Attribute.NEGATIVE_CONSENT_BUTTON_LABEL, negativeConsentButtonLabel);
            model.putString(NavInformationSharingConsentView.Attribute.POSITIVE_CONSENT_BUTTON_LABEL, positiveConsentButtonLabel);
            model.addModelCallback(NavInformationSharingConsentView.Attribute.POSITIVE_CONSENT_BUTTON_CLICK_LISTENER, positiveClickListener);
            model.addModelCallback(NavInformationSharingConsentView.Attribute.NEGATIVE_CONSENT_BUTTON_CLICK_LISTENER, negativeClickListener);
        } else {
            headerLabel = context.getString(R.string.mobile_information_sharing_consent_title_settings);
        }
        model.putCharSequence(NavInformationSharingConsentView.Attribute.HEADER_LABEL, headerLabel);

        // set up click callback
        model.addModelCallback(NavInformationSharingConsentView.Attribute.LEARN_MORE_BUTTON_CLICK_LISTENER, learnMoreClickListener);
        model.putBoolean(NavInformationSharingConsentView.Attribute.SHOW_INFO_SHARING_CONSENT_QUESTION, showConsentQuestion);
        model.putEnum(NavInformationSharingConsentView.Attribute.FLOW_MODE, flowMode);

        // Animation list
        ArrayList<NavAnimatedExplanationView.ExplanationOption> explanationList = new ArrayList<>();
        // The list has five entries when the my-drive feature is enabled and four without it. The
        // view receives the entries in this insertion order.
        explanationList.add(NavAnimatedExplanationView.ExplanationOption.INFO_SHARING_TRAFFIC);
        if (myDriveFeatureEnabled) {
            explanationList.add(NavAnimatedExplanationView.ExplanationOption.INFO_SHARING_MY_DRIVE);
        }
        explanationList.add(NavAnimatedExplanationView.ExplanationOption.INFO_SHARING_SPEED_CAM);
        explanationList.add(NavAnimatedExplanationView.ExplanationOption.INFO_SHARING_IMPROVE_MAP);
        explanationList.add(NavAnimatedExplanationView.ExplanationOption.INFO_SHARING_IMPROVE_APP);

        model.putObject(NavInformationSharingConsentView.Attribute.ANIMATION_LIST, explanationList);

        // Text
        CharSequence infoText = context.getString(R.string.mobile_infoshare_learnmore_info);
        CharSequence generalLink = context.getString(R.string.mobile_infoshare_learnmore_general_link);
        CharSequence servicesLink = context.getString(R.string.mobile_infoshare_learnmore_services_link);
        CharSequence myDriveLink = context.getString(R.string.mobile_infoshare_learnmore_my_drive_link);
        CharSequence accountLink = context.getString(R.string.mobile_infoshare_learnmore_account_link);
        CharSequence featuresLink = context.getString(R.string.mobile_infoshare_learnmore_features_link);
        CharSequence otherServicesLink = context.getString(R.string.mobile_infoshare_learnmore_other_services_link);
        CharSequence helpingUsLink = context.getString(R.string.mobile_infoshare_learnmore_helping_us_link);

        model.putCharSequence(NavInformationSharingConsentView.Attribute.INFO_TEXT, infoText);
        model.putCharSequence(NavInformationSharingConsentView.Attribute.GENERAL_LINK_TEXT, generalLink);
        model.putCharSequence(NavInformationSharingConsentView.Attribute.SERVICES_LINK_TEXT, servicesLink);
        // With the my-drive feature disabled this link text is empty, while its click listener
        // below is still registered.
        model.putCharSequence(NavInformationSharingConsentView.Attribute.MY_DRIVE_LINK_TEXT, !myDriveFeatureEnabled ? "" : myDriveLink);
        model.putCharSequence(NavInformationSharingConsentView.Attribute.ACCOUNT_LINK_TEXT, accountLink);
        model.putCharSequence(NavInformationSharingConsentView.Attribute.FEATURES_LINK_TEXT, featuresLink);
        model.putCharSequence(NavInformationSharingConsentView.Attribute.OTHER_SERVICES_LINK_TEXT, otherServicesLink);
        model.putCharSequence(NavInformationSharingConsentView.Attribute.HELPING_US_LINK_TEXT, helpingUsLink);

        // Each topic link gets its own listener, which carries the flow mode, one topic value and
        // the host.
        model.addModelCallback(NavInformationSharingConsentView.Attribute.GENERAL_LINK_CLICK_LISTENER, new LearnMoreClickListener4(flowMode, InformationSharingLearnMoreDetailsScreen.InfoSharingTopic.GENERAL, host));
        model.addModelCallback(NavInformationSharingConsentView.Attribute.SERVICES_LINK_CLICK_LISTENER, new LearnMoreClickListener4(flowMode, InformationSharingLearnMoreDetailsScreen.InfoSharingTopic.SERVICES, host));
        model.addModelCallback(NavInformationSharingConsentView.Attribute.MY_DRIVE_LINK_CLICK_LISTENER, new LearnMoreClickListener4(flowMode, InformationSharingLearnMoreDetailsScreen.InfoSharingTopic.MY_DRIVE, host));
        model.addModelCallback(NavInformationSharingConsentView.Attribute.ACCOUNT_LINK_CLICK_LISTENER, new LearnMoreClickListener4(flowMode, InformationSharingLearnMoreDetailsScreen.InfoSharingTopic.ACCOUNT, host));
        model.addModelCallback(NavInformationSharingConsentView.Attribute.FEATURES_LINK_CLICK_LISTENER, new LearnMoreClickListener4(flowMode, InformationSharingLearnMoreDetailsScreen.InfoSharingTopic.OTHER_FEATURES, host));
        model.addModelCallback(NavInformationSharingConsentView.Attribute.OTHER_SERVICES_LINK_CLICK_LISTENER, new LearnMoreClickListener4(flowMode, InformationSharingLearnMoreDetailsScreen.InfoSharingTopic.OTHER_SERVICES, host));
        model.addModelCallback(NavInformationSharingConsentView.Attribute.HELPING_US_LINK_CLICK_LISTENER, new LearnMoreClickListener4(flowMode, InformationSharingLearnMoreDetailsScreen.InfoSharingTopic.HELPING_US, host));

        return view.getView();
    }

    @Override
    public boolean isActive() {
        // In the startup flow this opens the app exit dialog, addressed by class name with the
        // dialog-screen category, and returns true. In any other flow it starts nothing and
        // returns false.
        if (flowMode == FlowType.STARTUP_FLOW) {
            Intent intent = new Intent(AppExitDialog.class.getSimpleName());
            intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
            getTaskContextBus().startIntent(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onPauseScreen() {
        super.onPauseScreen();
        // Stopping the animation on pause and restarting it in onStart ties the animation to the
        // screen lifecycle.
        model.putBoolean(NavInformationSharingConsentView.Attribute.ANIMATION_RUNNING_STATE, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        model.putBoolean(NavInformationSharingConsentView.Attribute.ANIMATION_RUNNING_STATE, true);
    }
}
