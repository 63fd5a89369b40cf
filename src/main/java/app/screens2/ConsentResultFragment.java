/*
 * Shows the "your information is not shared" result screen of the information-sharing consent
 * flow, with a don't-send button and a back button. createView builds the widget model and
 * attaches the two click listeners, restoreState takes the flow mode from the screen arguments,
 * and execute detaches the listeners again. flowMode decides whether addOption hides the map
 * button. It also decides whether don't-send ends the startup flow with a bus event or just closes
 * the current screen.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.InformationSharingConsentResultScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavInformationSharingConsentResultView;

import app.context.FlowType;
import app.context.events.InformationSharingConsentFlowFinishedEvent;
import app.context.events.bus.EventBusHolder;
import app.reporting.ScreenHost;
import route.overview.ButtonModes;
import d.a.a.route.viewstate.ViewState;
import app.screens.AppContext;
import app.settings.PreferenceStore;
import app.text.ClickListener;

/**
 * implements the Consent result screen
 */
public class ConsentResultFragment extends BaseUaScreen implements InformationSharingConsentResultScreen {

    public Context context;
    public PreferenceStore settings;
    public Model<NavInformationSharingConsentResultView.Attribute> model;
    /**
     * The settings flow is the default when the arguments carry no "flow-mode" entry.
     */
    public FlowType flowMode = FlowType.SETTINGS_FLOW;

    public AppContext screenContext;

    public final ClickListener dontSendListener = new ClickListener() {

        /**
         * This method is called when the user touched the "do not send results" button
         *
         * @see app.text.ClickListener#onClick(android.view.View)
         */
        @Override
        public void onClick(final View view) {
            final ScreenHost screenStack = screenContext.getSystemPort().getService(ScreenHost.class);
            // The screen stack is reset before either branch runs, so in the settings flow the
            // close below acts on whichever screen is current after the reset.
            screenStack.reset();
            if (FlowType.STARTUP_FLOW == flowMode) {
                // In the startup flow, completion is reported over the event bus instead of by
                // closing a screen.
                EventBusHolder.bus.post(new InformationSharingConsentFlowFinishedEvent());

            } else {
                screenContext.getSystemPort().getService(ScreenHost.class).getCurrentScreen().close();
            }
        }
    };

    public final ClickListener backListener = new ClickListener() {
        @Override
        public void onClick(final View view) {
            // Back only closes the current screen and leaves the rest of the stack as it is.
            final ScreenHost hostedScreens = screenContext.getSystemPort().getService(ScreenHost.class);
            //back
            hostedScreens.getCurrentScreen().close();
        }
    };

    /**
     * Construct item.
     *
     * @param appContext is the application context, can not be null.
     */
    public ConsentResultFragment(final AppContext appContext) {
        super(appContext);
        screenContext = appContext;
        // Looked up by name from the system port's settings stores.
        settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
    }

    @Override
    public void addOption(final ViewState menuOption) {
        // The base class handles the option first; this override only adds the startup-flow
        // change, and it expects the option to be a ButtonModes.
        super.addOption(menuOption);
        // Hide the map button during the startup flow
        if (FlowType.STARTUP_FLOW == flowMode) {
            ((ButtonModes) menuOption).mapButtonMode = ViewState.State.GONE;
        }
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // The container supplies the context for the string lookups and for widget creation, so
        // the container must not be null.
        context = container.getContext();
        final NavInformationSharingConsentResultView view =
                screenContext.getTrafficPort().createWidget(NavInformationSharingConsentResultView.class, context, null);

        model = view.getModel();
        final String title = context.getString(R.string.mobile_data_consent_your_information_dialog_title);
        final String message = context.getString(R.string.mobile_data_consent_your_information_not_shared_dialog_text);
        final String dontSend = context.getString(R.string.mobile_data_consent_your_information_dialog_dontsend_button);
        final String back = context.getString(R.string.mobile_data_consent_your_information_dialog_back_button);
        model.putCharSequence(NavInformationSharingConsentResultView.Attribute.TITLE, title);
        model.putCharSequence(NavInformationSharingConsentResultView.Attribute.MESSAGE_TEXT, message);
        model.putCharSequence(NavInformationSharingConsentResultView.Attribute.DONTSEND_BUTTON_TEXT, dontSend);
        model.putCharSequence(NavInformationSharingConsentResultView.Attribute.BACK_BUTTON_TEXT, back);
        // Listeners are added as model callbacks and must be removed with the same instances,
        // which is why they are held in final fields.
        model.addModelCallback(NavInformationSharingConsentResultView.Attribute.DONTSEND_BUTTON_LISTENER,
                dontSendListener);
        model.addModelCallback(NavInformationSharingConsentResultView.Attribute.BACK_BUTTON_LISTENER,
                backListener);

        return view.getView();
    }

    @Override
    public void restoreState(final Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        final Bundle args = getArguments();
        if ((args != null) && args.containsKey("flow-mode")) {
            // The value under "flow-mode" is cast to FlowType; LearnMoreClickListener puts a
            // FlowType under that same key.
            flowMode = (FlowType) args.getSerializable("flow-mode");
        }
    }

    @Override
    public void execute() {
        // The model is checked and then cleared, so a second call does nothing; once this has run,
        // the listeners no longer get clicks.
        if (model != null) {
            model.removeModelCallback(NavInformationSharingConsentResultView.Attribute.DONTSEND_BUTTON_LISTENER,
                    dontSendListener);
            model.removeModelCallback(NavInformationSharingConsentResultView.Attribute.BACK_BUTTON_LISTENER,
                    backListener);
            model = null;
        }
    }
}
