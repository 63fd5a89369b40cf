/*
 * Decides at startup whether the information sharing consent flow must run, and waits for its
 * outcome through subscribed events. start first moves a pending debug consent value into the
 * regular consent setting. It then compares the stored approved agreement version with the current
 * version from resources. When the flow is needed, it is posted to the handler. Its finish event
 * stores the displayed flag and the current version and continues, while a close event terminates.
 */
package app.startup.hooks;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;

import app.context.AppContext;
import app.context.events.CloseApplicationEvent;
import app.context.events.InformationSharingConsentFlowFinishedEvent;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import d.a.a.task.state.Task;
import d.a.a.task.state.TaskAction;
import com.squareup.otto.Subscribe;

/**
 * Starts the information sharing consent flow when it was never shown or when the approved agreement version is
 * older than the current one.
 */
public class InformationSharingConsentProvider extends BaseHook {

    public InformationSharingConsentProvider(final AppContext appContext) {
        super(appContext);
    }

    @Override
    public Task getTask() {
        return new InformationSharingConsentHook(this.appContext);
    }

    public static class InformationSharingConsentHook extends HookBase {

        public final PreferenceStore settings;
        public final int agreementVersion;
        public final AppContext appContext;


        public InformationSharingConsentHook(final AppContext appContext) {
            super();
            this.appContext = appContext;
            final NavigationHost systemPort = this.appContext.getSystemPort();
            this.settings = systemPort.getSettings("com.obsatro.navui.settings");
            final Context context = systemPort.getContext();
            // Used only as the fallback when no approved version is stored.
            this.agreementVersion = context.getResources().getInteger(R.integer.mobile_defaultAgreementVersion);
        }

        @Override
        public void start() {
            // A debug consent value, when present, replaces the regular consent and is then
            // cleared, so it is applied only once.
            if (this.settings.containsKey("com.obsatro.navui.setting.DebugDataUsageConsent")) {
                final boolean debugConsent = this.settings.getBoolean("com.obsatro.navui.setting.DebugDataUsageConsent", false);
                this.settings.putBoolean("com.obsatro.navui.setting.DataUsageConsent", debugConsent);
                this.settings.clear("com.obsatro.navui.setting.DebugDataUsageConsent");
            }
            boolean shouldStartInformationSharingConsent = true;
            if (this.settings.getBoolean("com.obsatro.navui.setting.MOBILE_INFO_SHARING_DISPLAYED", false)) {
                final int infoSharingAgreementVersion = this.appContext.getSystemPort().getContext()
                    .getResources().getInteger(R.integer.mobile_infoSharingAgreementVersion);
                // A flow that was never displayed always starts. Once it has been displayed with
                // no stored version, the default is compared instead: a default of 1 against a
                // current version of 2 gives 1 < 2 and starts the flow again, while equal versions
                // continue.
                shouldStartInformationSharingConsent = this.settings.getIntOrDefault("com.obsatro.mobile.settings.MOBILE_DATA_SHARING_AGREEMENT_APPROVED_VERSION", agreementVersion)
                    < infoSharingAgreementVersion;
            }

            if (shouldStartInformationSharingConsent) {
                this.handler.post(new ConsentFlowRunnable(this));
            } else {
                setState(TaskAction.CONTINUE);
            }
        }


        @SuppressWarnings("unused")
        @Subscribe
        public void onCloseApplication(final CloseApplicationEvent event) {
            // Both event handlers unregister before setting the state, so no further event reaches
            // a finished hook.
            unregister();
            setState(TaskAction.TERMINATE);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void onInformationSharingConsentFlowFinished(final InformationSharingConsentFlowFinishedEvent event) {
            unregister();
            this.settings.putBoolean("com.obsatro.navui.setting.MOBILE_INFO_SHARING_DISPLAYED", true);
            final int infoSharingAgreementVersion = this.appContext.getSystemPort().getContext()
                .getResources().getInteger(R.integer.mobile_infoSharingAgreementVersion);
            // Storing the current version makes the check in start false until the resource
            // version is raised.
            this.settings.putInt("com.obsatro.mobile.settings.MOBILE_DATA_SHARING_AGREEMENT_APPROVED_VERSION", infoSharingAgreementVersion);
            setState(TaskAction.CONTINUE);
        }

        @Override
        public String getName() {
            return "InformationSharingConsentHook";
        }

        @Override
        public void cancel() {
            // Unregistering before super.cancel keeps a cancelled hook from receiving later bus
            // events.
            unregister();
            super.cancel();
        }

    }

}
