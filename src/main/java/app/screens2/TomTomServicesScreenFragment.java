/*
 * Drives the account and online-services settings screen. createView builds a widget model and a
 * list adapter with up to four switch rows (ids 1 to 4, the id 2 row only when its feature setting
 * is on), keeps each row holder in a field, then calls updateAccountViews to show the login or
 * logged-in state. Between getStorage and onPause, the screen listens to the four settings behind
 * those rows, and onSettingChanged flips the matching switch. Logout results arrive in onResult,
 * which may first open a data-removal dialog and then calls logOut. logOut shows a loading dialog
 * and hides the account views until the voice service calls back.
 */
package app.screens2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.MyDriveLogoutDataRemovalDialog;
import com.obsatro.navui.appkit.TomTomServicesScreen;
import com.obsatro.navui.appkit.UserLoginScreen;
import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLoadingView;
import com.obsatro.navui.viewkit.NavTomTomServicesListItem.ServicesListItemProperty;
import com.obsatro.navui.viewkit.NavTomTomServicesView;
import com.obsatro.navui.viewkit.NavTomTomServicesView.TomTomServicesProperty;

import app.billing.manager.BillingManager;
import app.screens.AppContext;
import app.context.ListItemHolder;
import app.context.ModelHolder;
import app.context.ResultListener;
import app.core.model.VoiceService;
import app.data.Maybe;
import app.data.Result2;
import app.request.error.StorageError;
import app.screen.NavUtils;
import app.ui.dialog.DialogBuilder;
import app.screens.ListItemAdapter;
import app.geotag.DelayedRunner;
import app.services.settings.ServicesSettingsStrings;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants.RoutingMode;
import app.settings.SettingsConstants.RoutingPreference;
import app.reporting.SettingsProvider;
import app.reporting.ScreenHost;
import app.task2.TaskHandle;
import app.text.ClickListener;
import app.text.ScrollListener;
import app.util.DebugFlags;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

public class TomTomServicesScreenFragment extends BaseUaScreen implements TomTomServicesScreen, ScrollListener, DelayedRunner.DelayedCallback, ResultListener, PreferenceStore.PreferenceChangeListener {
    public static final int DEFAULT_VALUE;
    public final AppContext appContext;
    /**
     * Set in createView, so logOut and updateAccountViews both need createView to have run first.
     */
    public Model<TomTomServicesProperty> servicesModel;
    public Context context;
    public ListItemAdapter<ListItemHolder> adapter;
    /**
     * onDestroy clears this container rather than disposing it, which leaves it usable afterwards.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public final VoiceService voiceService;
    public final Result2<BillingManager> billingManager;
    /**
     * Captured from backStackToken as the last step of createView, and sent with the login intent
     * under the return-to-screen extra.
     */
    public String returnFlowToken;
    public final NavigationHost navigationHost;
    public final PreferenceStore settings;
    /**
     * These row holders are kept so that onSettingChanged can update a single row's switch.
     * myDriveItem is only assigned when MOBILE_MY_DRIVE_FEATURE_ENABLED is on during createView.
     */
    public ListItemHolder liveServicesItem;
    public ListItemHolder myDriveItem;
    public ListItemHolder onlineSearchItem;
    public ListItemHolder onlineRoutingItem;
    public final ServicesSettingsStrings servicesStrings;
    /**
     * Holds the loading dialog shown by logOut: NOTHING until the first logout, then a Something.
     * updateAccountViews peeks it but never resets it.
     */
    public Maybe<TaskHandle> loadingDialog = Maybe.NOTHING;
    public final ClickListener loginClickListener = new ClickListener() {
        @Override
        public void onClick(View view) {
            ScreenHost screenHost = navigationHost.getViewModel(ScreenHost.class);
            // The login intent carries, as its forward intent, one named after this services
            // screen; returnFlowToken is read at click time, not when this listener is built.
            Intent putExtra = new Intent(UserLoginScreen.class.getSimpleName()).addFlags(536870912).putExtra("flow_forward_intent", new Intent(TomTomServicesScreen.class.getSimpleName()));
            screenHost.startIntent(putExtra.putExtra("return_to_screen_starting_flow_token", returnFlowToken));
        }
    };
    public final ClickListener logoutClickListener = new TomTomServicesClickListener(this);

    /**
     * Turns one LocationItem into a list holder. id picks the icon, name becomes the title, street
     * the description, city the optional status text, and selected the switch side.
     */
    public final ListItemHolder createServiceItem(LocationItem locationItem) {
        // Each call makes a fresh holder with its own model from the traffic port, so rows never
        // share state.
        ModelHolder listItemHolder = new TomTomServicesListBinder(this.appContext.getTrafficPort());
        Model model = listItemHolder.getModel();
        int i = locationItem.id;
        Drawable drawable;
        if (i == 1) {
            drawable = NavUtils.getThemeDrawable(this.context, R.attr.mobile_tomtomServicesTrafficDrawable);
        } else if (i == 2) {
            drawable = NavUtils.getThemeDrawable(this.context, R.attr.mobile_tomtomServicesMyDriveDrawable);
        } else if (i == 3) {
            drawable = NavUtils.getThemeDrawable(this.context, R.attr.mobile_tomtomServicesOnlineSearchDrawable);
        } else if (i == 4) {
            drawable = NavUtils.getThemeDrawable(this.context, R.attr.mobile_tomtomServicesOnlineRoutingDrawable);
        } else {
            drawable = null;
        }
        // Ids outside 1 to 4 leave ICON unset, and ICON_VISIBILITY below is false for them.
        if (drawable != null) {
            model.putObject(ServicesListItemProperty.ICON, drawable);
        }
        model.putBoolean(ServicesListItemProperty.ICON_VISIBILITY, drawable != null);
        SpannableString spannableString = new SpannableString(locationItem.street);
        // Only the id 1 row colours its read-more tail. The span runs from the first occurrence of
        // the read-more text to the end of the description, in the theme accent colour. createView
        // appends that text after a newline for id 1, so indexOf finds it; a description without
        // it would give -1, which setSpan rejects.
        if (locationItem.id == 1) {
            int resolveAttrResourceId = NavUtils.resolveAttrResourceId(this.context, R.attr.navui_colorAccent);
            String string = this.context.getString(R.string.mobile_tomtom_services_read_more);
            spannableString.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(resolveAttrResourceId)), spannableString.toString().indexOf(string), spannableString.length(), 33);
        }
        ServicesListItemProperty servicesListItemProperty = ServicesListItemProperty.PRIMARY_TEXT;
        model.putString(servicesListItemProperty, locationItem.name);
        ServicesListItemProperty servicesListItemProperty2 = ServicesListItemProperty.DESCRIPTION_TEXT;
        model.putCharSequence(servicesListItemProperty2, spannableString);
        // The description callback and the switch listener both capture this screen and the row's
        // LocationItem.
        model.addModelCallback(ServicesListItemProperty.DESCRIPTION_TEXT_LISTENER, new LearnMoreClickListener(this, locationItem));
        ServicesListItemProperty servicesListItemProperty3 = ServicesListItemProperty.STATUS_TEXT;
        model.putString(servicesListItemProperty3, locationItem.city);
        ServicesListItemProperty servicesListItemProperty4 = ServicesListItemProperty.STATUS_TEXT_VISIBILITY;
        String str = locationItem.city;
        boolean z = false;
        // Only a null city hides the status text; an empty string still counts as present.
        if (str != null) {
            z = true;
        }
        model.putBoolean(servicesListItemProperty4, z);
        ServicesListItemProperty servicesListItemProperty5 = ServicesListItemProperty.PRIMARY_SWITCH_SELECTED;
        NavSwitchButton.Side side = NavSwitchButton.Side.RIGHT;
        NavSwitchButton.Side side2 = NavSwitchButton.Side.LEFT;
        boolean z2 = locationItem.selected;
        // selected true puts the switch on RIGHT and false puts it on LEFT; onSettingChanged uses
        // the same mapping.
        model.putEnum(servicesListItemProperty5, z2 ? side : side2);
        model.putBoolean(ServicesListItemProperty.PRIMARY_SWITCH_VISIBILITY, true);
        model.addModelCallback(ServicesListItemProperty.PRIMARY_SWITCH_STATE_CHANGE_LISTENER, new SharingSwitchListener(this, locationItem));
        model.putBoolean(ServicesListItemProperty.DIVIDER_VISIBILITY, true);
        // The LocationItem is kept as the holder's tag, so the row's data can be recovered from
        // the holder.
        listItemHolder.tag = locationItem;
        return listItemHolder;
    }

    /**
     * Runs a blocking logout. It shows a non-cancelable loading dialog, hides the service list and
     * every account control, then asks the voice service to run its update with deleteAllData.
     * Both the done and error callbacks call updateAccountViews, which shows the list and account
     * controls again and peeks the stored dialog handle.
     */
    public final void logOut(final boolean deleteAllData) {
        NavLoadingView navLoadingView = this.appContext.getTrafficPort().createWidget(NavLoadingView.class, this.context, null);
        ThemeAttributeResolver create = ThemeAttributeResolverImpl.create(this.context);
        // The settings view model's value is cast to DialogBuilder and configured before show().
        // The returned handle is the one updateAccountViews later peeks.
        DialogBuilder dialogBuilder = (DialogBuilder) this.appContext.getNavigationHost().getViewModel(SettingsProvider.class).getSettings();
        dialogBuilder.cancelable = false;
        dialogBuilder.critical = false;
        dialogBuilder.showProgress = false;
        dialogBuilder.backgroundRes = ((ThemeAttributeResolverImpl) create).resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent);
        dialogBuilder.contentView = navLoadingView;
        TaskHandle show = dialogBuilder.show();
        this.loadingDialog = new Maybe.Something<>(show);
        TomTomServicesProperty tomTomServicesProperty = TomTomServicesProperty.TOMTOM_SERVICES_LIST_VISIBILITY;
        // All six visibility flags go false, so no row and no account button stays on screen while
        // the update runs.
        this.servicesModel.putBoolean(tomTomServicesProperty, false);
        TomTomServicesProperty tomTomServicesProperty2 = TomTomServicesProperty.LOGIN_ACCOUNT_BUTTON_VISIBILITY;
        this.servicesModel.putBoolean(tomTomServicesProperty2, false);
        TomTomServicesProperty tomTomServicesProperty3 = TomTomServicesProperty.EMAIL_TITLE_VISIBILITY;
        this.servicesModel.putBoolean(tomTomServicesProperty3, false);
        TomTomServicesProperty tomTomServicesProperty4 = TomTomServicesProperty.EMAIL_DIVIDER_VISIBILITY;
        this.servicesModel.putBoolean(tomTomServicesProperty4, false);
        TomTomServicesProperty tomTomServicesProperty5 = TomTomServicesProperty.EMAIL_TEXT_VISIBILITY;
        this.servicesModel.putBoolean(tomTomServicesProperty5, false);
        TomTomServicesProperty tomTomServicesProperty6 = TomTomServicesProperty.LOGOUT_ACCOUNT_BUTTON_VISIBILITY;
        this.servicesModel.putBoolean(tomTomServicesProperty6, false);
        this.voiceService.scheduleUpdate(deleteAllData, new VoiceService.Callback2.SimpleCallback<Void, StorageError>() {
            @Override
            public void onDone(Void result) {
                TomTomServicesScreenFragment.this.updateAccountViews();
                // Only a successful run with deleteAllData clears the synced flag, and onResult
                // reads that flag to decide whether to offer the data-removal dialog. An error
                // leaves the flag as it was.
                if (deleteAllData) {
                    TomTomServicesScreenFragment.this.settings.putBoolean("com.obsatro.mobile.setting.MOBILE_MY_DRIVE_DATA_SYNCED", false);
                }
            }

            @Override
            public void onError2(VoiceService.Callback2.ErrorInfo errorInfo) {
                TomTomServicesScreenFragment.this.updateAccountViews();
            }
        });
    }

    @Override
    public Runnable createRunnable(int i) {
        return null;
    }

    @Override
    public void onSettingChanged(PreferenceStore preferenceStore, String str) {
        ServicesListItemProperty servicesListItemProperty = ServicesListItemProperty.PRIMARY_SWITCH_SELECTED;
        NavSwitchButton.Side side = NavSwitchButton.Side.RIGHT;
        NavSwitchButton.Side side2 = NavSwitchButton.Side.LEFT;
        // A null key is ignored, and keys other than these four fall to default and change
        // nothing.
        if (str != null) {
            switch (str) {
                case "com.obsatro.mobile.setting.MY_DRIVE_SSO_SERVICE_ENABLED":
                    ((Model) this.myDriveItem.getModel()).putEnum(servicesListItemProperty, !preferenceStore.getBoolean(str, false) ? side2 : side);
                    break;
                case "com.obsatro.navui.setting.feature.plan.use.online.search":
                    ((Model) this.onlineSearchItem.getModel()).putEnum(servicesListItemProperty, !isOnlineSearchEnabled() ? side2 : side);
                    break;
                case "com.obsatro.navui.setting.feature.plan.use.online.routing":
                    ((Model) this.onlineRoutingItem.getModel()).putEnum(servicesListItemProperty, !isOnlineRoutingEnabled() ? side2 : side);
                    break;
                case "com.obsatro.navui.setting.LiveServicesEnabled":
                    ((Model) this.liveServicesItem.getModel()).putEnum(servicesListItemProperty, !preferenceStore.getBoolean(str, false) ? side2 : side);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Ordinal 0 means off and 1 or 2 mean on. A missing setting is onboard only, as the settings
     * manager reads it.
     */
    public final boolean isOnlineSearchEnabled() {
        RoutingMode routingMode = NavUtils.getEnumSettingOrNull(this.settings, "com.obsatro.navui.setting.feature.plan.use.online.search", RoutingMode.class);
        // For example, a stored value with ordinal 2 returns true, while any ordinal above 2
        // throws IllegalStateException.
        switch ((routingMode == null ? RoutingMode.ONBOARD_ONLY : routingMode).ordinal()) {
            case 0:
                return false;
            case 1:
            case 2:
                return true;
            default:
                throw new IllegalStateException("Unsupported search mode " + routingMode);
        }
    }

    @Override
    public void onPause() {
        // Removes the same four keys that getStorage adds, so the two lists must stay in step;
        // while paused, the rows stop following setting changes.
        this.settings.removeListener(this, "com.obsatro.mobile.setting.MY_DRIVE_SSO_SERVICE_ENABLED");
        this.settings.removeListener(this, "com.obsatro.navui.setting.feature.plan.use.online.search");
        this.settings.removeListener(this, "com.obsatro.navui.setting.feature.plan.use.online.routing");
        this.settings.removeListener(this, "com.obsatro.navui.setting.LiveServicesEnabled");
        super.onPause();
    }

    public final void showMyDriveDataRemovalDialog() {
        // Opened only from onResult, when a confirmed logout finds the synced-data flag set; the
        // intent carries the dialog-screen category.
        this.navigationHost.getViewModel(ScreenHost.class).startIntent(new Intent(MyDriveLogoutDataRemovalDialog.class.getSimpleName()).addFlags(16777216).addCategory("com.obsatro.navui.appkit.category.DialogScreen"));
    }

    static {
        DEFAULT_VALUE = 0;
    }

    public TomTomServicesScreenFragment(AppContext appContext) {
        super(appContext);
        this.appContext = appContext;
        // The voice service, the navigation host and the named settings store are looked up once
        // here, and servicesStrings reads that same store.
        this.voiceService = appContext.getTheme().getKit(VoiceService.class);
        this.billingManager = appContext.getTheme().getKitAsync(BillingManager.class);
        this.navigationHost = appContext.getNavigationHost();
        this.settings = appContext.getNavigationHost().getSettings("com.obsatro.navui.settings");
        this.servicesStrings = new ServicesSettingsStrings(this.settings);
    }

    public final void updateAccountViews() {
        // If isReady() is false, the method returns before touching the model. Views hidden by
        // logOut then stay hidden, and the loading dialog is not peeked.
        if (!this.voiceService.isReady()) {
            boolean debug = DebugFlags.DEBUG;
            return;
        }
        // For example, with loggedIn true the email title, divider, text and logout button are
        // shown and login is hidden. With loggedIn false and the login-from-services setting on,
        // only the login button shows and the email text is null.
        boolean loggedIn = this.voiceService.isReady2();
        boolean loginFromServicesScreen = this.settings.getBoolean("com.obsatro.mobile.setting.feature.MOBILE_LOGIN_FROM_SERVICES_SCREEN", false);
        this.servicesModel.putString(TomTomServicesProperty.EMAIL_TEXT, loggedIn ? this.voiceService.getLocalPath() : null);
        this.servicesModel.putBoolean(TomTomServicesProperty.LOGIN_ACCOUNT_BUTTON_VISIBILITY, loginFromServicesScreen && !loggedIn);
        this.servicesModel.putBoolean(TomTomServicesProperty.EMAIL_TITLE_VISIBILITY, loggedIn);
        this.servicesModel.putBoolean(TomTomServicesProperty.EMAIL_DIVIDER_VISIBILITY, loggedIn);
        this.servicesModel.putBoolean(TomTomServicesProperty.EMAIL_TEXT_VISIBILITY, loggedIn);
        this.servicesModel.putBoolean(TomTomServicesProperty.LOGOUT_ACCOUNT_BUTTON_VISIBILITY, loggedIn);
        // The list is always made visible again, which undoes the hiding done in logOut.
        this.servicesModel.putBoolean(TomTomServicesProperty.TOMTOM_SERVICES_LIST_VISIBILITY, true);
        // The stored Maybe is peeked with a CancelOnSelectHandler built on this screen, and it
        // stays stored afterwards.
        this.loadingDialog.peek(new CancelOnSelectHandler(this));
    }

    /**
     * Ordinal 0 means off and 1 to 3 mean on; a missing setting is onboard only, as in
     * isOnlineSearchEnabled.
     */
    public final boolean isOnlineRoutingEnabled() {
        RoutingPreference routingPreference = NavUtils.getEnumSettingOrNull(this.settings, "com.obsatro.navui.setting.feature.plan.use.online.routing", RoutingPreference.class);
        // For example, ordinal 3 returns true here even though isOnlineSearchEnabled stops at 2,
        // and ordinals above 3 throw.
        switch ((routingPreference == null ? RoutingPreference.ONBOARD_ONLY : routingPreference).ordinal()) {
            case 0:
                return false;
            case 1:
            case 2:
            case 3:
                return true;
            default:
                throw new IllegalStateException("Unsupported routing mode " + routingPreference);
        }
    }

    @Override
    public void onItemClicked(View view, Object obj, int i) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, ListScrollState listScrollState) {
    }

    @Override
    public void getStorage() {
        // super runs first, then the screen watches exactly the four keys that onSettingChanged
        // handles.
        super.getStorage();
        this.settings.addListener(this, "com.obsatro.mobile.setting.MY_DRIVE_SSO_SERVICE_ENABLED");
        this.settings.addListener(this, "com.obsatro.navui.setting.feature.plan.use.online.search");
        this.settings.addListener(this, "com.obsatro.navui.setting.feature.plan.use.online.routing");
        this.settings.addListener(this, "com.obsatro.navui.setting.LiveServicesEnabled");
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Each call builds a new adapter, widget and set of row holders, and overwrites the row
        // fields with them.
        this.context = viewGroup.getContext();
        this.adapter = new ListItemAdapter<>(this.context);
        NavTomTomServicesView navTomTomServicesView = this.appContext.getTrafficPort().createWidget(NavTomTomServicesView.class, this.context, null);
        this.servicesModel = navTomTomServicesView.getModel();
        String string = this.context.getString(R.string.mobile_tomtom_services_title);
        String string2 = this.context.getString(R.string.mobile_tomtom_services_logged_in_as);
        String string3 = this.context.getString(R.string.mobile_tomtom_services_log_in_button);
        String string4 = this.context.getString(R.string.mobile_tomtom_services_log_out_button);
        this.servicesModel.putString(TomTomServicesProperty.TITLE, string);
        this.servicesModel.putBoolean(TomTomServicesProperty.TOMTOM_SERVICES_LIST_VISIBILITY, true);
        // The screen itself is registered as the list callback.
        this.servicesModel.addModelCallback(TomTomServicesProperty.TOMTOM_SERVICES_LIST_CALLBACK, this);
        this.servicesModel.putString(TomTomServicesProperty.EMAIL_TITLE, string2);
        this.servicesModel.putString(TomTomServicesProperty.LOGIN_ACCOUNT_BUTTON_LABEL, string3);
        this.servicesModel.putString(TomTomServicesProperty.LOGOUT_ACCOUNT_BUTTON_LABEL, string4);
        this.servicesModel.addModelCallback(TomTomServicesProperty.LOGIN_ACCOUNT_BUTTON_LISTENER, this.loginClickListener);
        this.servicesModel.addModelCallback(TomTomServicesProperty.LOGOUT_ACCOUNT_BUTTON_LISTENER, this.logoutClickListener);
        this.adapter.clear();
        // The id 1 row is always added, with its switch taken from the live-services setting. Its
        // title and description come from servicesStrings, and the read-more text is appended
        // after a newline so that createServiceItem can colour it.
        boolean z = this.settings.getBoolean("com.obsatro.navui.setting.LiveServicesEnabled", false);
        LocationItem locationItem = new LocationItem();
        locationItem.id = 1;
        locationItem.name = this.context.getString(this.servicesStrings.getStringResId(ServicesSettingsStrings.ServicesTextKey.TOMTOM_SERVICES_SCREEN_TOGGLE_TITLE));
        locationItem.street = this.context.getString(this.servicesStrings.getStringResId(ServicesSettingsStrings.ServicesTextKey.TOMTOM_SERVICES_SCREEN_TOGGLE_DESCRIPTION)) + "\n" + this.context.getString(R.string.mobile_tomtom_services_read_more);
        locationItem.selected = z;
        ListItemHolder item1 = createServiceItem(locationItem);
        this.liveServicesItem = item1;
        this.adapter.add(item1);
        // The id 2 row appears only when its feature setting is on; otherwise myDriveItem keeps
        // what it held before, which is null on the first build.
        if (this.settings.getBoolean("com.obsatro.mobile.setting.MOBILE_MY_DRIVE_FEATURE_ENABLED", false)) {
            boolean z2 = this.settings.getBoolean("com.obsatro.mobile.setting.MY_DRIVE_SSO_SERVICE_ENABLED", false);
            LocationItem locationItem2 = new LocationItem();
            locationItem2.id = 2;
            locationItem2.name = this.context.getString(R.string.mobile_tomtom_services_my_drive_sync_title);
            locationItem2.street = this.context.getString(R.string.mobile_tomtom_services_my_drive_sync_text_places_only);
            locationItem2.selected = z2;
            ListItemHolder item2 = createServiceItem(locationItem2);
            this.myDriveItem = item2;
            this.adapter.add(item2);
        }
        LocationItem locationItem3 = new LocationItem();
        locationItem3.id = 3;
        locationItem3.name = this.context.getString(R.string.mobile_tomtom_services_online_search_label);
        locationItem3.street = this.context.getString(R.string.mobile_tomtom_services_online_search_description);
        // The online rows take their switch state from the enum helpers, not from a boolean
        // setting.
        locationItem3.selected = isOnlineSearchEnabled();
        ListItemHolder item3 = createServiceItem(locationItem3);
        this.onlineSearchItem = item3;
        this.adapter.add(item3);
        LocationItem locationItem4 = new LocationItem();
        locationItem4.id = 4;
        locationItem4.name = this.context.getString(R.string.mobile_tomtom_services_online_routing_label);
        locationItem4.street = this.context.getString(R.string.mobile_tomtom_services_online_routing_description);
        locationItem4.selected = isOnlineRoutingEnabled();
        ListItemHolder item4 = createServiceItem(locationItem4);
        this.onlineRoutingItem = item4;
        this.adapter.add(item4);
        // Adapter observers are notified once, after all rows are added.
        this.adapter.notifyDataSetChanged();
        this.servicesModel.putBoolean(TomTomServicesProperty.TOMTOM_SERVICES_LIST_VISIBILITY, true);
        this.servicesModel.putObject(TomTomServicesProperty.TOMTOM_SERVICES_LIST_ADAPTER, this.adapter);
        // The account area is filled after the list; if the voice service is not ready, it keeps
        // the values set above.
        updateAccountViews();
        // Captured last; the login listener reads it at click time.
        this.returnFlowToken = backStackToken;
        return navTomTomServicesView.getView();
    }

    @Override
    public void onDestroy() {
        this.disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onResult(int i, Bundle bundle) {
        if (i == R.id.DIALOG_LOGOUT_CONFIRMATION_LOGOUT_CONFIRMED_RESPONSE && this.settings.getBoolean("com.obsatro.mobile.setting.MOBILE_MY_DRIVE_DATA_SYNCED", false)) {
            showMyDriveDataRemovalDialog();
        } else if (i == R.id.DIALOG_LOGOUT_CONFIRMATION_LOGOUT_CONFIRMED_RESPONSE || i == R.id.DIALOG_MY_DRIVE_LOGOUT_KEEP_DATA_RESPONSE) {
            logOut(false);
        } else if (i == R.id.DIALOG_MY_DRIVE_LOGOUT_DELETE_DATA_RESPONSE) {
            logOut(true);
        }
    }
}
