/*
 * Runs a screen telling the user they already hold a subscription, with a restore-purchases action
 * and a back-to-plans link. restoreState reads the required is_subscription_ending flag from the
 * arguments, builds the RestoringFlow, fills the view model with string and drawable descriptors
 * and wires two click handlers. The restore click starts the flow's login, while onStart and
 * onPause resume and pause the flow. When the flow reports a restored subscription, the listener
 * sends a result message through the Messenger found in the arguments and then calls refresh.
 */
package app.screens2;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AlreadySubscriberScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAlreadySubscriberView;

import d.a.a.route.viewstate.ViewState;
import app.screens.ScreenBase;
import app.screens.AppContext;
import route.overview.ButtonModes;
import app.subscription.restore.RestoringController;
import app.subscription.restore.RestoringFlow;
import app.subscription.restore.SubscriptionRestoredListener;
import app.subscription.restore.SubscriptionRestoringState;
import app.navigation.instruction.drawable.LayeredDrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.DebugFlags;
import app.screen.util.ScreenUtilKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Screen that informs the user that he is already subscribed.
 */
public final class AlreadySubscriberScreenImpl extends ScreenBase<NavAlreadySubscriberView, NavAlreadySubscriberView.SubscriberField>
        implements AlreadySubscriberScreen {

    /**
     * Registers the view class and its field enum with the base screen; the arguments are not read
     * until restoreState.
     */
    public AlreadySubscriberScreenImpl(final AppContext context) {
        super(context, NavAlreadySubscriberView.class, NavAlreadySubscriberView.SubscriberField.class);
    }

    /**
     * Hides both the map button and the back button; the state must be a ButtonModes, or the cast
     * throws ClassCastException.
     */
    @Override
    public void addOption(ViewState state) {
        ButtonModes mode = (ButtonModes) state;
        mode.mapButtonMode = ViewState.State.GONE;
        mode.backButtonMode = ViewState.State.GONE;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // Arguments are mandatory, so the screen fails at once without them; if the bundle exists
        // but lacks the key, getBoolean reads the flag as false.
        Bundle arguments = getArguments();
        boolean subscriptionIsEnding;
        if (arguments != null) {
            subscriptionIsEnding = arguments.getBoolean("is_subscription_ending");
        } else {
            throw new IllegalStateException("AlreadySubscriberScreen.IS_SUBSCRIPTION_ENDING should be passed");
        }

        // Built here, so restorer stays null until the state is restored. onStart, onPause and
        // the restore click check for null for that reason.
        restorer = new RestoringFlow(host, new SubscriptionRestoringState(subscriptionIsEnding), subscriptionListener);
        // Each text field gets a resource string descriptor with an empty format-argument array,
        // and the image combines two drawables taken from theme attributes.
        Model<NavAlreadySubscriberView.SubscriberField> model = this.model3;
        model.putStringDescriptor(NavAlreadySubscriberView.SubscriberField.HAVE_ACTIVE_SUBSCRIPTION_TEXT,
                new ResourceStringDescriptor(R.string.mobile_subscription_have_active_title, new Object[0]));
        model.putStringDescriptor(NavAlreadySubscriberView.SubscriberField.RESTORE_PURCHASE_TEXT,
                new ResourceStringDescriptor(R.string.mobile_subscription_restore_purchases_button, new Object[0]));
        model.putStringDescriptor(NavAlreadySubscriberView.SubscriberField.BACK_TO_PLANS_TEXT,
                new ResourceStringDescriptor(R.string.mobile_subscription_back_to_subscription_link, new Object[0]));
        model.putStringDescriptor(NavAlreadySubscriberView.SubscriberField.SDL_HEADER_TEXT,
                new ResourceStringDescriptor(R.string.mobile_subscription_connected_car_subscription_text, new Object[0]));
        model.putStringDescriptor(NavAlreadySubscriberView.SubscriberField.SDL_LIST_TEXT,
                new ResourceStringDescriptor(R.string.mobile_subscription_list_cars_subscription_link, new Object[0]));
        model.putStringDescriptor(NavAlreadySubscriberView.SubscriberField.SDL_INSTRUCTIONS_TEXT,
                new ResourceStringDescriptor(R.string.mobile_subscription_howto_connect_to_car_link, new Object[0]));
        model.putDrawableDescriptor(NavAlreadySubscriberView.SubscriberField.IMAGE,
                new LayeredDrawableDescriptor(R.attr.mobile_alreadySubscriberImageColorDrawable,
                                              R.attr.mobile_alreadySubscriberImageBaseDrawable));

        ScreenUtilKt.addModelOnClickListener(model, NavAlreadySubscriberView.SubscriberField.RESTORE_PURCHASES_CLICK_LISTENER, new RestorePurchasesFunction(this));
        // Back to plans uses FinishFunction, which only calls refresh on this screen.
        ScreenUtilKt.addModelOnClickListener(model, NavAlreadySubscriberView.SubscriberField.BACK_TO_PLANS_CLICK_LISTENER, new FinishFunction(this));
    }

    /**
     * Given to RestoringFlow in restoreState; as a field initialiser it already exists when the
     * constructor returns, before restoreState can run.
     */
    public final SubscriptionRestoredListener subscriptionListener = new SubscriptionRestoredListener() {
        @Override
        public final void onSubscriptionRestored() {
            Message msg = Message.obtain();
            // Any failure, including missing arguments, a null messenger or a failed send, is
            // caught here, so the message is lost but refresh below still runs.
            try {
                // The what code alone identifies the result to the receiver; no data or bundle is
                // attached.
                msg.what = R.id.MESSAGE_RESULT_SUBSCRIPTION_RESTORED;
                Bundle arguments = getArguments();
                Messenger messenger = arguments != null ? (Messenger) arguments.getParcelable("messenger") : null;
                if (messenger == null) {
                    throw new IllegalStateException("AlreadySubscriberScreen.ARGUMENT_RESULT_MESSENGER should be passed");
                }
                messenger.send(msg);
            } catch (Exception ignore) {
                boolean logErrors = DebugFlags.errorEnabled;
            }
            refresh();
        }
    };

    /**
     * Shared by onStart, onPause and the restore click, which all act on it only when set.
     */
    public RestoringController restorer;

    @Override
    public void onStart() {
        super.onStart();
        if (restorer != null) {
            restorer.resume();
        }
    }

    /**
     * Pauses the flow first, then runs the screen's own pause handling through onPauseScreen.
     */
    @Override
    public void onPause() {
        if (restorer != null) {
            restorer.pause();
        }
        this.onPauseScreen();
    }

    /**
     * Function that closes the screen.
     */
    private static final class FinishFunction extends Lambda<Unit> implements Function0<Unit> {
        public final AlreadySubscriberScreenImpl receiver;
        FinishFunction(AlreadySubscriberScreenImpl screen) {
            // Arity 0, because the click passes no arguments to the function.
            super(0);
            this.receiver = screen;
        }

        /**
         * Returns Unit after calling refresh; the screen is closed only if refresh does that.
         */
        @Override
        public final Unit invoke() {
            ((AlreadySubscriberScreenImpl) this.receiver).refresh();
            return Unit.INSTANCE;
        }
    }

    /**
     * Click handler for restore purchases; it reads the restorer field at click time, so a click
     * before restoreState does nothing.
     */
    private static final class RestorePurchasesFunction extends Lambda<Unit> implements Function0<Unit> {
        public final AlreadySubscriberScreenImpl receiver;

        RestorePurchasesFunction(AlreadySubscriberScreenImpl screen) {
            super(0);
            this.receiver = screen;
        }

        @Override
        public final Unit invoke() {
            RestoringController restorer = ((AlreadySubscriberScreenImpl) this.receiver).restorer;
            if (null != restorer) {
                restorer.startLogin();
            }
            return Unit.INSTANCE;
        }
    }
}
