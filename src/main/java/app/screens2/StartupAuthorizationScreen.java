/*
 * Authorization choice screen offering registration, login and a later option. createView reads
 * flow options from the screen arguments into fields and fills a NavAuthorizationChoiceView model
 * with texts and three click listeners. launchScreen forwards those fields as Intent extras to the
 * screen it starts. In the startup flow the map button is hidden and the later button can appear,
 * and isActive opens the app exit dialog and returns true.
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
import com.obsatro.navui.appkit.AuthorizationChoiceScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAuthorizationChoiceView;

import app.context.FlowType;
import app.context.ScreenComponent;
import d.a.a.route.viewstate.ViewState;
import app.navview.Visibility2;
import app.screens.AppContext;
import route.overview.ButtonModes;
import app.util.DebugFlags;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;

public class StartupAuthorizationScreen extends BaseUaScreen implements AuthorizationChoiceScreen {

    /**
     * Defaults to true, so unless the arguments override it, the later button's visibility depends
     * on the flow mode alone.
     */
    public boolean allowSkip = true;
    public Intent flowForwardIntent;
    public FlowType flowMode;
    public boolean myDriveMode;
    /**
     * Taken from the arguments only in my-drive mode; if it is still null, createView falls back
     * to backStackToken.
     */
    public String returnToScreenToken;
    public Context viewContext;

    public StartupAuthorizationScreen(final AppContext appContext) {
        super(appContext);
        this.flowMode = FlowType.SETTINGS_FLOW;
    }

    @Override
    public void addOption(final ViewState viewState) {
        super.addOption(viewState);
        // The map button is hidden only in the startup flow, while the back button is shown in
        // every flow. The casts assume the ViewState is a ButtonModes.
        if (this.flowMode == FlowType.STARTUP_FLOW) {
            ((ButtonModes)viewState).mapButtonMode = ViewState.State.GONE;
        }
        ((ButtonModes)viewState).backButtonMode = ViewState.State.SHOWN;
    }

    public final void launchScreen(final Class<? extends ScreenComponent> clazz) {
        final boolean debugUi = DebugFlags.DEBUG_UI;
        // The action string is the target class's simple name. The extras copy this screen's drive
        // mode, return token, forward intent and flow mode, so the next screen continues the same
        // flow.
        final Intent intent = new Intent(clazz.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("return_to_screen_starting_flow_token", this.returnToScreenToken);
        intent.putExtra("my_drive_mode", this.myDriveMode);
        // Optional extras are added only when set, so the target sees a missing key rather than a
        // null value.
        if (this.flowForwardIntent != null) {
            intent.putExtra("flow_forward_intent", this.flowForwardIntent);
        }
        if (this.flowMode != null) {
            intent.putExtra("flow-mode", this.flowMode);
        }
        this.getTaskContextBus().startIntent(intent);
    }

    @Override
    public View createView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final boolean debugView = DebugFlags.DEBUG_VIEW;
        this.viewContext = viewGroup.getContext();
        // The container's Context is kept in viewContext and also used for all the string lookups
        // below.
        final NavAuthorizationChoiceView navAuthorizationChoiceView = this.host.getTrafficPort().createWidget(NavAuthorizationChoiceView.class, this.viewContext, null);
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            if (arguments.containsKey("my_drive_mode")) {
                // Read before the token below, because the token is accepted only when drive mode
                // is on.
                this.myDriveMode = arguments.getBoolean("my_drive_mode", false);
            }
            // Outside my-drive mode a passed token is ignored here; if the field is still null, it
            // is filled from backStackToken further down.
            if (arguments.containsKey("return_to_screen_starting_flow_token") && this.myDriveMode) {
                this.returnToScreenToken = arguments.getString("return_to_screen_starting_flow_token");
            }
            if (arguments.containsKey("flow_forward_intent")) {
                this.flowForwardIntent = (Intent)arguments.getParcelable("flow_forward_intent");
            }
            if (arguments.containsKey("flow-mode")) {
                this.flowMode = (FlowType)arguments.getSerializable("flow-mode");
            }
            if (arguments.containsKey("allow_skip")) {
                this.allowSkip = arguments.getBoolean("allow_skip", true);
            }
        }
        final Model<NavAuthorizationChoiceView.AuthorizationChoiceProperty> model = navAuthorizationChoiceView.getModel();
        // Computed after the arguments are read, so it uses their values. For example,
        // STARTUP_FLOW without an allow_skip key (default true) shows the later button, while
        // STARTUP_FLOW with allow_skip false, or SETTINGS_FLOW, hides it.
        final Visibility2 visibility = (this.flowMode == FlowType.STARTUP_FLOW && this.allowSkip) ? Visibility2.VISIBLE : Visibility2.GONE;
        // The title comes from a theme attribute that resolves to a string resource id, so the
        // active theme decides the title text.
        model.putCharSequence(NavAuthorizationChoiceView.AuthorizationChoiceProperty.TITLE, this.viewContext.getString(((ThemeAttributeResolverImpl) ThemeAttributeResolverImpl.create(this.viewContext)).resolveAttribute(R.attr.mobile_account_screen_title)));
        model.putCharSequence(NavAuthorizationChoiceView.AuthorizationChoiceProperty.FIRST_CHOICE_TITLE, this.viewContext.getString(R.string.mobile_authorization_choice_screen_first_choice_title));
        model.putCharSequence(NavAuthorizationChoiceView.AuthorizationChoiceProperty.FIRST_CHOICE_INFO, this.viewContext.getString(R.string.mobile_authorization_choice_screen_first_choice_info));
        model.putString(NavAuthorizationChoiceView.AuthorizationChoiceProperty.FIRST_CHOICE_BUTTON_TITLE, this.viewContext.getString(R.string.mobile_authorization_choice_screen_first_button_label));
        model.putCharSequence(NavAuthorizationChoiceView.AuthorizationChoiceProperty.SECOND_CHOICE_TITLE, this.viewContext.getString(R.string.mobile_authorization_choice_screen_second_choice_title));
        model.putCharSequence(NavAuthorizationChoiceView.AuthorizationChoiceProperty.SECOND_CHOICE_INFO, this.viewContext.getString(R.string.mobile_authorization_choice_screen_second_choice_info));
        model.putString(NavAuthorizationChoiceView.AuthorizationChoiceProperty.SECOND_CHOICE_BUTTON_TITLE, this.viewContext.getString(R.string.mobile_authorization_choice_screen_second_button_label));
        model.putString(NavAuthorizationChoiceView.AuthorizationChoiceProperty.LATER_BUTTON_TITLE, this.viewContext.getString(R.string.mobile_authorization_choice_screen_later_button_label));
        model.addModelCallback(NavAuthorizationChoiceView.AuthorizationChoiceProperty.FIRST_CHOICE_BUTTON_CLICK_LISTENER, new UserRegistrationClickListener(this));
        model.addModelCallback(NavAuthorizationChoiceView.AuthorizationChoiceProperty.SECOND_CHOICE_BUTTON_CLICK_LISTENER, new UserLoginClickListener(this));
        model.addModelCallback(NavAuthorizationChoiceView.AuthorizationChoiceProperty.LATER_BUTTON_CLICK_LISTENER, new AuthorizationLaterClickListener(this));
        // Runs after the arguments are read, so a token passed in my-drive mode wins and
        // backStackToken is used only as the fallback.
        if (this.returnToScreenToken == null) {
            this.returnToScreenToken = this.backStackToken;
        }
        model.putEnum(NavAuthorizationChoiceView.AuthorizationChoiceProperty.LATER_BUTTON_VISIBILITY, visibility);
        return navAuthorizationChoiceView.getView();
    }

    @Override
    public boolean isActive() {
        // In the startup flow this starts the app exit dialog as a dialog-category intent and
        // returns true. In any other flow, including a null flowMode, it does nothing and returns
        // false.
        if (this.flowMode == FlowType.STARTUP_FLOW) {
            final Intent intent = new Intent(AppExitDialog.class.getSimpleName());
            intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
            this.getTaskContextBus().startIntent(intent);
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        // Reports the interface's name rather than this class's name.
        return AuthorizationChoiceScreen.class.getSimpleName();
    }
}
