package app.screens;

import app.context.AppContext;
import app.context.ScreenComponent;
import app.reporting.ScreenHost;

/**
 * Records on the current screen where the next action comes from, under the argument key that
 * forwarded screens read ("navui-appscreen-action-source").
 */
public final class ActionSourceReporter {

    public static void setActionSource(AppContext appContext, String source) {
        final ScreenComponent screen = appContext.getSystemPort().getComponent(ScreenHost.class).getCurrentScreen();
        if (screen instanceof BaseScreen && ((BaseScreen) screen).arguments != null) {
            ((BaseScreen) screen).arguments.putString("navui-appscreen-action-source", source);
        }
    }
}
