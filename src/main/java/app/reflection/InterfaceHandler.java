package app.reflection;

/**
 *
 * Abstract class from which interface handlers are derived.
 *
 */
public abstract class InterfaceHandler {

    /** The framework. */
    public final ReflectionFramework mFramework;

    /**
     * Instantiates a new InterfaceHandler.
     *
     * @param framework
     *            <ReflectionFramework > Framework containing this interface
     */
    public InterfaceHandler(final ReflectionFramework framework) {
        this.mFramework = framework;
    }

    /**
     * Sets the peer for this interface. If peer is null, then the interface is
     * being unbound from its peer.
     *
     * @param peer
     *            <InterfaceHandler > the new peer
     */
    public abstract void __bindPeer(InterfaceHandler peer);
    
    /**
     * Called after the handler and proxy are bound; returning false makes the framework reset the
     * interface to unavailable.
     */
    public boolean __activateInterface()
    {
    	return true;
    }

    /**
     * Called after the peers are unbound; the framework ignores its result.
     */
    public boolean __deactivateInterface()
    {
    	return true;
    }
}
