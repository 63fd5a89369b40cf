package app.startup.hooks;

import app.analytics.control.BooleanCallback;
import app.context.AppContext;
import app.reporting.ScreenHost;
import d.a.a.task.state.TaskAction;

/**
 * Callback that resets screens, removes the survey listener and continues startup.
 */
public final class StartupFlowCallback implements BooleanCallback {

    public final SurveyHook surveyHook;
    public final AppContext appContext;

    public StartupFlowCallback(SurveyHook surveyHook, AppContext appContext) {
        this.surveyHook = surveyHook;
        this.appContext = appContext;
    }

    /**
     * The value passed in is not used; every call has the same effect.
     */
    @Override
    public void onValue(final boolean fetchSuccess) {

        SurveyHook surveyHook = this.surveyHook;
        // Resetting the screen host happens before the hook continues.
        this.appContext.getSystemPort().getService(ScreenHost.class).reset();

        // Removes the listener that SurveyHook adds on the START_UP path.
        surveyHook.surveyService.removeBoolListener(surveyHook.surveyListener);
        surveyHook.setState(TaskAction.CONTINUE);
    }
}
