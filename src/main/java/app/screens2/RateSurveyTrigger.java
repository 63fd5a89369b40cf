/*
 * Consumer that, once the ContextController it receives is ready, starts it when the rate reminder
 * trigger setting is ARRIVAL_PANEL and stops it when the survey trigger setting is ARRIVAL_PANEL;
 * both settings default to START_UP.
 */
package app.screens2;

import app.analytics.control.ContextController;
import app.data.ValueConsumer;
import app.screen.NavUtils;
import app.settings.StartupScreen;

public final class RateSurveyTrigger implements ValueConsumer {

    public final HomeScreen2 appServices;

    public RateSurveyTrigger(HomeScreen2 appServices) {
        this.appServices = appServices;
    }

    @Override
    public final void accept(Object obj) {

        final HomeScreen2 appServices = this.appServices;
        ContextController contextController = (ContextController) obj;

        // A controller that is not ready is left alone; the two checks are independent, so with
        // both settings at ARRIVAL_PANEL, start is followed by stop.
        if (contextController.isReady()) {
            StartupScreen trigger = NavUtils.getEnumSetting(appServices.settings, "com.obsatro.mobile.setting.MOBILE_RATE_REMINDER_TRIGGER_POINT", StartupScreen.START_UP);
            if (trigger == StartupScreen.ARRIVAL_PANEL) {
                contextController.start();
            }

            StartupScreen position = NavUtils.getEnumSetting(appServices.settings, "com.obsatro.mobile.setting.MOBILE_SURVEYS_TRIGGER_POINT", StartupScreen.START_UP);
            if (position == StartupScreen.ARRIVAL_PANEL) {
                contextController.stop();
            }
        }

    }
}
