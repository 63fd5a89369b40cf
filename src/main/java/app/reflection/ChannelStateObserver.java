package app.reflection;

/**
 * Interface that observers of the Channel implement in order to hear about state changes of the specific Channel being observed.
 */
public interface ChannelStateObserver {
	/**
	 * Called when the state of the Channel being observed changes.
	 * @param reflectionChannel The channel whose state has changed.
	 * @param state The new state of the channel.
	 */
	public void handleChannelStateChanged(Channel reflectionChannel, int state);
}
