/*
 * Switches the drive service setting on or off, going through consent and authorization screens
 * when needed. Turning off writes false at once. Turning on without the DataUsageConsent setting
 * opens the information-sharing consent screen, adding an authorization intent when
 * VoiceService.isReady2 is false. With consent but without readiness it opens the authorization
 * screen directly, and only with both does it write true. createAuthorizationIntent builds that
 * authorization intent and attaches return information for the current screen.
 */
package app.nav.eta;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.AuthorizationChoiceScreen;
import com.obsatro.navui.appkit.InformationSharingConsentScreen;
import com.obsatro.navui.appkit.action.ToggleMyDriveAction;

import app.core.model.VoiceService;
import app.context.FlowType;
import app.context.ScreenComponent;
import app.data.Result2;
import app.screens.AppContext;
import app.action.ActionHandlerBase;
import app.settings.PreferenceStore;
import app.reporting.ScreenHost;

public class ToggleMyDriveAction2 extends ActionHandlerBase
        implements ToggleMyDriveAction {

    public final VoiceService myDriveService;
    public final PreferenceStore settings;
    public final ScreenHost launcher;

    public ToggleMyDriveAction2(AppContext appContext, Uri actionId) {

        super(appContext, actionId);
        myDriveService = appContext.getTheme().getKit(VoiceService.class);
        settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        launcher = appContext.getSystemPort().getService(ScreenHost.class);
    }

    @Override
    public boolean execute() {

        // The value is unboxed into a primitive, so a missing value throws NullPointerException,
        // and no parameter count is checked.
        boolean enableService = ToggleMyDriveAction.toggleDriveKey.resolve(parameters).orNull();
        boolean needsAuthorization = !myDriveService.isReady2();
        boolean enableUsageInfo = settings.getBoolean("com.obsatro.navui.setting.DataUsageConsent", false);

        if (enableService) {
            if (!enableUsageInfo) {
                Intent intent = new Intent(InformationSharingConsentScreen.class.getSimpleName());
                intent.putExtra("flow-mode", FlowType.SETTINGS_FLOW);
                intent.putExtra("show-info-sharing-consent-question", true);
                intent.putExtra("my_drive_mode", true);
                if (needsAuthorization) {
                    Intent authIntent = createAuthorizationIntent();
                    // Attached as the flow_forward_intent extra only when authorization is needed;
                    // with a ready service the consent screen gets no forward intent.
                    intent.putExtra("flow_forward_intent", authIntent);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                launcher.startIntent(intent);
            } else if (needsAuthorization) {
                Intent intent = createAuthorizationIntent();
                launcher.startIntent(intent);
            } else {
                // The setting is written to true only here; both screen paths leave it unchanged
                // for this action.
                settings.putBoolean("com.obsatro.mobile.setting.MY_DRIVE_SERVICE_ENABLED", true);
            }
        } else {
            settings.putBoolean("com.obsatro.mobile.setting.MY_DRIVE_SERVICE_ENABLED", false);
        }

        return true;
    }

    /**
     * Both chains read the current screen on their own; when it is null, neither adds anything and
     * the plain intent is returned.
     */
    public final Intent createAuthorizationIntent() {
        final Intent intent = new Intent(AuthorizationChoiceScreen.class.getSimpleName()).putExtra("my_drive_mode", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Return to the current screen after the flow.
        Result2.ofNullable(launcher.getCurrentScreen())
                .flatMap(ResultUnwrapper.INSTANCE)
                .ifPresent(new ReturnTokenCallback(intent));

        // A second intent named after the current screen's name is created, passed through
        // IntentFlagFunction, and handed with the authorization intent to ForwardIntentCallback.
        Result2.ofNullable(launcher.getCurrentScreen())
                .map(ScreenComponent::getName)
                .map(Intent::new)
                .map(IntentFlagFunction.INSTANCE)
                .ifPresent(new ForwardIntentCallback(intent));
        return intent;
    }
}
