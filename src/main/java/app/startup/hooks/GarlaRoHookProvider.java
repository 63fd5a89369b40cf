package app.startup.hooks;

import app.analytics.control.Action;
import app.analytics.control.ContextController;
import app.context.AppContext;
import app.settings.PreferenceStore;
import app.settings.StartupScreen;
import d.a.a.task.state.Task;
import app.screen.NavUtils;

/**
 * Display a rate reminder popup if the option is activated in the settings or continue with
 * the startup chain otherwise.
 */
public class GarlaRoHookProvider extends BaseHook
{

    /**
     * Constructor.
     */
    public GarlaRoHookProvider(AppContext appContext)
    {
        super(appContext);
    }

    @Override
    public Task getTask()
    {
        return new GarlaRoHook(appContext);
    }

    /**
     * Display a rate reminder popup if the option is activated in the settings or continue with
     * the flow otherwise.
     */
    public static class GarlaRoHook extends HookBase
    {

        public final ContextController garlaRoManager;
        public final PreferenceStore settings;
        public final Action garlaRoCallback;

        public GarlaRoHook(AppContext appContext)
        {
            this.garlaRoManager = appContext.getTheme().getKit(ContextController.class);
            this.settings = appContext.getSystemPort().getDefaultSettings();
            this.garlaRoCallback = new ContinueAfterCallback(this, appContext);
        }

        @Override
        public void start() {
            PreferenceStore settings = this.settings;
            StartupScreen startUp = StartupScreen.START_UP;
            // The trigger point defaults to START_UP when unset, so the reminder runs at startup
            // unless a setting picks another point.
            if (NavUtils.getEnumSetting(settings, "com.obsatro.mobile.setting.MOBILE_RATE_REMINDER_TRIGGER_POINT", startUp)
                    == startUp) {
                // The callback is registered before the trigger is posted, so the manager can
                // continue the chain once the reminder is done.
                garlaRoManager.addAction(this.garlaRoCallback);
                // The trigger is posted instead of called right away, so it runs on the handler
                // after start returns.
                Runnable runnable = garlaRoManager::start;
                handler.post(runnable);
            } else {
                // When the trigger point is elsewhere, the callback runs at once and the chain
                // goes on without any popup.
                this.garlaRoCallback.invoke();
            }
        }

        @Override
        public String getName()
        {
            return "GarlaRoHook";
        }
    }

}
