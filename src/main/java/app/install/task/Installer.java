package app.install.task;

/**
 * Interface for the
 * {@link InstallTask}.
 *
 */
public interface Installer {

    /**
     * Installs the transferred content by moving it to its new location.
     *
     * @return true if move was successful.
     */
    boolean install();

    /**
     * Commits the file system to the state needed for the install.
     *
     * @return true if the commit was successful.
     */
    boolean commit();

    /**
     * Perform any error handling required.
     */
    void onError();
}
