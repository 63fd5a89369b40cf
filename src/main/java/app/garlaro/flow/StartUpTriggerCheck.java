/*
 * Wraps a trigger-point check as a no-argument Kotlin function returning Boolean, and GarlaRoFlow
 * hands one to NotMovingCondition. The setting is read from the app context's navigation host on
 * every invoke rather than stored at construction.
 */
package app.garlaro.flow;

import app.context.AppContext;
import app.screen.NavUtils;
import app.settings.NavigationHost;
import app.settings.StartupScreen;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final /* synthetic */ class StartUpTriggerCheck extends Lambda<Boolean> implements Function0<Boolean> {
    public final AppContext appContext;

    // True unless the rate reminder is set to trigger on the arrival panel
    @Override // kotlin.jvm.functions.Function0
    public Boolean invoke() {
        NavigationHost systemPort = this.appContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(systemPort, "appContext.systemPort");
        // When the setting is absent the START_UP default applies, so the result is true.
        StartupScreen startupScreen = NavUtils.getEnumSetting(systemPort.getDefaultSettings(), "com.obsatro.mobile.setting.MOBILE_RATE_REMINDER_TRIGGER_POINT", StartupScreen.START_UP);
        return startupScreen != StartupScreen.ARRIVAL_PANEL;
    }

    public StartUpTriggerCheck(AppContext appContext) {
        // super(0) declares the lambda's arity as zero, matching Function0.
        super(0);
        this.appContext = appContext;
    }
}
