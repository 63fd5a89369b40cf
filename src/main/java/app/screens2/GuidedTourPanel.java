/*
 * Shows a swipeable guided tour whose pages are parsed from an XML resource, set up differently
 * for the startup flow and the settings flow. createView reads a reply Messenger and the flow mode
 * from the fragment arguments, builds the swipe widget and fills its model. The flow mode then
 * also steers addOption and isActive. Closing goes through closeTour, which posts a finished
 * message to the Messenger when one was supplied and then refreshes. restoreState2 writes the
 * current page index into the state bundle, and createView reads it back.
 */
package app.screens2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AppExitDialog;
import com.obsatro.navui.appkit.GuidedTourScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSwipeView;

import app.screens.AppContext;
import app.context.FlowType;
import app.text.ClickListener;
import app.properties.CategoryProperty;
import app.properties.ActionProperty;
import app.properties.LabelProperty;
import app.event.Event2;
import app.event.EventListener;
import d.a.a.route.viewstate.ViewState;
import route.overview.ButtonModes;
import app.navview.Visibility2;
import app.geotag.SwipingPanelParser;
import d.a.a.v3.subscription.SubscriptionOffer;
import app.util.DebugFlags;

import java.util.List;

public class GuidedTourPanel extends BaseUaScreen implements GuidedTourScreen {
    /**
     * Created in createView and null until then, which is why restoreState2 checks it before
     * reading the page index.
     */
    public NavSwipeView swipeView;
    /**
     * Reply channel supplied by the caller through the "messenger" argument; when the caller
     * passed none it stays null and closing sends nothing.
     */
    public Messenger messenger;
    /**
     * Stays the settings flow when the arguments carry no "flow-mode" entry.
     */
    public FlowType flowMode = FlowType.SETTINGS_FLOW;

    public GuidedTourPanel(final AppContext appContext) {
        super(appContext);
    }

    @Override
    public void addOption(ViewState viewState) {
        // viewState must be a ButtonModes instance in the startup flow, or the casts below throw
        // ClassCastException.
        if (flowMode == FlowType.STARTUP_FLOW) {
            // Hide the map and back buttons during the startup flow
            ((ButtonModes) viewState).mapButtonMode = ViewState.State.GONE;
            ((ButtonModes) viewState).backButtonMode = ViewState.State.GONE;
        } else {
            // Outside the startup flow the base class decides the button modes.
            super.addOption(viewState);
        }
    }

    /**
     * Holds the panel and passes every click on to closeTour; the startup-flow next and skip
     * listeners both wrap one of these.
     */
    public static class CloseClickListener implements ClickListener {

        public final GuidedTourPanel screen;

        public CloseClickListener(final GuidedTourPanel screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View argument) {
            screen.closeTour();
        }

    }

    /**
     * The message is sent before refresh, so the caller hears that the tour finished even if
     * refreshing fails later.
     */
    public void closeTour() {
        if (messenger != null) {
            Message msg = Message.obtain();
            msg.what = R.id.MESSAGE_RESULT_GUIDED_TOUR_FINISHED;
            try {
                messenger.send(msg);
            } catch (RemoteException e) {
                // A failed send is rethrown unchecked, so refresh below is skipped in that case.
                throw new IllegalStateException("Could not send response", e);
            }
        }
        refresh();
    }

    public final void trackEvents(final Event2 event2) {
        // The EventListener kit is looked up asynchronously; when none is present the event is
        // simply dropped.
        host.getTheme().getKitAsync(EventListener.class).ifPresent(new SettingsConsumer(event2));
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.createView(inflater, container, savedInstanceState);
        // Arguments are read before the widget is built because flowMode selects the model setup
        // further down.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("messenger")) {
                messenger = getArguments().getParcelable("messenger");
            }
            if (args.containsKey("flow-mode")) {
                // A stored value that is not a FlowType makes this cast throw.
                flowMode = (FlowType) args.getSerializable("flow-mode");
            }
        }
        Context context = container.getContext();
        swipeView = host.getViewKit().createWidget(NavSwipeView.class, context, null);

        Model<NavSwipeView.SwipeProperty> model = swipeView.getModel();

        final SwipingPanelParser panelParser = new SwipingPanelParser(context, host.getViewKit());
        final List<SubscriptionOffer> panels = panelParser.loadPages(R.xml.guided_tour_content);

        // With no pages the tour closes at once, yet the empty widget's view is still returned to
        // the caller.
        if (panels.size() == 0) {
            // No content, just close
            closeTour();
        } else {
            final CloseClickListener closeListener = new CloseClickListener(this);

            model.putObject(NavSwipeView.SwipeProperty.SWIPING_PANELS, panels);

            // Startup flow: a done button and a skip button both wrap the close listener, the
            // gradient is off, and a tutorial-start event is tracked.
            if (flowMode == FlowType.STARTUP_FLOW) {
                model.putString(NavSwipeView.SwipeProperty.NEXT_BUTTON_TEXT, context.getString(R.string.mobile_whats_new_done_button_text));

                model.addModelCallback(NavSwipeView.SwipeProperty.NEXT_BUTTON_CLICK_LISTENER, new TutorialCompletedClickListener(this, closeListener));

                model.putBoolean(NavSwipeView.SwipeProperty.NEXT_BUTTON_VISIBLE, true);
                model.putBoolean(NavSwipeView.SwipeProperty.NEXT_BUTTON_ENABLED, true);

                model.putString(NavSwipeView.SwipeProperty.SKIP_BUTTON_TEXT, context.getString(R.string.mobile_whats_new_skip_button_text));
                model.putObject(NavSwipeView.SwipeProperty.SKIP_BUTTON_VISIBILITY, Visibility2.VISIBLE);

                model.addModelCallback(NavSwipeView.SwipeProperty.SKIP_BUTTON_CLICK_LISTENER, new OnboardingSkipListener(this, closeListener));

                model.putBoolean(NavSwipeView.SwipeProperty.GRADIENT_BACKGROUND, false);

                trackEvents(Event2.of(new CategoryProperty("Onboarding"), new ActionProperty("Tutorial started"), new LabelProperty("Onboarding - tutorial screen 1")));

                PaywallScreen2.setAnalyticsLabel(host, "Onboarding");

            } else {
                // Settings flow: gradient on, with neither the next button nor the skip button
                // shown.
                model.putBoolean(NavSwipeView.SwipeProperty.GRADIENT_BACKGROUND, true);
                model.putBoolean(NavSwipeView.SwipeProperty.NEXT_BUTTON_VISIBLE, false);
                model.putObject(NavSwipeView.SwipeProperty.SKIP_BUTTON_VISIBILITY, Visibility2.GONE);
            }
        }

        // Restores the index that restoreState2 stored; the key is absent on a first creation, so
        // the widget keeps its default page.
        if (savedInstanceState != null && savedInstanceState.containsKey("current-panel-key")) {
            int currentPanel = (Integer) savedInstanceState.get("current-panel-key");
            swipeView.setInitialPanelIndex(currentPanel);
        }
        return swipeView.getView();
    }

    @Override
    public boolean isActive() {
        // In the startup flow this forwards an exit dialog, carrying the same Messenger when one
        // is set, and reports true; in any other flow it reports false and does nothing else.
        if (flowMode == FlowType.STARTUP_FLOW) {
            Intent appExitDialogIntent = new Intent(AppExitDialog.class.getSimpleName());
            appExitDialogIntent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
            if (messenger != null) {
                appExitDialogIntent.putExtra("messenger", messenger);
            }
            forward(appExitDialogIntent);
            return true;
        }
        return false;
    }

    @Override
    public void restoreState2(Bundle savedInstanceState) {
        if (swipeView != null) {
            // Example: a user on page index 2 gets 2 stored here, and createView later reopens the
            // widget at index 2.
            int currentPanel = swipeView.getCurrentPanelIndex();

            if (DebugFlags.DEBUG_UI) {
            }

            savedInstanceState.putInt("current-panel-key", currentPanel);
        }
    }
}
