package app.reflection;

import d.a.h.log.LoggerRegistry;
import java.util.HashSet;

/**
 * Abstract Class for implementing Channels over which an Interface Instance can
 * exchange data with a remote Interface Instance.
 */

public abstract class Channel {

	/**
	 * Log tag.
	 */

	private final static String TAG = "g";
	
	/**
	 * An integer status code that represents that this {@link Channel} is unavailable for communication.
	 */
	public static final int STATE_UNAVAILABLE = 0;
	
	/**
	 * An integer status code that represents that this {@link Channel} is available for communication.
	 */
	public static final int STATE_AVAILABLE = 1;
	
	/**
	 * ChannelStateObserver instances who are listening for state changes to this Channel.
	 */
	private final HashSet<ChannelStateObserver> observers = new HashSet<ChannelStateObserver>();	
			
	/** 
	 * Message handling method which must be implemented by child classes.
	 * 
	 * @param message
	 *            The message to be handled
	 * @param destination
	 *            The destination to which to send the message.
	 * 
	 */

	public abstract void handleMessage(final XdrWriter message,
			final int destination);

	/**
	 * Passes the supplied state to all interested observers.
	 * 
	 * @param state
	 *            The updated channel state.
	 */
	public void notify(int state) 
	{
		// The log line reports the observer count before any callback runs.
		LoggerRegistry.getLogger().d(TAG, "About to notify " + observers.size() + " mObservers that the state is: " + state);
		// Iterate over a copy so observers may be added or removed during notification.
		for (ChannelStateObserver channelObserver : new HashSet<ChannelStateObserver> (this.observers))
		{
			LoggerRegistry.getLogger().d(TAG, "Notify channelObserver " + channelObserver.getClass().getName());
			// Each observer receives this channel, so one observer can watch several channels.
			channelObserver.handleChannelStateChanged(this, state);
		}
	}
	
	/**
	 * Notifies the observers that the channel is available.
	 */

	public void setChannelAvailable() {
		notify(STATE_AVAILABLE);
	}

	/**
	 * Notifies the observers that the channel is unavailable.
	 */

	public void setChannelUnavailable() {
		notify(STATE_UNAVAILABLE);
	}

	/**
	 * Add a {@link ChannelStateObserver} instance whose {@link ChannelStateObserver#handleChannelStateChanged(Channel, int)}
	 * method is to be called whenever the state of this channel changes.
	 * Note that if the specified {@link ChannelStateObserver} instance already exists as an observer of this object,
	 * the call is ignored.
	 * @param observer the {@link ChannelStateObserver} whose  {@link ChannelStateObserver#handleChannelStateChanged(Channel, int)} method is to be called.
	 * @return True if not previously added.
	 * @see Channel#removeObserver(ChannelStateObserver)
	 */
	public boolean addObserver(final ChannelStateObserver observer)
	{
		// Log the adding process.
		LoggerRegistry.getLogger().d(TAG, "addObserver " + observer.getClass().getName());
		// HashSet uses equals and hashCode, so an observer equal to one already added is not added
		// again and false is returned.
		boolean success = this.observers.add(observer);
		LoggerRegistry.getLogger().d(TAG, "success=" + success);
		return success;
	}

	/**
	 * Remove an {@link ChannelStateObserver} instance from additional {@link Channel} observations.
	 * @param observer the {@link ChannelStateObserver} whose  {@link ChannelStateObserver#handleChannelStateChanged(Channel, int)} method would no longer be called.
	 * @return true if removed from the list.
	 * @see Channel#addObserver(ChannelStateObserver)
	 */
	public boolean removeObserver(final ChannelStateObserver observer)
	{
		// Log the removal process.
		LoggerRegistry.getLogger().d(TAG, "removeObserver " + observer.getClass().getName());
		// This returns false when the observer was never added. The call has no other effect.
		return this.observers.remove(observer);
	}
}
