package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;
import app.action2.ActionKey;

import java.util.List;

/**
 * Action used to start the import results screen.
 */
public interface StartImportResultsScreenAction extends ActionHost {

    /**
     * Describes the different modes in which the screen can work.
     */
    public enum ScreenMode {
        /**
         * All the files were imported successfully.
         */
        MODE_SUCCESS,

        /**
         * Some files were imported successfully, but some others could not be imported.
         */
        MODE_PARTIAL_FAILURE,

        /**
         * None of the files could be imported successfully.
         */
        MODE_COMPLETE_FAILURE
    }

    /**
     * Key used to specify the action's {@link ScreenMode}.
     */
    public static final ActionKey<ScreenMode> screenModeKey = 
            new ActionKey<ScreenMode>(ScreenMode.class, "SCREEN_MODE_KEY");

    /**
     * Key used to specify the number of successful imports.
     */
    public static final ActionKey<Integer> numberOfSetsImportedKey = 
            new ActionKey<Integer>(Integer.class, "NUMBER_OF_SETS_IMPORTED_KEY");

    /**
     * Key used to specify a list describing the names of all the successfully imported files, with
     * their original names.
     */
    public static final ActionKey<List> filesImportedSuccessfullyOriginalFileNamesKey = 
            new ActionKey<List>(List.class, "FILES_IMPORTED_SUCCESSFULLY_ORIGINAL_FILE_NAMES_KEY");

    /**
     * Key used to specify a list describing the names of all the unsuccessfully imported files,
     * with their original names.
     */
    public static final ActionKey<List> filesImportedUnsuccessfullyOriginalFileNamesKey = 
            new ActionKey<List>(List.class, "FILES_IMPORTED_UNSUCCESSFULLY_ORIGINAL_FILE_NAMES_KEY");

    /**
     * Key used to specify a list describing the names of all the successfully imported files.
     */
    public static final ActionKey<List> filesImportedSuccessfullyNamesKey = 
            new ActionKey<List>(List.class, "FILES_IMPORTED_SUCCESSFULLY_NAMES_KEY");

    /**
     * Key used to specify a list describing the names of all the unsuccessfully imported files.
     */
    public static final ActionKey<List> filesImportedUnsuccessfullyNamesKey = 
            new ActionKey<List>(List.class, "FILES_IMPORTED_UNSUCCESSFULLY_NAMES_KEY");
}
