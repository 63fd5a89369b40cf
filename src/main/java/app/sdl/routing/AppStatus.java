package app.sdl.routing;

/**
 * Holds a status code together with an enabled flag.
 */
public class AppStatus
{

    /**
     * App status code.
     */
    public final int code;

    /**
     * Whether the application is enabled.
     */
    public final boolean enabled;

    /**
     * Class constructor.
     * <p>
     * @param code application status code.
     * @param enabled true if the application is enabled.
     */
    public AppStatus(final int code, final boolean enabled)
    {
        // No range check is done, so any int is accepted as the code, independently of the enabled
        // flag.
        this.code = code;
        this.enabled = enabled;
    }
}
