/*
 * Builds the startup task group: each call makes a new HookRegistry and adds twenty-four hook
 * sources in a fixed order. Some are provider or factory objects and others are lambdas that
 * construct a hook from the app context. Only the audio step receives the route context as well.
 */
package app.lifecycle;

import app.context.AppContext;
import app.context.RouteContext;
import app.ferry.suggest.MapManagementInitHookFactory;
import app.ferry.suggest.MigrationFlowHookFactory;
import app.startup.hooks.AppIdCheckHookFactory;
import app.startup.hooks.AppOpenedReportHook;
import app.startup.hooks.AudioInitHookFactory;
import app.startup.hooks.BatterySavingHook;
import app.startup.hooks.DefaultSettingsHookProvider;
import app.startup.hooks.EnableFederatedAuthorizationHookProvider;
import app.startup.hooks.ExternalStorageHookProvider;
import app.startup.hooks.GarlaRoHookProvider;
import app.startup.hooks.GuidedTourAndSubscriptionHook;
import app.startup.hooks.InformationSharingConsentProvider;
import app.startup.hooks.LaunchHomeScreenHookFactory;
import app.startup.hooks.MapMigrationScreenHook;
import app.startup.hooks.MapVersionCheckHook;
import app.startup.hooks.OnboardingHookFactory;
import app.startup.hooks.OnboardingReminderHook;
import app.startup.hooks.PostInitializationHook;
import app.startup.hooks.RuntimePermissionsCheckHook;
import app.startup.hooks.SandboxResourcesExtractHookProvider;
import app.startup.hooks.SurveyHook;
import app.startup.hooks.TaskKitInitHookFactory;
import app.startup.hooks.WelcomeHook;
import app.startup.hooks.WhatsNewHook;
import d.a.a.task.state.TaskFactory;
import d.a.a.task.state.TaskGroup;

/**
 * The hooks of the startup phase, run one after the other: files and settings first, then the
 * engine and the voices, then the checks and flows the user sees (the map download flow once the
 * location permission is asked), and the home screen last.
 */
public class StartupTasks implements TaskFactory {

    @Override
    public TaskGroup create(final RouteContext route, final AppContext context) {
        final HookRegistry hooks = new HookRegistry();
        hooks.add(new SandboxResourcesExtractHookProvider(context));
        hooks.add(new ExternalStorageHookProvider(context));
        hooks.add(new DefaultSettingsHookProvider(context));
        // Unlike its neighbours, this hook is handed only the system port taken from the context;
        // the lambda defers both that lookup and the construction until it is invoked.
        hooks.add(() -> new MapMigrationScreenHook(context.getSystemPort()));
        hooks.add(new MapManagementInitHookFactory(context));
        hooks.add(new TaskKitInitHookFactory(context));
        // The only step given the route argument in addition to the app context.
        hooks.add(new AudioInitHookFactory(route, context));
        // PostInitializationHook comes after the task kit and audio steps, so it is registered
        // once engine and voice setup are already in the group.
        hooks.add(() -> new PostInitializationHook(context));
        hooks.add(new AppIdCheckHookFactory(context));
        hooks.add(new EnableFederatedAuthorizationHookProvider(context));
        hooks.add(() -> new MapVersionCheckHook(context));
        hooks.add(() -> new WelcomeHook(context));
        hooks.add(new InformationSharingConsentProvider(context));
        // Registered ahead of the migration and onboarding flows; moving it later would change the
        // order in which the permission request and those flows are added.
        hooks.add(() -> new RuntimePermissionsCheckHook(context));
        hooks.add(new MigrationFlowHookFactory(context));
        hooks.add(new OnboardingHookFactory(context));
        hooks.add(() -> new OnboardingReminderHook(context));
        hooks.add(() -> new GuidedTourAndSubscriptionHook(context));
        hooks.add(() -> new WhatsNewHook(context));
        hooks.add(() -> new BatterySavingHook(context));
        hooks.add(() -> new SurveyHook(context));
        hooks.add(new GarlaRoHookProvider(context));
        hooks.add(() -> new AppOpenedReportHook(context));
        // Added last, so the home screen hook follows every other startup hook in the registry.
        hooks.add(new LaunchHomeScreenHookFactory(context));
        return hooks;
    }
}
