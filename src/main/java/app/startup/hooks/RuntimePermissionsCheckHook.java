/*
 * Holds startup until every permission in the mandatory list is granted, or continues at once when
 * the permission model reports checks as disabled. The check task runs on the handler at start,
 * and again after each request result or screen response. Each run either finishes, asks for the
 * missing permissions directly, or opens a permission request screen. While that screen is up, a
 * one-shot subscription can close the app. When direct requests are turned off, a one-second retry
 * task also polls for the grants. finishPermissionCheck stops both the retry and the subscription
 * before it continues.
 */
package app.startup.hooks;

import android.Manifest;
import android.os.Bundle;
import android.os.Message;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.PermissionRequestScreen;

import app.context.AppContext;
import app.geotag.GeocodeOnSubscribe;
import app.reporting.ReportController;
import app.reporting.ScreenHost;
import app.screen.NavUtils;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import d.a.a.task.state.TaskAction;
import app.util.BundleHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.internal.operators.observable.ObservableCreate;

/**
 * Checks for required Android runtime permissions. If all are OK, proceed. Otherwise, force the
 * user to grant them first.
 * <p/>
 * Only the permissions listed as mandatory are checked.
 */
public class RuntimePermissionsCheckHook extends BaseHook.HookBase {

    /**
     * 1000 ms, the polling interval of retryCheckTask.
     */
    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);
    public final AppContext appContext;
    public final ReportController permissionModel;
    public final String[] mandatoryPermissions;
    public final PreferenceStore settings;
    /**
     * Starts as an empty disposable, so the dispose at the top of each check has an object to act
     * on.
     */
    public io.reactivex.disposables.Disposable permissionSubscription = NavUtils.createEmptyDisposable();

    /**
     * Constructor of the RuntimePermissionsCheckHook.
     *
     * @param appContext The application context.
     */
    public RuntimePermissionsCheckHook(final AppContext appContext) {
        super();
        this.appContext = appContext;
        final NavigationHost systemPort = appContext.getSystemPort();
        this.permissionModel = systemPort.getViewModel(ReportController.class);
        this.settings = systemPort.getSettings("com.obsatro.navui.settings");
        this.mandatoryPermissions = systemPort.getContext().getResources().getStringArray(R.array.mobile_mandatory_permissions);
    }

    /**
     * Keeps the order of the input, and an empty array gives an empty result. Example: when only
     * the first of three permissions is granted, the other two are returned.
     */
    public static String[] filterNotGranted(final RuntimePermissionsCheckHook core, final String[] allPermissions) {
        final List<String> deniedList = new ArrayList<>();
        for (final String permission : allPermissions) {
            if (!core.permissionModel.hasEntry(permission)) {
                deniedList.add(permission);
            }
        }
        return deniedList.toArray(new String[deniedList.size()]);
    }

    public static void finishPermissionCheck(final RuntimePermissionsCheckHook core) {
        // The contacts-on-map toggle is only enabled when the contacts permission is granted
        // and the feature itself is switched on.
        final boolean permissionContactsGranted = core.permissionModel.hasEntry(Manifest.permission.READ_CONTACTS);
        final boolean showContacts = core.settings.getBoolean("com.obsatro.mobile.setting.SHOW_CONTACTS_ON_MAP", false);
        core.settings.putBoolean("com.obsatro.mobile.setting.SHOW_CONTACTS_ON_MAP_UI_TOGGLE", permissionContactsGranted && showContacts);

        // Final notification to flow.
        core.handler.removeCallbacks(core.retryCheckTask);
        core.permissionSubscription.dispose();
        core.setState(TaskAction.CONTINUE);
    }

    @Override
    public void start() {
        this.handler.post(this.permissionCheckTask);
    }

    @Override
    public boolean handleMessage(final Message message) {
        final boolean handled;

        if (message.what == R.id.SCREEN_PERMISSION_REQUEST_RESPONSE) {
            handled = true;
            // A response from the request screen reruns the whole check rather than trusting the
            // reply.
            this.handler.post(this.permissionCheckTask);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public String getName() {
        return "RuntimePermissionsCheckHook";
    }

    /**
     * firstPass lives in this single runnable, so it persists across every rerun of the check for
     * this hook.
     */
    public final Runnable permissionCheckTask = new Runnable() {
        public boolean firstPass = true;

        @Override
        public void run() {
            // Disposing first drops the close subscription from an earlier pass, so passes never
            // stack subscriptions.
            permissionSubscription.dispose();
            if (!permissionModel.isEnabled()) {
                // Permission checks are disabled, so there is nothing to wait for.
                setState(TaskAction.CONTINUE);
            } else {
                final String[] deniedPermissions = RuntimePermissionsCheckHook.filterNotGranted(RuntimePermissionsCheckHook.this,
                    mandatoryPermissions);
                if (NavUtils.isEmptyArray(deniedPermissions)) {
                    finishPermissionCheck(RuntimePermissionsCheckHook.this);
                } else {
                    final boolean permissionRequest = settings.getBoolean("com.obsatro.mobile.settings.REQUESTING_PERMISSIONS_ENABLED", false);
                    boolean showDialog;
                    // Only the first pass with direct requests enabled may skip the screen; every
                    // later pass, and every pass with requests disabled, shows it.
                    if (!firstPass || !permissionRequest) {
                        showDialog = true;
                    } else {
                        showDialog = false;
                        // Cleared so that any rerun, including the one triggered after the direct
                        // request, goes to the screen.
                        firstPass = false;
                        for (final String key : deniedPermissions) {
                            // Example: with two denied permissions, if the first has a null entry
                            // and is reported, showDialog turns true and the screen opens; if
                            // neither matches, the permissions are requested directly.
                            showDialog |= permissionModel.getEntry(key) == null && permissionModel.isReported(key);
                        }
                    }

                    if (!showDialog) {
                        // Ask for the permissions directly and check again once the result arrives.
                        permissionModel.buildReport(deniedPermissions, null, new PermissionResultForwarder(permissionCheckTask));
                    } else {
                        final ScreenHost viewModel = appContext.getSystemPort().getViewModel(ScreenHost.class);
                        final Bundle dialogArgs = new Bundle();
                        // The same denied array fills both keys, since only mandatory permissions
                        // are checked here.
                        dialogArgs.putStringArray("com.obsatro.navui.appkit.PermissionsNeededDialog.ALL_NOT_GRANTED_PERMISSIONS_KEY",
                            deniedPermissions);
                        dialogArgs.putStringArray("com.obsatro.navui.appkit.PermissionsNeededDialog.NOT_GRANTED_MANDATORY_PERMISSIONS_KEY",
                            deniedPermissions);
                        dialogArgs.putParcelable("messenger", createMessenger());

                        final BundleHolder bundleHolder = new BundleHolder(
                            PermissionRequestScreen.class.getSimpleName(), dialogArgs, null, null, null
                        );
                        viewModel.attachNavigator(bundleHolder);
                        viewModel.reset();

                        // take(1) lets only the first emission reach CloseAppConsumer. The
                        // disposable is kept so that a rerun or finishPermissionCheck can cancel
                        // it.
                        permissionSubscription = new ObservableCreate<>(GeocodeOnSubscribe.INSTANCE)
                            .take(1L)
                            .subscribe(
                                new CloseAppConsumer(RuntimePermissionsCheckHook.this),
                                io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
                                io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                                io.reactivex.internal.functions.Functions.emptyConsumer()
                        );
                        if (!permissionRequest) {
                            // Poll until the mandatory permissions are granted.
                            handler.postDelayed(retryCheckTask, ONE_SECOND_MILLIS);
                        }
                    }
                }
            }
        }
    };

    public final Runnable retryCheckTask = new Runnable() {
        @Override
        public void run() {
            final String[] stillDenied =
                RuntimePermissionsCheckHook.filterNotGranted(RuntimePermissionsCheckHook.this, RuntimePermissionsCheckHook.this.mandatoryPermissions);
            // Reschedules itself every ONE_SECOND_MILLIS until nothing is denied, then finishes,
            // which also removes any pending copy of itself.
            if (NavUtils.isEmptyArray(stillDenied)) {
                finishPermissionCheck(RuntimePermissionsCheckHook.this);
            } else {
                RuntimePermissionsCheckHook.this.handler.postDelayed(this, ONE_SECOND_MILLIS);
            }
        }
    };

}
