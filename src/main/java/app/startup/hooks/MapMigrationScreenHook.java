/*
 * Startup step that decides whether to offer a map migration dialog and acts on the user's answer.
 * start first clears the old map folders when migration is enabled, already chosen and not yet
 * done. It then checks the feature flag, onboarding, the skip budget, the installed regions, the
 * earlier choice and the last show time. Only when every check passes and the mobile network is
 * active does it post migrationDialogRunnable; otherwise it continues at once. handleMessage
 * records the answer, and all state lives in the default PreferenceStore.
 */
package app.startup.hooks;

import android.content.Intent;
import android.os.Message;

import com.obsatro.navui.appkit.MapMigrationDialog;
import com.obsatro.navui.systemport.SystemMobileNetworkObservable;

import app.screen.NavUtils;
import app.settings.NavigationHost;
import app.settings.NetworkSetting;
import app.settings.PreferenceStore;
import app.reporting.ScreenHost;
import d.a.a.task.state.TaskAction;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class MapMigrationScreenHook extends BaseHook.HookBase {

    public final NavigationHost systemContext;
    public final PreferenceStore settings;
    public final SystemMobileNetworkObservable mobileNetwork;
    public final String appDataDir;
    public final Runnable migrationDialogRunnable;

    public MapMigrationScreenHook(final NavigationHost systemContext) {
        super();
        this.systemContext = systemContext;
        this.settings = systemContext.getDefaultSettings();
        this.mobileNetwork = systemContext.getComponent(SystemMobileNetworkObservable.class);
        this.appDataDir = systemContext.getName();
        // Runs on the handler. It marks the migration as running and stamps the show time before
        // opening the dialog, so the one-day check in start counts from this moment.
        this.migrationDialogRunnable = new Runnable() {
            @Override
            public final void run() {
                MapMigrationScreenHook.this.settings.putBoolean("com.obsatro.mobile.mobile_map_migration_running", true);
                MapMigrationScreenHook.this.settings.putLong("com.obsatro.mobile.MOBILE_MAP_MIGRATION_DIALOG_SHOW_TIME",
                        System.currentTimeMillis());
                Intent intent = new Intent(MapMigrationDialog.class.getSimpleName());
                intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
                // These result codes are the message codes that handleMessage treats as accept (1)
                // and decline (2).
                intent.putExtra("POSITIVE_BUTTON_RESULT", 1);
                intent.putExtra("NEGATIVE_BUTTON_RESULT", 2);
                intent.putExtra("MESSENGER", createMessenger());
                MapMigrationScreenHook.this.systemContext.getService(ScreenHost.class).startIntent(intent);
            }
        };
    }

    @Override
    public void start() {
        if (settings.getBoolean("com.obsatro.mobile.setting.MAP_MIGRATION_FEATURE", false)
                && settings.getBoolean("com.obsatro.mobile.MOBILE_USER_CHOICE_MAP_MIGRATION", false)
                && !settings.getBoolean("com.obsatro.mobile.MAP_MIGRATED", false)) {
            // Users who accepted but are not yet migrated have the old map folders cleared on each
            // start until MAP_MIGRATED is set.
            clearNorneLix();
        }
        boolean showMigrationDialog = false;
        if (settings.getBoolean("com.obsatro.mobile.setting.MAP_MIGRATION_FEATURE", false)
                && settings.getBoolean("com.obsatro.navui.setting.MOBILE_ONBOARDING_FLOW_COMPLETED", false)
                && !settings.getBoolean("com.obsatro.mobile.MAP_MIGRATED", false)) {
            int availableSkips = this.settings.getIntOrDefault("com.obsatro.mobile.settings.MAP_MIGRATION_DIALOG_AVAILABLE_SKIPS", 2);
            // A stored skip budget of zero is treated as the default of two. For example, with
            // budget 2, skip counts 0 and 1 pass the check below and count 2 does not.
            if (availableSkips == 0) {
                availableSkips = 2;
            }
            if (settings.getIntOrDefault("com.obsatro.mobile.settings.MAP_MIGRATION_DIALOG_SKIP_COUNT", 0) < availableSkips) {
                final Set<String> previousRegions = settings.getStringSet(
                        "com.obsatro.mobile.setting.MOBILE_INSTALLED_REGIONS", Collections.<String>emptySet());
                boolean allRegionsContainComma;
                // Every installed region must contain a comma for the dialog to qualify. An empty
                // set, or any region without a comma, rules it out.
                if (previousRegions.isEmpty()) {
                    allRegionsContainComma = false;
                } else {
                    allRegionsContainComma = true;
                    final Iterator<String> it = previousRegions.iterator();
                    while (it.hasNext()) {
                        final String region = it.next();
                        if (!region.contains(",")) {
                            allRegionsContainComma = false;
                        }
                    }
                }
                if (allRegionsContainComma
                        && !settings.getBoolean("com.obsatro.mobile.MOBILE_USER_CHOICE_MAP_MIGRATION", false)) {
                    // 1 is the fallback for a missing time, so a stored time of exactly 1 also
                    // counts as never shown. For example, if shown at time t, a check at
                    // t+86399999 ms gives no dialog, and a check at t+86400000 ms shows it again.
                    long showTime = settings.getLong("com.obsatro.mobile.MOBILE_MAP_MIGRATION_DIALOG_SHOW_TIME", 1L);
                    // Shown before never, or at least one day ago.
                    if (showTime == 1L || System.currentTimeMillis() - showTime >= 86400000L) {
                        showMigrationDialog = true;
                    }
                }
            }
        }
        // Without an active network the dialog is skipped and startup continues; the same checks
        // run again on a later start.
        if (showMigrationDialog && this.mobileNetwork.getModel().getBoolean(NetworkSetting.NETWORK_ACTIVE, false)) {
            super.handler.post(this.migrationDialogRunnable);
        } else {
            setState(TaskAction.CONTINUE);
        }
    }

    @Override
    public boolean handleMessage(final Message message) {
        // Both handled answers continue startup, while an unknown code throws instead of being
        // ignored.
        TaskAction taskAction = TaskAction.CONTINUE;
        switch (message.what) {
            case 1:
                settings.putBoolean("com.obsatro.mobile.MOBILE_USER_CHOICE_MAP_MIGRATION", true);
                clearNorneLix();
                setState(taskAction);
                break;
            case 2:
                settings.putBoolean("com.obsatro.mobile.MOBILE_USER_CHOICE_MAP_MIGRATION", false);
                // Each decline raises the skip count by one, moving it toward the budget checked
                // in start. It also clears the running flag that was set when the dialog was
                // shown.
                settings.putInt("com.obsatro.mobile.settings.MAP_MIGRATION_DIALOG_SKIP_COUNT", settings.getIntOrDefault("com.obsatro.mobile.settings.MAP_MIGRATION_DIALOG_SKIP_COUNT", 0) + 1);
                settings.putBoolean("com.obsatro.mobile.mobile_map_migration_running", false);
                setState(taskAction);
                break;
            default:
                throw new IllegalStateException("Unhandled message: " + message.what);
        }
        return true;
    }

    public final void clearNorneLix() {
        // Deletes the nornelix map folder and its cache under the app data directory, then sets
        // CONTINUE, including when it is called from start before the dialog checks.
        File mapUpdateFolder = new File(appDataDir + "/sharedContent/nornelix");
        NavUtils.deleteFiles(mapUpdateFolder);
        NavUtils.deleteFiles(new File(appDataDir + "/sharedContent/nornelixCache"));
        setState(TaskAction.CONTINUE);
    }

    @Override
    public String getName() {
        return "MapMigrationScreenHook";
    }
}
