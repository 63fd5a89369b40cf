/*
 * Executing the action requires exactly six parameters: the screen mode, an import count, and path
 * and original-name lists for both the successful and the failed files. It deletes the files at
 * both path lists, converts both name lists to display names, and then builds a
 * notification-screen intent. The title, icon, message or list extras on that intent are chosen by
 * the mode. The button on that screen leads back home. The public fields hold the inputs of the
 * most recent execute and are filled only there.
 */
package app.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.NotificationScreen;
import com.obsatro.navui.appkit.action.StartImportResultsScreenAction;

import app.screen.NavUtils;
import app.screens.AppContext;
import app.util.DebugFlags;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Launches intent/activity with information about the files import status.
 * This can be shown after _ALL_ files were imported, or after only some files were imported.
 */
public class ImportResultsAction extends ActionHandlerBase implements StartImportResultsScreenAction {

    public ScreenMode importMode;
    public ArrayList<String> fileNames;
    public ArrayList<String> filePaths;
    public ArrayList<String> failedNames;
    public ArrayList<String> failedFilePaths;
    /**
     * Captured once at construction from the navigation host; it is used to build display names,
     * resolve theme attributes and load strings.
     */
    public final Context appContext7;

    public ImportResultsAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
        appContext7 = appContext.getNavigationHost().getContext();
    }

    /**
     * Builds a new list of the same size and order, mapping each stored name through
     * NavUtils.getFileName; a null input list throws NullPointerException at size().
     */
    public static ArrayList<String> toDisplayNames(final Context context, final List<String> fileNames) {
        final ArrayList<String> unmodifiableList = new ArrayList<String>(fileNames.size());
        for (final String fileName : fileNames) {
            unmodifiableList.add(NavUtils.getFileName(context, fileName));
        }
        return unmodifiableList;
    }

    /**
     * Each entry is parsed as a Uri and only its path component is used, so both plain paths and
     * file URIs map to the file on disk. A null or empty list deletes nothing.
     */
    public static void deleteFiles(final List<String> paths) {
        if (paths == null) {
            return;
        }
        if (!paths.isEmpty()) {
            for (final String path : paths) {
                final File file = new File(Uri.parse(path).getPath());
                if (DebugFlags.DEBUG_UI) {
                    file.getPath();
                }
                // A file that cannot be deleted is left in place.
                file.delete();
            }
        }
    }

    @Override
    public boolean execute() {

        // sanity check
        final int expectedNumParameters = 6; //(importMode + 5 values)
        final int actualNumberOfParameters = parameters.size();
        if (actualNumberOfParameters != expectedNumParameters) {
            throw new IllegalArgumentException("Bad arguments list. Expecting " + expectedNumParameters + " items, got " + actualNumberOfParameters);
        }

        // get inputs
        importMode = screenModeKey.resolve(parameters).get();
        int numberOfImportedCollections = Integer.valueOf(numberOfSetsImportedKey.resolve(parameters).get());

        // The unchecked cast means a list value that is not an ArrayList fails here with
        // ClassCastException.
        filePaths = (ArrayList<String>) filesImportedSuccessfullyNamesKey.resolve(parameters).get();

        fileNames = (ArrayList<String>) filesImportedSuccessfullyOriginalFileNamesKey.resolve(parameters).get();
        // Successfully imported files are deleted whatever the mode, before any screen is shown;
        // from here on only their names are kept.
        deleteFiles(filePaths);
        fileNames = toDisplayNames(appContext7, fileNames);

        failedFilePaths = (ArrayList<String>) filesImportedUnsuccessfullyNamesKey.resolve(parameters).get();

        failedNames = (ArrayList<String>) filesImportedUnsuccessfullyOriginalFileNamesKey.resolve(parameters).get();
        // Failed files are deleted in the same way, so none of the input files remain after
        // execute.
        deleteFiles(failedFilePaths);
        failedNames = toDisplayNames(appContext7, failedNames);

        final int screenTitle;
        // Starts at 0 and is set only in the success and complete-failure branches below.
        int screenMessage = 0;

        // The intent action is NotificationScreen's simple class name. SINGLE_TOP reuses that
        // screen if it is already on top instead of stacking a new one.
        final Intent startIntent = new Intent(NotificationScreen.class.getSimpleName());
        startIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Success and partial failure share the "completed" title, complete failure gets the error
        // title, and any other mode throws.
        switch (importMode) {
            case MODE_SUCCESS:
            case MODE_PARTIAL_FAILURE: {
                screenTitle = R.string.navui_import_completed;
                break;
            }
            case MODE_COMPLETE_FAILURE: {
                screenTitle = R.string.navui_import_error;
                break;
            }
            default: {
                throw new IllegalArgumentException("Invalid ScreenMode: " + importMode);
            }
        }

        startIntent.putExtra("navui-notification-screen-title-id", screenTitle);
        // A single icon and message are used for success and complete failure, while partial
        // failure gets a list of the failed files instead.
        switch (importMode) {
            case MODE_SUCCESS:
            case MODE_COMPLETE_FAILURE: {

                final int screenIcon;
                // Only MODE_SUCCESS or MODE_COMPLETE_FAILURE reach this switch, and each pairs its
                // own icon attribute with its own message string.
                switch(importMode) {
                    case MODE_SUCCESS: {
                        screenIcon = NavUtils.resolveAttrResourceId(appContext7, R.attr.navui_importSuccessNotificationDialogIcon);
                        screenMessage = R.string.navui_import_successful;
                        break;
                    }
                    case MODE_PARTIAL_FAILURE: {
                        throw new IllegalStateException("There should be no icon in " + importMode);
                    }
                    case MODE_COMPLETE_FAILURE: {
                        screenIcon = NavUtils.resolveAttrResourceId(appContext7, R.attr.navui_importFailNotificationDialogIcon);
                        screenMessage = R.string.navui_import_totally_failed;
                        break;
                    }
                    default: {
                        throw new IllegalArgumentException("Invalid ScreenMode: " + importMode);
                    }
                }

                startIntent.putExtra("navui-notification-screen-icon", screenIcon);
                startIntent.putExtra("navui-notification-screen-message-id", screenMessage);
                break;
            }
            case MODE_PARTIAL_FAILURE: {
                if (failedNames == null) {
                    throw new IllegalArgumentException("Invalid ScreenMode: " + importMode);
                }
                // The partial-failure screen gets list styling (base icon, accent color, color
                // icon, item icon) plus title and subtitle strings, but no icon or message extras.
                startIntent.putExtra("navui-notification-screen-list-title-base-icon",
                        NavUtils.resolveAttrResourceId(appContext7, R.attr.navui_importPartialFailNotificationDialogListTitleBaseIcon));
                startIntent.putExtra("navui-notification-screen-list-title-base-color",
                        NavUtils.resolveAttrResourceId(appContext7, R.attr.navui_importPartialFailNotificationDialogListTitleIconAccentColor));
                startIntent.putExtra("navui-notification-screen-list-title-color-icon",
                        NavUtils.resolveAttrResourceId(appContext7, R.attr.navui_importPartialFailNotificationDialogListTitleColorIcon));
                startIntent.putExtra("navui-notification-screen-list-item-icon",
                        NavUtils.resolveAttrResourceId(appContext7, R.attr.navui_importPartialFailNotificationDialogListItemIcon));
                startIntent.putExtra("navui-notification-screen-list-title", appContext7.getString(R.string.navui_import_partially_failed_list_title));
                startIntent.putExtra("navui-notification-screen-list-subtitle", appContext7.getString(R.string.navui_import_partially_failed_list_subtitle));
                // The list items are the display names of the failed files computed above.
                startIntent.putStringArrayListExtra("navui-notification-screen-string-array-list", failedNames);
                break;
            }
            default: {
                throw new IllegalArgumentException("Invalid ScreenMode: " + importMode);
            }
        }

        // Whatever the mode, the screen's button runs an action URI that opens the home screen
        // with history cleared.
        startIntent.putExtra("navui-notification-screen-button-action", "action://LaunchScreen/HomeScreen?history=clear");
        launchIntent(startIntent);
        return true;
    }
}
