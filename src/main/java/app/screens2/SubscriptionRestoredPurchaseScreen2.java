/*
 * Shows a restored purchase for a signed-in user. It tells them that a subscription is about to
 * end or that none exists, and offers buttons to log in as another user or to continue. The screen
 * depends on its arguments: user_email and is_subscription_ending fill the view, and a messenger
 * receives the result. Signing in as another user disables the controls, asks the account service
 * to update, and either sends a message and closes or re-enables the controls and opens a failure
 * dialog.
 */
package app.screens2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SubscriptionRestoredPurchaseScreen;
import com.obsatro.navui.appkit.WelcomeDialog;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSubscriptionRestoredPurchaseView;

import app.context.FailureCode;
import app.context.ObservableContext;
import d.a.a.route.viewstate.ViewState;
import app.screens.ScreenBase;
import app.screens.AppContext;
import route.overview.ButtonModes;
import app.core.model.VoiceService;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.text.string.MergeStringDescriptor;
import app.core.TaskContext;
import app.navview.ViewWrapper;
import app.screen.util.ScreenUtilKt;
import unnamed.DialogActionHandler;

public final class SubscriptionRestoredPurchaseScreen2 extends ScreenBase implements SubscriptionRestoredPurchaseScreen {

    public final AppContext appContext;
    public final VoiceService accountManager;
    public boolean isSubscriptionEnding;

    public SubscriptionRestoredPurchaseScreen2(AppContext appContext) {
        super(appContext, NavSubscriptionRestoredPurchaseView.class, NavSubscriptionRestoredPurchaseView.RestoredPurchaseKey.class);
        this.appContext = appContext;
        ObservableContext component = appContext.getTheme().getKit(VoiceService.class);
        // The theme kit is looked up by the VoiceService class and cast to it.
        this.accountManager = (VoiceService) component;
    }

    /**
     * The back button is shown and the map button hidden on this screen.
     */
    @Override
    public void addOption(ViewState state) {
        ButtonModes modes = (ButtonModes) state;
        ViewState.State shown = ViewState.State.SHOWN;
        modes.backButtonMode = shown;
        modes.mapButtonMode = ViewState.State.GONE;
    }

    /**
     * Throws IllegalArgumentException when the arguments or user_email are missing, so the screen
     * cannot open without an email.
     */
    @Override
    public void populateView(Context context, ViewWrapper wrapper) {
        NavSubscriptionRestoredPurchaseView view = (NavSubscriptionRestoredPurchaseView) wrapper;
        Bundle arguments = getArguments();
        if (arguments != null) {
            String userEmail = arguments.getString("user_email");
            if (userEmail != null) {
                Bundle arguments2 = getArguments();
                if (arguments2 == null) {
                    throw new IllegalArgumentException("is_subscription_ending should be passed to arguments");
                }
                // A missing flag reads as false, which selects the no-subscriptions message.
                this.isSubscriptionEnding = arguments2.getBoolean("is_subscription_ending");
                StringDescriptor message = null;
                if (this.isSubscriptionEnding) {
                    int i = R.string.mobile_subscription_renew_subscription_text;
                    // The ending message joins the about-to-end text and the renew text with
                    // whitespace; the renew text has the app name resource filled in.
                    message = new MergeStringDescriptor(MergeStringDescriptor.Separator.WHITESPACE, new ResourceStringDescriptor(R.string.mobile_subscription_about_to_end_text), new ResourceStringDescriptor(i, new ResourceStringDescriptor(R.string.mobile_app_name_tomtom_go_navigation)));
                } else {
                    message = new ResourceStringDescriptor(R.string.mobile_subscription_no_subscriptions_text, new ResourceStringDescriptor(R.string.mobile_app_name_tomtom_go_navigation));
                }
                final Model<NavSubscriptionRestoredPurchaseView.RestoredPurchaseKey> model = this.model3;
                model.putStringResource(NavSubscriptionRestoredPurchaseView.RestoredPurchaseKey.TITLE, R.string.mobile_subscription_subscriptions_title);
                model.putStringDescriptor(NavSubscriptionRestoredPurchaseView.RestoredPurchaseKey.MESSAGE_TEXT, message);
                model.putStringResource(NavSubscriptionRestoredPurchaseView.RestoredPurchaseKey.LOG_IN_BUTTON_TEXT, R.string.mobile_subscription_login_as_link);
                model.putStringResource(NavSubscriptionRestoredPurchaseView.RestoredPurchaseKey.CONTINUE_BUTTON_TEXT, R.string.mobile_button_continue);
                // The user email is filled into the logged-in-as string resource.
                model.putStringResource(NavSubscriptionRestoredPurchaseView.RestoredPurchaseKey.USER_EMAIL, R.string.mobile_subscription_logged_in_as_text, userEmail);
                // The two handlers differ only in their first argument, 0 for the log-in button
                // and 1 for the continue button, and both receive the message and the email.
                ScreenUtilKt.addModelOnClickListener(model, NavSubscriptionRestoredPurchaseView.RestoredPurchaseKey.LOG_IN_BUTTON_CLICK_LISTENER,
                        new DialogActionHandler(0, this, message, userEmail));
                ScreenUtilKt.addModelOnClickListener(model, NavSubscriptionRestoredPurchaseView.RestoredPurchaseKey.CONTINUE_BUTTON_CLICK_LISTENER,
                        new DialogActionHandler(1, this, message, userEmail));
                return;
            }
        }
        throw new IllegalArgumentException("User email should be passed to arguments");
    }

    /**
     * Disables the screen controls while the account update runs, so buttons cannot be pressed
     * twice. The task context's active state is passed to scheduleUpdate.
     */
    public final void onSignInAsAnotherUserClicked() {
        model3.putBoolean(NavSubscriptionRestoredPurchaseView.RestoredPurchaseKey.SCREEN_CONTROLS_ENABLED, false);
        TaskContext taskKit = appContext.getStorage();
        boolean active = taskKit.isActive();
        accountManager.scheduleUpdate(active, new VoiceService.Callback2.SimpleCallback() {
            @Override
            public void onDone(Object result) {
                // The result message is sent before closing, and sendMessage throws if no
                // messenger was passed in the arguments.
                SubscriptionRestoredPurchaseScreen2.this.sendMessage(R.id.MESSAGE_SIGN_IN_AS_ANOTHER_USER);
                SubscriptionRestoredPurchaseScreen2.this.close();
            }

            @Override
            public void onError2(VoiceService.Callback2.ErrorInfo responseError) {
                SubscriptionRestoredPurchaseScreen2 screen = SubscriptionRestoredPurchaseScreen2.this;
                // On error the controls are re-enabled so the user can try again.
                screen.model3.putBoolean(NavSubscriptionRestoredPurchaseView.RestoredPurchaseKey.SCREEN_CONTROLS_ENABLED, true);
                FailureCode welcomeDialogType = FailureCode.FAIL;
                Intent dialogIntent = new Intent(WelcomeDialog.class.getSimpleName());
                dialogIntent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
                // The dialog type is passed as the enum constant's name string.
                dialogIntent.putExtra("WELCOME_DIALOG_TYPE_ARGUMENT", welcomeDialogType.name());
                dialogIntent.setFlags(16777216);
                screen.forward(dialogIntent);
            }
        });
    }

    /**
     * Sends a message carrying only its id to the Messenger in the arguments. A missing messenger
     * raises IllegalArgumentException, and a failed send is rethrown as IllegalStateException.
     */
    public final void sendMessage(int messageId) {
        Message msg = Message.obtain();
        msg.what = messageId;
        try {
            Bundle arguments = getArguments();
            if (arguments != null) {
                Messenger parcelable = arguments.getParcelable("messenger");
                if (parcelable != null) {
                    parcelable.send(msg);
                    return;
                }
            }
            throw new IllegalArgumentException("messenger should be passed to arguments");
        } catch (RemoteException e) {
            throw new IllegalStateException("Could not send message", e);
        }
    }

    /**
     * Starts the sign-in-as-another-user flow and always reports true.
     */
    @Override
    public boolean isActive() {
        onSignInAsAnotherUserClicked();
        return true;
    }
}
