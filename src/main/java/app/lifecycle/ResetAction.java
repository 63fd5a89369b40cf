package app.lifecycle;

/**
 * All options available for resetting application.
 */
public enum ResetAction {

    DOWNLOAD_CHECKUP,
    RESET_APP_BASE,
    RESET_APP_FULL,
    RESET_APP_HARD,
    RESET_LOCAL_REPOSITORY

}
