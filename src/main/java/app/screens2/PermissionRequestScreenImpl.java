/*
 * Screen that shows which permissions are still missing and waits until one of them is reported,
 * then either sends the result back through the messenger in its arguments (startup flow) or
 * refreshes itself. createView reads the permission arrays and the flow mode from the arguments
 * and fills the view model. If the REQUESTING_PERMISSIONS_ENABLED setting is on, it shows a
 * continue button and registers one PermissionWatcher per permission. Otherwise it hides the
 * button, lists readable permission names, and getStorage polls the ReportController once a
 * second. The resumed and pendingResume flags let proceed act only while the screen is resumed; a
 * call made while paused waits until getStorage runs again.
 */
package app.screens2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AppExitDialog;
import com.obsatro.navui.appkit.PermissionRequestScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAnimatedExplanationView;
import com.obsatro.navui.viewkit.NavPermissionRequestView;

import app.context.BundleMessengerConverter;
import app.context.FlowType;
import app.context.MessageSender;
import app.data.Result2;
import app.navview.ViewWrapper;
import app.navview.Visibility2;
import app.screen.NavUtils;
import app.screens.AppContext;
import app.settings.PreferenceStore;
import app.reporting.ReportController;
import app.reporting.ScreenHost;
import app.permission.PermissionRequest;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import app.text.ClickListener;
import app.ui.descriptor.string.PluralResourceStringDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.text.string.MergeStringDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Presents above the question whether the user wants to give permissions
 */
public class PermissionRequestScreenImpl extends BaseUaScreen implements PermissionRequestScreen {
    public static final int DEFAULT_INDEX = 0;

    /**
     * One second, the interval between two runs of pollRunnable.
     */
    public static final long RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(1L);

    /**
     * Queried by pollRunnable through hasEntry, host of every PermissionWatcher, and asked to
     * buildReport when continue is clicked.
     */
    public final ReportController permissionManager;
    public final PreferenceStore settings;
    /**
     * Stays STARTUP_FLOW unless the arguments carry a flow-mode entry; it decides whether proceed
     * sends a message or refreshes, and whether isActive opens the exit dialog.
     */
    public FlowType flowMode = FlowType.STARTUP_FLOW;
    /**
     * Filled in createView; onDestroy removes each watcher from its host and then empties the set.
     */
    public final Set<PermissionWatcher> watchers = new HashSet<>();
    /**
     * Only location, storage and contacts have an animation here and a readable text in
     * permissionTexts; other permissions are skipped when createView builds its lists.
     */
    public final Map<String, NavAnimatedExplanationView.ExplanationOption> animationTypes = new HashMap<>();
    public final Map<String, ResourceStringDescriptor> permissionTexts = new HashMap<>();
    public Model<NavPermissionRequestView.PermissionRequestAttribute> model;
    /**
     * Starts true, so a proceed call before the first pause runs at once; proceed clears it, so a
     * second call is stored in pendingResume until getStorage sets it back to true.
     */
    public boolean resumed = true;
    public boolean pendingResume = false;
    public final Handler handler = new Handler();
    public final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {

            // Stops polling at the first permission the ReportController has an entry for;
            // otherwise it reschedules itself, so the check repeats every second until proceed
            // runs or onPauseScreen removes it.
            for (String permission:allNotGrantedPermissions) {
                if(permissionManager.hasEntry(permission)) {
                    proceed();
                    return;
                }
            }
            handler.postDelayed(pollRunnable, RETRY_DELAY_MS);
        }
    };

    public String[] allNotGrantedPermissions;
    public String[] mandatoryPermissions;
    public Context context;

    public PermissionRequestScreenImpl(final AppContext appContext) {
        super(appContext);
        permissionManager = appContext.getSystemPort().getViewModel(ReportController.class);
        settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        animationTypes.put(Manifest.permission.ACCESS_FINE_LOCATION, NavAnimatedExplanationView.ExplanationOption.PERMISSION_LOCATION);
        animationTypes.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, NavAnimatedExplanationView.ExplanationOption.PERMISSION_STORAGE);
        animationTypes.put(Manifest.permission.READ_CONTACTS, NavAnimatedExplanationView.ExplanationOption.PERMISSION_CONTACTS);

        permissionTexts.put(Manifest.permission.ACCESS_FINE_LOCATION, new ResourceStringDescriptor(R.string.mobile_permission_location));
        permissionTexts.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, new ResourceStringDescriptor(R.string.mobile_permission_write_external_storage));
        permissionTexts.put(Manifest.permission.READ_CONTACTS, new ResourceStringDescriptor(R.string.mobile_permission_read_contacts));

    }

    public final boolean isStartupFlow() {
        return flowMode == FlowType.STARTUP_FLOW;
    }

    public final void proceed() {
        // While paused, only the request is remembered; getStorage replays it when the screen
        // resumes.
        if(!resumed){
            pendingResume = true;
            return;
        }

        // Cleared before acting, so a further call from a watcher or the poll is deferred as
        // pending instead of acting twice right away.
        resumed = false;
        if(isStartupFlow()){
            // Sends SCREEN_PERMISSION_REQUEST_RESPONSE only when arguments exist and the converter
            // yields a sender for them; otherwise nothing is sent.
            Result2.ofNullable(getArguments())
                    .flatMap(BundleMessengerConverter.INSTANCE)
                    .ifPresent(new MessageSender(R.id.SCREEN_PERMISSION_REQUEST_RESPONSE));
        } else{
            refresh();
        }
    }

    public final ClickListener continueClickListener = new ClickListener() {
        @Override
        public void onClick(final View view) {
            // Outside the startup flow, with no mandatory permissions left the screen refreshes at
            // once; the report is built in every case.
            if(!isStartupFlow() && NavUtils.isEmptyArray(mandatoryPermissions)){
                refresh();
            }
            permissionManager.buildReport(allNotGrantedPermissions, mandatoryPermissions, null);
        }
    };

    public class PermissionWatcher extends PermissionRequest{

        public final String permission;

        public PermissionWatcher(ReportController host, String permissionName) {
            super(host);
            permission=permissionName;
        }

        @Override
        public String getPermission() {
            return permission;
        }

        @Override
        public void performRequest() {
            // Unregisters itself from the host first, then runs proceed, which still respects the
            // paused state.
            host.removeReport(this);
            proceed();
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Create the main container view for this screen.
        context = container.getContext();
        final ViewWrapper permissionRequestView = host.getTrafficPort().createWidget(NavPermissionRequestView.class, context, null);
        model = permissionRequestView.getModel();

        final Bundle args = getArguments();

        if (args != null) {
            // The loops below iterate allNotGrantedPermissions, so the arguments must supply it.
            allNotGrantedPermissions = args.getStringArray("com.obsatro.navui.appkit.PermissionsNeededDialog.ALL_NOT_GRANTED_PERMISSIONS_KEY");
            mandatoryPermissions = args.getStringArray("com.obsatro.navui.appkit.PermissionsNeededDialog.NOT_GRANTED_MANDATORY_PERMISSIONS_KEY");
            if(args.containsKey("flow-mode")){
                flowMode =(FlowType)args.getSerializable("flow-mode");
            }
        }
        final ThemeAttributeResolverImpl themeAttributeResolver = (ThemeAttributeResolverImpl) ThemeAttributeResolverImpl.create(context);
        // The title is looked up through a theme attribute that resolves to a string resource id,
        // so the theme picks the text.
        final int permissionsNeededTitleAttrId = themeAttributeResolver.resolveAttribute(R.attr.mobile_permissions_needed_title);
        final String permissionsNeededTitle = context.getString(permissionsNeededTitleAttrId);
        model.putCharSequence(NavPermissionRequestView.PermissionRequestAttribute.TITLE_LABEL, permissionsNeededTitle);

        // Defaults to false, so the manual-instructions branch is taken unless the setting is
        // turned on.
        boolean requestingPermissionsEnabled = settings.getBoolean("com.obsatro.mobile.settings.REQUESTING_PERMISSIONS_ENABLED", false);

        if(requestingPermissionsEnabled) {
            final int enabledButtonLabelAttrId = themeAttributeResolver.resolveAttribute(R.attr.mobile_permissions_needed_button);
            model.putString(NavPermissionRequestView.PermissionRequestAttribute.BUTTON_LABEL, context.getString(enabledButtonLabelAttrId));
            model.putEnum(NavPermissionRequestView.PermissionRequestAttribute.BUTTON_VISIBILITY, Visibility2.VISIBLE);
            model.addModelCallback(NavPermissionRequestView.PermissionRequestAttribute.BUTTON_CLICK_LISTENER, continueClickListener);

            // Each watcher is added to watchers before its request, so onDestroy can unregister it
            // even if the request throws; an IllegalStateException from any request skips the
            // remaining ones and proceeds at once.
            try {
                for (String permission:allNotGrantedPermissions){
                    final PermissionWatcher watcher = new PermissionWatcher(permissionManager, permission);
                    watchers.add(watcher);
                    watcher.request();
                }
            } catch (IllegalStateException unused){
                proceed();
            }

        } else {
            // Readable names of the permissions that have a text
            final ArrayList<ResourceStringDescriptor> readableNames = new ArrayList<>();
            for (String permission : allNotGrantedPermissions) {
                if (permissionTexts.containsKey(permission)) {
                    readableNames.add(permissionTexts.get(permission));
                }
            }
            // The quantity is the number of permissions that have a text. For example, location
            // plus an unlisted permission gives one name and the singular form, with the names
            // joined by commas and the app name as the other argument.
            final String buttonInfo = new PluralResourceStringDescriptor(
                    R.plurals.mobile_permissions_manual_turn_on_message_plural,
                    readableNames.size(),
                    new MergeStringDescriptor(MergeStringDescriptor.Separator.COMMA, readableNames),
                    new ResourceStringDescriptor(R.string.mobile_app_name)).resolve(context);

            model.putString(NavPermissionRequestView.PermissionRequestAttribute.ADDITIONAL_BUTTON_INFO,
                    buttonInfo);
            model.putEnum(NavPermissionRequestView.PermissionRequestAttribute.BUTTON_VISIBILITY, Visibility2.GONE);
        }

        // Animations follow the order of allNotGrantedPermissions; for example, contacts then
        // location yields PERMISSION_CONTACTS, PERMISSION_LOCATION.
        final ArrayList<NavAnimatedExplanationView.ExplanationOption> animations = new ArrayList<>();
        for (String permission : allNotGrantedPermissions) {
            if (animationTypes.containsKey(permission)) {
                animations.add(animationTypes.get(permission));
            }
        }
        model.putObject(NavPermissionRequestView.PermissionRequestAttribute.ANIMATION_LIST, animations);

        return permissionRequestView.getView();
    }

    @Override
    public boolean isActive(){
        // Only in the startup flow does it open the app exit dialog and return true; in any other
        // flow it returns false.
        if(isStartupFlow()){
            final Intent dialogIntent = new Intent(AppExitDialog.class.getSimpleName());
            dialogIntent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
            host.getSystemPort().getViewModel(ScreenHost.class).startIntent(dialogIntent);
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void onPauseScreen(){
        model.putBoolean(NavPermissionRequestView.PermissionRequestAttribute.ANIMATION_RUNNING_STATE,false);
        resumed = false;
        // Polling stops while the screen is paused; getStorage schedules it again.
        handler.removeCallbacks(pollRunnable);
        super.onPauseScreen();
    }

    @Override
    public void getStorage() {
        super.getStorage();
        resumed = true;

        // A proceed deferred while paused runs now, instead of restarting the animation and the
        // polling.
        if(pendingResume){
            pendingResume = false;
            proceed();
        } else {
            model.putBoolean(NavPermissionRequestView.PermissionRequestAttribute.ANIMATION_RUNNING_STATE, true);

            boolean requestingPermissionsEnabled = settings.getBoolean("com.obsatro.mobile.settings.REQUESTING_PERMISSIONS_ENABLED", false);
            // Polling runs only in the manual branch; when requesting is enabled, the
            // PermissionWatchers call proceed instead.
            if(!requestingPermissionsEnabled){
                handler.postDelayed(pollRunnable, RETRY_DELAY_MS);
            }
        }
    }

    @Override
    public void onDestroy() {
       for (PermissionWatcher watcher : watchers) {
            watcher.host.removeReport(watcher);
        }

        watchers.clear();
        super.onDestroy();
    }
}
