/*
 * Startup step that either runs the survey flow at startup or skips past it, depending on the
 * stored trigger point. In both cases StartupFlowCallback ends the step.
 */
package app.startup.hooks;

import app.analytics.control.BooleanCallback;
import app.analytics.control.ContextController;
import app.context.AppContext;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.StartupScreen;

public class SurveyHook extends BaseHook.HookBase {

    public final ContextController surveyService;
    public final PreferenceStore settings;
    public final BooleanCallback surveyListener;

    public SurveyHook(AppContext profileContext) {
        this.surveyService = profileContext.getTheme().getKit(ContextController.class);
        this.settings = profileContext.getSystemPort().getDefaultSettings();
        this.surveyListener = new StartupFlowCallback(this, profileContext);
    }

    @Override
    public void start() {
        final StartupScreen triggerPoint = NavUtils.getEnumSetting(settings,
                "com.obsatro.mobile.setting.MOBILE_SURVEYS_TRIGGER_POINT", StartupScreen.START_UP);
        if (triggerPoint == StartupScreen.START_UP) {
            // The survey flow's end (shown, none due, or none fetched) calls back into this hook.
            surveyService.addBoolListener(surveyListener);
            // The callback is registered before stop is posted, so the listener is already in
            // place when stop runs on the handler.
            super.handler.post(surveyService::stop);
        } else {
            // Any other trigger point skips the survey but goes through the same callback, so the
            // screens are reset and the step continues either way.
            surveyListener.onValue(true);
        }
    }

    @Override
    public String getName() {
        return "SurveyHook";
    }
}
