/*
 * Creates a dialog controller from its registered name when get is called. get reads the
 * AppContext from the factory and matches the stored name against a fixed set of string keys. It
 * constructs the matching dialog class with that context and wraps it in Result2.ofNullable. A
 * name with no case yields ofNullable(null) rather than an exception. memoize passes this supplier
 * to Lazies.memoize; without it, every get builds a new dialog instance.
 */
package app.screens2;

import app.data.Lazies;
import app.data.LazySupplier;
import app.data.Result2;
import app.screens.AppContext;

public final class DialogByNameSupplier implements LazySupplier {
    /**
     * Source of the AppContext; it is read at each get call, not copied in the constructor.
     */
    public final CustomScreenFactory factory;
    /**
     * Key matched exactly and case-sensitively against the switch cases.
     */
    public final String dialogName;

    public DialogByNameSupplier(CustomScreenFactory customScreenFactory, String dialogName) {
        this.factory = customScreenFactory;
        this.dialogName = dialogName;
    }

    @Override
    public final Object get() {
        CustomScreenFactory factory = this.factory;
        String dialogName = this.dialogName;
        // Every dialog built below receives this same context.
        AppContext appContext = factory.appContext;
        BaseDialog dialog;
        // A Java string switch calls hashCode on the name, so a null dialogName throws
        // NullPointerException instead of reaching default. Similar names map to different
        // classes: "NoGpsDialog" and "NoGpsPlanRouteDialog", "MapMigrationDialog" and
        // "MapMigrationConfirmationDialog".
        switch (dialogName) {
            case "IncompatibleVoiceUnitsChangeToYardsDialog":
                dialog = new IncompatibleUnitsYardsDialog(appContext);
                break;
            case "MapMigrationDialog":
                dialog = new MapMigrationDialogImpl(appContext);
                break;
            case "WaitingForNetworkDialog":
                dialog = new NetworkWaitSplashScreen(appContext);
                break;
            case "MyDriveLogoutDataRemovalDialog":
                dialog = new MyDriveLogoutDialog(appContext);
                break;
            case "RouteAlreadyPlannedDialog":
                dialog = new RoutePlannedDialog(appContext);
                break;
            case "CheckSpaceResultDialog":
                dialog = new CheckSpaceResultScreen(appContext);
                break;
            case "NoGpsPlanRouteDialog":
                dialog = new NoGpsDialogScreen2(appContext);
                break;
            // This is the name used as the intent action by the download progress screen's cancel
            // dialog.
            case "CancelContentDownloadResultDialog":
                dialog = new CancelContentDownloadDialog(appContext);
                break;
            case "IncompatibleVoiceLocaleDialog":
                dialog = new IncompatibleLocaleDialog(appContext);
                break;
            case "ExternalDataNotSupportedDialog":
                dialog = new ExternalDataNotSupportedDialogImpl(appContext);
                break;
            case "BatterySavingModeCheckDialog":
                dialog = new BatterySavingModeCheckDialogImpl(appContext);
                break;
            case "DeleteAllContentDialog":
                dialog = new DeleteAllContentConfirmDialog(appContext);
                break;
            case "UnknownAddressUpdateFailedDialog":
                dialog = new UnknownAddressUpdateFailedPresenter(appContext);
                break;
            case "ResultDialog":
                dialog = new ResultDialogController(appContext);
                break;
            case "ExternalLocationNotFoundDialog":
                dialog = new ExternalLocationNotFoundDialogController(appContext);
                break;
            case "LogoutConfirmationDialog":
                dialog = new LogoutConfirmationDialogScreen(appContext);
                break;
            case "AppResourceUpdateDialog":
                dialog = new SideFileUpdateDialog(appContext);
                break;
            case "NoGpsDialog":
                dialog = new NoGpsDialogScreen(appContext);
                break;
            case "MapMigrationConfirmationDialog":
                dialog = new MapMigrationDialog2(appContext);
                break;
            case "DismissableDialog":
                dialog = new DismissableMessageDialog(appContext);
                break;
            case "GermanyCamerasWarningDialog":
                dialog = new GermanyCamerasWarningPresenter(appContext);
                break;
            case "AppResetDialog":
                dialog = new AppResetDialogFragment(appContext);
                break;
            case "NoAddressDialog":
                dialog = new NoAddressDialogScreen(appContext);
                break;
            case "WelcomeDialog":
                dialog = new MobileWelcomeDialog(appContext);
                break;
            case "NoWifiDialog":
                dialog = new NoWifiDialogScreen(appContext);
                break;
            case "AppResourceUpdateNotEnoughSpaceDialog":
                dialog = new NotEnoughSpaceDialog(appContext);
                break;
            case "BlockedStateDialog":
                dialog = new BlockedStateDialogController(appContext);
                break;
            case "DeleteLastContentDialog":
                dialog = new MobileDeleteLastContentDialog(appContext);
                break;
            case "NoVoiceSpaceDialog":
                dialog = new MobileNoVoiceSpaceDialog(appContext);
                break;
            case "ExternalStorageSlowDialog":
                dialog = new ExternalStorageSlowDialogController(appContext);
                break;
            // Distinct from "IncompatibleVoiceUnitsChangeToYardsDialog", which builds
            // IncompatibleUnitsYardsDialog.
            case "IncompatibleVoiceUnitsDialog":
                dialog = new MobileIncompatibleVoiceUnitsDialog(appContext);
                break;
            case "AppExitDialog":
                dialog = new AppExitConfirmDialog(appContext);
                break;
            case "ExternalStorageUnavailableDialog":
                dialog = new ExternalStorageDialog(appContext);
                break;
            default:
                // An unknown name leaves dialog null, and the caller receives ofNullable(null).
                dialog = null;
                break;
        }
        return Result2.ofNullable(dialog);
    }

    @Override
    public LazySupplier memoize() {
        return Lazies.memoize(this);
    }
}
