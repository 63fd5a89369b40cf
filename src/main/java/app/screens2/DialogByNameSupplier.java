package app.screens2;

import app.data.Lazies;
import app.data.LazySupplier;
import app.data.Result2;
import app.screens.AppContext;

/**
 * Creates a dialog screen by its simple name; Result2.ofNullable yields an empty result for
 * unknown names.
 */
public final class DialogByNameSupplier implements LazySupplier {
    public final CustomScreenFactory factory;
    public final String dialogName;

    public DialogByNameSupplier(CustomScreenFactory customScreenFactory, String str) {
        this.factory = customScreenFactory;
        this.dialogName = str;
    }

    @Override
    public final Object get() {
        CustomScreenFactory factory = this.factory;
        String dialogName = this.dialogName;
        AppContext appContext = factory.appContext;
        BaseDialog dialog;
        // Names must match exactly, and a null name throws NullPointerException. Each call makes a
        // new screen unless memoize() is used.
        switch (dialogName) {
            case "IncompatibleVoiceUnitsChangeToYardsDialog":
                dialog = new IncompatibleVoiceUnitsChangeToYardsDialogScreen(appContext);
                break;
            case "MapMigrationDialog":
                dialog = new MapMigrationDialogScreen(appContext);
                break;
            case "WaitingForNetworkDialog":
                dialog = new WaitingForNetworkDialogScreen(appContext);
                break;
            case "MyDriveLogoutDataRemovalDialog":
                dialog = new MyDriveLogoutDataRemovalDialogScreen(appContext);
                break;
            case "RouteAlreadyPlannedDialog":
                dialog = new RouteAlreadyPlannedDialogScreen(appContext);
                break;
            case "CheckSpaceResultDialog":
                dialog = new CheckSpaceResultDialogScreen(appContext);
                break;
            case "NoGpsPlanRouteDialog":
                dialog = new NoGpsPlanRouteDialogScreen(appContext);
                break;
            case "CancelContentDownloadResultDialog":
                dialog = new CancelContentDownloadResultDialogScreen(appContext);
                break;
            case "IncompatibleVoiceLocaleDialog":
                dialog = new IncompatibleVoiceLocaleDialogScreen(appContext);
                break;
            case "ExternalDataNotSupportedDialog":
                dialog = new ExternalDataNotSupportedDialogScreen(appContext);
                break;
            case "BatterySavingModeCheckDialog":
                dialog = new BatterySavingModeCheckDialogScreen(appContext);
                break;
            case "DeleteAllContentDialog":
                dialog = new DeleteAllContentDialogScreen(appContext);
                break;
            case "UnknownAddressUpdateFailedDialog":
                dialog = new UnknownAddressUpdateFailedDialogScreen(appContext);
                break;
            case "ResultDialog":
                dialog = new ResultDialogScreen(appContext);
                break;
            case "ExternalLocationNotFoundDialog":
                dialog = new ExternalLocationNotFoundDialogScreen(appContext);
                break;
            case "LogoutConfirmationDialog":
                dialog = new LogoutConfirmationDialogScreen(appContext);
                break;
            case "AppResourceUpdateDialog":
                dialog = new AppResourceUpdateDialogScreen(appContext);
                break;
            case "NoGpsDialog":
                dialog = new NoGpsDialogScreen(appContext);
                break;
            case "MapMigrationConfirmationDialog":
                dialog = new MapMigrationConfirmationDialogScreen(appContext);
                break;
            case "DismissableDialog":
                dialog = new DismissableDialogScreen(appContext);
                break;
            case "GermanyCamerasWarningDialog":
                dialog = new GermanyCamerasWarningDialogScreen(appContext);
                break;
            case "AppResetDialog":
                dialog = new AppResetDialogScreen(appContext);
                break;
            case "NoAddressDialog":
                dialog = new NoAddressDialogScreen(appContext);
                break;
            case "WelcomeDialog":
                dialog = new WelcomeDialogScreen(appContext);
                break;
            case "NoWifiDialog":
                dialog = new NoWifiDialogScreen(appContext);
                break;
            case "AppResourceUpdateNotEnoughSpaceDialog":
                dialog = new AppResourceUpdateNotEnoughSpaceDialogScreen(appContext);
                break;
            case "BlockedStateDialog":
                dialog = new BlockedStateDialogScreen(appContext);
                break;
            case "DeleteLastContentDialog":
                dialog = new DeleteLastContentDialogScreen(appContext);
                break;
            case "NoVoiceSpaceDialog":
                dialog = new NoVoiceSpaceDialogScreen(appContext);
                break;
            case "ExternalStorageSlowDialog":
                dialog = new ExternalStorageSlowDialogScreen(appContext);
                break;
            case "IncompatibleVoiceUnitsDialog":
                dialog = new IncompatibleVoiceUnitsDialogScreen(appContext);
                break;
            case "AppExitDialog":
                dialog = new AppExitDialogScreen(appContext);
                break;
            case "ExternalStorageUnavailableDialog":
                dialog = new ExternalStorageUnavailableDialogScreen(appContext);
                break;
            default:
                dialog = null;
                break;
        }
        return Result2.ofNullable(dialog);
    }

    /**
     * The memoized supplier reuses the first result rather than building a new dialog each time.
     */
    @Override
    public LazySupplier memoize() {
        return Lazies.memoize(this);
    }
}
