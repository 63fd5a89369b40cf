/*
 * Enum of eight service states, each carrying a label string identical to its constant's name.
 */
package app.tasks;

public enum ServiceState
{
    INIT("INIT"),
    INITIALIZING("INITIALIZING"),
    NO_MAP_INIT("NO_MAP_INIT"),
    CONNECTING("CONNECTING"),
    NO_MAP("NO_MAP"),
    ACTIVE("ACTIVE"),
    SHUTDOWN("SHUTDOWN"),
    FAILED("FAILED");

    private ServiceState(String s)
    {
        label = s;
    }

    public final String label;
}
