/*
 * Drives the What's New swipe screen: panels are parsed from an XML resource and shown in a
 * NavSwipeView, and the flow mode from the arguments decides the rest. In the startup flow the
 * navbar's back and map buttons are hidden, the next and skip buttons both run a continue handler,
 * and isActive opens the app exit dialog. Other flows hide those buttons and defer to the base
 * class. The continue handler records the accepted What's New version in preferences, refreshes
 * the screen and sends a message through the messenger found in the arguments.
 */
package app.screens2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AppExitDialog;
import com.obsatro.navui.appkit.WhatsNewScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSwipeView;

import app.context.FlowType;
import app.context.ScreenComponent;
import d.a.a.route.viewstate.ViewState;
import app.data.ObservableSource;
import app.data.Result2;
import app.navview.Visibility2;
import d.a.a.v3.subscription.SubscriptionOffer;
import app.screens.AppContext;
import route.overview.ButtonModes;
import app.geotag.SwipingPanelParser;
import app.settings.PreferenceStore;
import app.reporting.ScreenHost;
import app.text.ClickListener;
import app.util.DebugFlags;

import java.io.Serializable;
import java.util.List;

/**
 * "What's New" Screen controller
 */
public class WhatsNewScreenController extends BaseUaScreen implements WhatsNewScreen {

    public int contentResId;
    public FlowType flowMode;

    /**
     * "What's New" screen constructor.
     *
     * @param appContext application context.
     */
    public WhatsNewScreenController(AppContext appContext) {
        super(appContext);
        // These are the defaults used when the arguments omit a resource id or flow mode.
        this.contentResId = R.xml.whats_new_content;
        this.flowMode = FlowType.SETTINGS_FLOW;
    }

    @Override
    public void addOption(ViewState viewState) {
        if (this.flowMode == FlowType.STARTUP_FLOW) {
            final ButtonModes navbarData = (ButtonModes) viewState;
            navbarData.backButtonMode = ViewState.State.GONE;
            navbarData.mapButtonMode = ViewState.State.GONE;
            return;
        }
        super.addOption(viewState);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        boolean debug = DebugFlags.DEBUG_LOGGING;
        final Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("whats_new_resource_id")) {
                this.contentResId = args.getInt("whats_new_resource_id");
            }

            if (args.containsKey("flow-mode")) {
                Serializable val = args.getSerializable("flow-mode");
                // A flow-mode value that is not a FlowType is ignored, and the current mode is
                // kept.
                if (val instanceof FlowType) {
                    this.flowMode = (FlowType) val;
                }
            }

        }
        final Context context = container.getContext();
        NavSwipeView swipeView = (NavSwipeView) host.getTrafficPort().createWidget(NavSwipeView.class, context, null);

        Model model = swipeView.getModel();
        // Parsing happens on every createView call, using contentResId as resolved from the
        // arguments.
        List<SubscriptionOffer> swipingPanels = new SwipingPanelParser(context, host.getTrafficPort())
                .loadPages(contentResId);

        model.putObject(NavSwipeView.SwipeProperty.SWIPING_PANELS, swipingPanels);

        if (this.flowMode == FlowType.STARTUP_FLOW) {
            // One listener instance serves both buttons, so skipping and finishing behave the
            // same.
            ClickListener clickHandler = new ContinueClickListener(this);

            model.putString(NavSwipeView.SwipeProperty.NEXT_BUTTON_TEXT,
                    context.getString(R.string.mobile_whats_new_continue_button_text));
            model.addModelCallback(NavSwipeView.SwipeProperty.NEXT_BUTTON_CLICK_LISTENER, clickHandler);
            model.putObject(NavSwipeView.SwipeProperty.NEXT_BUTTON_VISIBLE, true);
            model.putBoolean(NavSwipeView.SwipeProperty.NEXT_BUTTON_ENABLED, true);

            model.putString(NavSwipeView.SwipeProperty.SKIP_BUTTON_TEXT,
                    context.getString(R.string.mobile_whats_new_skip_button_text));
            model.putObject(NavSwipeView.SwipeProperty.SKIP_BUTTON_VISIBILITY, Visibility2.VISIBLE);
            model.addModelCallback(NavSwipeView.SwipeProperty.SKIP_BUTTON_CLICK_LISTENER, clickHandler);
        } else {

            // Outside the startup flow no click listeners are registered, and both buttons are
            // hidden.
            model.putObject(NavSwipeView.SwipeProperty.NEXT_BUTTON_VISIBLE, false);
            model.putObject(NavSwipeView.SwipeProperty.SKIP_BUTTON_VISIBILITY, Visibility2.GONE);
        }

        return swipeView.getView();
    }

    @Override
    public boolean isActive() {
        // only the startup flow shows the exit dialog here
        if (this.flowMode != FlowType.STARTUP_FLOW) {
            return false;
        }
        final Intent intent = new Intent(AppExitDialog.class.getSimpleName());
        intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
        final Result2<Messenger> headerArguments =
                WhatsNewScreenController.createSessionSource(this.getArguments());

        // Only when createSessionSource yields a messenger is it passed to a MessengerIntentAction
        // bound to this intent; the intent is started either way.
        headerArguments.ifPresent(new MessengerIntentAction(intent));
        final ScreenHost screenHost =
                host.getSystemPort().getService(ScreenHost.class);
        // The dialog is started through the ScreenHost service obtained from the system port.
        screenHost.startIntent(intent);

        return true;
    }

    /**
     * Click listener for the continue and skip buttons
     */
    public static class ContinueClickListener implements ClickListener {

        /**
         * Typed as ScreenComponent, so the handler needs only app context, arguments and refresh
         * from the screen.
         */
        public final ScreenComponent flowHandler;

        /**
         * @param flowHandler The screen whose flow is continued on click
         */
        ContinueClickListener(ScreenComponent flowHandler) {
            this.flowHandler = flowHandler;
        }

        @Override
        public void onClick(View view) {
            app.context.AppContext appContext = this.flowHandler.getAppContext();
            final Context context = appContext.getSystemPort().getContext();
            final PreferenceStore navPreferences =
                    appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
            final Resources resources = context.getResources();
            int whatsNewVersion =
                    resources.getInteger(R.integer.mobile_whats_new_version);

            // An absent stored version counts as 0, and the store is only written when it is
            // lower, so the value only rises. For example, stored 2 with resource 3 writes 3,
            // while stored 3 with resource 3 writes nothing.
            if (navPreferences.getIntOrDefault("com.obsatro.mobile.settings.MOBILE_WHATS_NEW_COMPLETED_VERSION", 0)
                    < whatsNewVersion) {
                // update store to indicate that user accepted last "Whats new" to not show
                // it over and over again
                navPreferences.putInt("com.obsatro.mobile.settings.MOBILE_WHATS_NEW_COMPLETED_VERSION", whatsNewVersion);
            }

            // Refresh runs before the message is sent, and the message is skipped when the
            // arguments hold no usable messenger.
            this.flowHandler.refresh();
            Message message = Message.obtain();
            message.what = 1;
            WhatsNewScreenController.createSessionSource(this.flowHandler.getArguments())
                    .ifPresent(new MessageSender(this, message));

        }

    }

    /**
     * Yields an empty result for null arguments. Otherwise the messenger is pulled out by
     * MessengerExtractor, kept only if MessengerPredicate accepts it, and converted by
     * MessengerConverter.
     */
    public static Result2<Messenger> createSessionSource(Bundle args) {
        final Result2 appMessenger
                = Result2.ofNullable(args).map(MessengerExtractor.INSTANCE);
        return appMessenger.filter(MessengerPredicate.INSTANCE,
                new ObservableSource<>(appMessenger)).map(MessengerConverter.INSTANCE);
    }

}
