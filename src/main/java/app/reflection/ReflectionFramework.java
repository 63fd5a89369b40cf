package app.reflection;

import d.a.h.log.LoggerRegistry;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * Dispatches messages between a channel and the registered interfaces.
 *
 */
public class ReflectionFramework implements
		ChannelStateObserver {

	/** The interface id. */
	public static final int IID_INTERFACEPUBLICATION = 1;

	/** The male Interface. */
	public static final int INTERFACE_SIDE_MALE = 0;

	/** The Female Interface. */
	public static final int INTERFACE_SIDE_FEMALE = 1;

	/** The interface state is unknown. */
	public static final int INTERFACE_STATE_UNKNOWN = 0;

	/**
	 * The interface is unavailable but can be brought to available status (i.e.
	 * it is registered).
	 */
	public static final int INTERFACE_STATE_UNAVAILABLE = 1;

	/** The interface is instantiated but not active. */
	public static final int INTERFACE_STATE_PENDING = 2;

	/** The interface is available. */
	public static final int INTERFACE_STATE_AVAILABLE = 4;

	/** A message was received for an interface that is not registered. */
	public static final int REFLECTION_ERROR_UNKNOWN_INTERFACE = 0x01;

	/** A remote caller invoked a function that is not supported by an Interface. */
	public static final int REFLECTION_ERROR_UNKNOWN_FUNCTION = 0x02;

	/** A remote caller invoked a function on an inactive interface. */
	public static final int REFLECTION_ERROR_INACTIVE_INTERFACE = 0x03;

	/** A remote caller's method data did not marshal properly. */
	public static final int REFLECTION_ERROR_MARSHAL_FAILURE = 0x04;

	/** A remote caller sent a malformed parameter. */
	public static final int REFLECTION_ERROR_BAD_PARAMETER = 0x05;

	/** A method handler threw an error when executing a function. */
	public static final int REFLECTION_ERROR_HANDLER_FAILURE = 0x06;

	/**
	 * An error occurred in the communication channel
	 * Or a message was delivered that was not associated
	 * with any IID and was too small to include an IID/FID.
	 */
	public static final int REFLECTION_ERROR_CHANNEL_FAILURE = 0x07;

	/** Unknown error. */
	public static final int REFLECTION_ERROR_UNKNOWN = -1;

	/** Names of the error codes. */
	private static final String[] errorNames = { "Ok", "UNKNOWN_INTERFACE",
			"UNKNOWN_FUNCTION", "INACTIVE_INTERFACE", "MARSHAL_FAILURE",
			"BAD_PARAMETER", "HANDLER_FAILURE", "CHANNEL_FAILURE" };

	/** No Error. */
	public static final int REFLECTION_OK = 0;

	/**
	 * One registration slot per interface ID and side; holds either a fixed handler or a
	 * constructor to build one, plus the proxy built when the channel becomes ready.
	 */
	public static class InterfaceEntry
	{
		public Constructor handlerConstructor;
		public Constructor proxyConstructor;
		public InterfaceHandler handler;
		public InterfaceProxy proxy;
		/**
		 * Holds one of the INTERFACE_STATE values; it is a bit value so getInterfaceList can match
		 * several states with one OR mask.
		 */
		public int state;

		private InterfaceEntry()
		{
		}
	}

	/**
	 * The Channel for this framework. Notice that if more that one handler
	 * is to be registered on a single framework, they all need to use the same channel.
	 */
	private Channel channel = null;

	/** The Interface list observers. */
	private final HashSet interfaceListObservers = new HashSet();

	/** All male interfaces, keyed by ID. */
	private final ConcurrentHashMap maleInterfaces = new ConcurrentHashMap(
			16, .75f, 2);

	/** All female interfaces, keyed by ID. */
	private final ConcurrentHashMap femaleInterfaces = new ConcurrentHashMap(
			16, .75f, 2);

	/** The error handler. */
	private FailureObserver errorHandler = null;

	/** The interface list change is pending. */
	private boolean listChangePending = false;

	/**
	 * While true, interface list change notifications are deferred until
	 * batching is set to false again.
	 */
	private boolean batching = false;

	/** The current ID of the Interface Publication interface. */
	private int iidPublication = 1;

	/** The channel state. */
	private int channelState;

	/**
	 * Instantiates a new ReflectionFramework.
	 */
	public ReflectionFramework() {
		super();
	}

	/**
	 * Switches the given interface to Available.
	 *
	 * @return true, if successful
	 */
	public boolean activateInterface(final int interfaceID, final int interfaceSide) {
		// Activation goes through the pending state first, so an unavailable interface gets its
		// handler and proxy created before it is bound.
		return changeInterfaceState(interfaceID, interfaceSide,
				INTERFACE_STATE_AVAILABLE);

	}

	/**
	 * Sets the specified interface observer to receive notification on
	 * interface changes.
	 *
	 * @param observer
	 *            the observer to add
	 */
	public boolean addInterfaceListObserver(final InterfaceListObserver observer) {
		// Observers live in a HashSet, so adding the same observer twice still notifies it only
		// once.
		boolean ok = false;
		if (observer != null) {
			this.interfaceListObservers.add(observer);
			ok = true;
		}

		return ok;

	}

	/**
	 * Binds a new channel to the framework. Interfaces are made unavailable
	 * when a different channel was bound before, and brought to pending when
	 * a new channel is given. If the specified argument is null the channel
	 * is reset.
	 *
	 * @return the result of registering with the new channel, true if none
	 */
	public boolean bindChannel(final Channel newChannel) {
		boolean channelAdded = true;
		// Rebinding the same channel skips the teardown, so its interfaces are not reset just to
		// be rebuilt.
		if (this.channel != null && this.channel != newChannel) {
			this.channel.removeObserver(this);
			applyStateToAll(INTERFACE_STATE_UNAVAILABLE);
		}
		if (newChannel != null) {
			this.channel = newChannel;
			// The interfaces move to pending even when the channel refuses the observer; only the
			// return value reports that refusal.
			channelAdded = newChannel.addObserver(this);
			applyStateToAll(INTERFACE_STATE_PENDING);
		} else {
			this.channel = null;
		}

		return (channelAdded);
	}

	/**
	 * Sets the interface as no longer available. The interface instance is kept
	 * around, but will be unusable.
	 * Will not delete interfaces.
	 * @return true if the interface could be marked as inactive.
	 */
	public boolean deactivateInterface(final int interfaceID, final int interfaceSide) {

		InterfaceEntry entry;
		boolean ok = false;

		ConcurrentHashMap table;

		switch (interfaceSide) {
		case INTERFACE_SIDE_MALE:
			table = this.maleInterfaces;
			break;
		case INTERFACE_SIDE_FEMALE:
			table = this.femaleInterfaces;
			break;
		default:
			return (ok);
		}

		// An unregistered ID gives a null entry; the NullPointerException it raises below is
		// swallowed, and false is returned.
		entry = (InterfaceEntry)table.get(interfaceID);
		try
		{
			if (entry.state == INTERFACE_STATE_AVAILABLE)
			{
				ok = transitionEntry(entry, true);
			}
			else if (entry.state == INTERFACE_STATE_PENDING)
			{
				// A pending interface already counts as inactive, so this reports success without
				// any transition.
				ok = true;
			}
		}
		catch (java.lang.NullPointerException npe)
		{
		}

		return ok;
	}

	/**
	 * Walks a buffer that may hold several messages back to back, each starting with a 16-bit
	 * interface ID; the loop stops at the first failure and discards the rest.
	 */
	public void dispatch(final XdrReader reader, int bytes) {
		boolean maleError = false;
		boolean femaleError = false;
		InterfaceEntry iEntry;
		int receivePosition = 0;

		/*
		 * Algorithm: Male interfaces are tried first. If the male side does
		 * not know the interface or the function, the female interface is
		 * tried. A failing side is deactivated and the rest of the message
		 * is discarded.
		 */

		while (bytes >= 3) {
			int requestedInterfaceID = 0;
			int reflectionErrorCode;
			int consumed;

			try {
				// The start position is remembered so the female side can re-read the same message
				// from just after the ID.
				receivePosition = reader.bytesConsumed();
				// On short data the ID stays 0, which addInterface never accepts, so the lookup
				// below fails as an unknown interface.
				requestedInterfaceID = reader.readUint16();
			} catch (final ShortDataException e) {
			}

			iEntry = (InterfaceEntry)this.maleInterfaces.get(requestedInterfaceID);
			if (iEntry != null) {
				if (iEntry.proxy != null) {
					try {
						consumed = iEntry.proxy.__handleMessage(reader, bytes - 2);
						reflectionErrorCode = REFLECTION_OK;
						maleError = false;
					} catch (final ErrorCodeException e) {
						reflectionErrorCode = e.getErrorCode();
						maleError = true;
						consumed = 0;
					}
				} else {
					reflectionErrorCode = REFLECTION_ERROR_INACTIVE_INTERFACE;
					maleError = true;
					consumed = 0;
				}
			} else {
				// maleError stays false here, so an ID unknown on both sides deactivates nothing.
				reflectionErrorCode = REFLECTION_ERROR_UNKNOWN_INTERFACE;
				consumed = 0;
			}

			if ((reflectionErrorCode == REFLECTION_ERROR_UNKNOWN_FUNCTION)
					|| (reflectionErrorCode == REFLECTION_ERROR_UNKNOWN_INTERFACE)) {
				// At this level, it could be a male/female interface conflict.
				// Try to push it off on female.
				reader.setPosition(receivePosition + 2);

				// Only unknown interface or unknown function on the male side falls through to the
				// female table; any other male error is final.
				iEntry = (InterfaceEntry)this.femaleInterfaces.get(requestedInterfaceID);
				if (iEntry != null) {
					if (iEntry.proxy != null) {
						try {
							consumed = iEntry.proxy.__handleMessage(reader, bytes - 2);
							reflectionErrorCode = REFLECTION_OK;
							femaleError = false;
						} catch (final ErrorCodeException e) {
							reflectionErrorCode = e.getErrorCode();
							femaleError = true;
						}
					} else {
						reflectionErrorCode = REFLECTION_ERROR_INACTIVE_INTERFACE;
						femaleError = true;
					}
				}
			}

			// consumed is set by the proxy and receivePosition by the reader; both are subtracted
			// from the remaining count as they stand.
			bytes -= consumed - receivePosition;

			// A handler that consumes nothing counts as a failure too, which also keeps the loop
			// from spinning on the same bytes.
			if (reflectionErrorCode != REFLECTION_OK || consumed == 0) {
				// If there was a failure, process the error. It may be a
				// session, connection, or parsing error.
				// Just set the interface to Unavailable for now.
				if (maleError) {
					// Calls on an inactive interface are not logged, but the interface is still
					// set unavailable.
					if (reflectionErrorCode
							!= REFLECTION_ERROR_INACTIVE_INTERFACE) {
						LoggerRegistry.getLogger().e(
								"ReflectionFramework", "Male "
										+ requestedInterfaceID
										+ " failed. Deactivating. ErrCode = "
										+ errorCodeToString(reflectionErrorCode));
					}
					changeInterfaceState(requestedInterfaceID,
							INTERFACE_SIDE_MALE, INTERFACE_STATE_UNAVAILABLE);
				}
				if (femaleError) {
					if (reflectionErrorCode
							!= REFLECTION_ERROR_INACTIVE_INTERFACE) {
						LoggerRegistry.getLogger().e(
								"ReflectionFramework", "Female "
										+ requestedInterfaceID
										+ " failed. Deactivating. ErrCode = "
										+ errorCodeToString(reflectionErrorCode));
					}
					changeInterfaceState(requestedInterfaceID,
							INTERFACE_SIDE_FEMALE, INTERFACE_STATE_UNAVAILABLE);
				}

				if (reflectionErrorCode == REFLECTION_ERROR_UNKNOWN_INTERFACE) {
					LoggerRegistry.getLogger().e(
							"ReflectionFramework",
							"Received a message for unknown interface "
									+ requestedInterfaceID
									+ ", discarding message");
				}

				// Every failure reaches the error handler, including unknown interfaces that
				// deactivated nothing.
				reportInterfaceFailure(requestedInterfaceID, reflectionErrorCode);

				// Abort entire message, discard remaining bytes.
				bytes = 0;
			}
		}
		// Leftover bytes (1 or 2) too short to hold an ID and a function ID are reported as a
		// channel failure.
		if (bytes > 0) {
			reportInterfaceFailure(0, REFLECTION_ERROR_CHANNEL_FAILURE);
		}
	}

	/**
	 * Gets the interface ID of the interface publication interface.
	 * Returns IID_INTERFACE_PUBLICATION unless it has been changed by the setter method.
	 *
	 * @return the IID of the Interface Publication interface.
	 */
	public final int getIidPublication() {
		return this.iidPublication;
	}

	/**
	 * Get the interface handler, null if not registered
	 *
	 * @param interfaceID
	 *            int
	 * @param interfaceSide
	 *            int
	 * @return InterfaceHandler
	 */
	public InterfaceHandler getInterfaceHandler(final int interfaceID, final int interfaceSide) {

		ConcurrentHashMap table;
		InterfaceHandler handler = null;
		InterfaceEntry entry;

		switch (interfaceSide) {
		case INTERFACE_SIDE_MALE:
			table = this.maleInterfaces;
			break;
		case INTERFACE_SIDE_FEMALE:
			table = this.femaleInterfaces;
			break;
		default:
			return (null);
		}

		entry = (InterfaceEntry)table.get(interfaceID);
		if (entry != null) {
			handler = entry.handler;
		}

		return handler;
	}

	/**
	 * Gets the IDs of all interfaces on one side whose state matches the flags.
	 * @param flags : OR of all INTERFACE_STATE_AVAILABLE , INTERFACE_STATE_PENDING, etc.
	 *            , ...
	 * @param interfaceSide
	 *            side of the interface
	 * @return A Set
	 */
	public Set getInterfaceList(final int flags, final int interfaceSide) {
		Set interfaceList;
		Iterator iit;
		Map.Entry entry;
		InterfaceEntry iEntry;
		ConcurrentHashMap table;

		switch (interfaceSide) {
		case INTERFACE_SIDE_MALE:
			table = this.maleInterfaces;
			break;
		case INTERFACE_SIDE_FEMALE:
			table = this.femaleInterfaces;
			break;
		default:
			return (interfaceList = new TreeSet());
		}

		interfaceList = new TreeSet();
		iit = table.entrySet().iterator();

		while (iit.hasNext()) {

			entry = (Map.Entry) iit.next();

			iEntry = (InterfaceEntry)entry.getValue();
			// flags is a bit mask, so for example AVAILABLE | PENDING (4 | 2 = 6) returns both
			// kinds. UNKNOWN (0) never matches.
			if ((iEntry.state & flags) != 0) {
				interfaceList.add(entry.getKey());
			}

		}

		return (interfaceList);
	}

	/**
	 * Called by the channel when its state changes.
	 *
	 * @param channel
	 *            the channel
	 * @param status
	 *            the status
	 */
	@Override
	public void handleChannelStateChanged(final Channel channel, final int status) {
		this.channelState = status;

		// Status 0 means failed and 1 means ready; any other value is a protocol error.
		switch (status) {
		case 0: // channel failed
			applyStateToAll(INTERFACE_STATE_UNAVAILABLE);
			break;
		case 1: // channel ready
			applyStateToAll(INTERFACE_STATE_PENDING);
			// Batching makes the two publication activations send one list change notice instead
			// of several.
			setBatching(true);
			// The publication interface is switched on automatically; all other interfaces stay
			// pending until activated.
			activateInterface(this.iidPublication, INTERFACE_SIDE_FEMALE);
			activateInterface(this.iidPublication, INTERFACE_SIDE_MALE);
			setBatching(false);
			break;
		default:
			assert false;
			reportInterfaceFailure(0, REFLECTION_ERROR_CHANNEL_FAILURE);
			break;
		}
	}

	/**
	 * Registers an error handler to the reflection framework.
	 *
	 * @param errorHandler
	 *            Handler for errors that occur in the framework
	 */
	public boolean registerErrorHandler(final FailureObserver errorHandler) {
		this.errorHandler = errorHandler;
		return true;
	}

	/**
	 * Registers a new interface with a given handler instance.
	 *
	 * @param interfaceID
	 *            The Interface ID of the new service
	 * @param interfaceSide
	 *            tells it which side this interface is to communicate with.
	 *            Each interface has an MALE and a FEMALE side.
	 * @param proxyType
	 *            Class used to create the interface proxy when the channel is
	 *            ready
	 * @param interfaceHandler
	 *            A handler for incoming received requests for this interface.
	 *
	 * @return true, if successful
	 */
	public boolean registerInterface(final int interfaceID,
			final int interfaceSide,
			final Class proxyType,
			final InterfaceHandler interfaceHandler) {
		if (proxyType != null && interfaceHandler != null) {
			try {
				return (addInterface(interfaceID, interfaceSide,
						interfaceHandler, null, proxyType
								.getConstructor(new Class[] { ReflectionFramework.class })));
			} catch (final SecurityException se) {
				LoggerRegistry.getLogger().e("ReflectionFramework",
						"Could not register, securityException");
			} catch (final NoSuchMethodException nsme) {
				LoggerRegistry.getLogger()
						.e(
								"ReflectionFramework",
								"Could not register, class has no constructor that takes CReflectionFramework as a parameter");
			}
		}

		return false;
	}

	/**
	 * Registers a new interface whose handler is created from the given class.
	 *
	 * @param interfaceID
	 *            The Interface ID of the new service
	 * @param interfaceSide
	 *            Each interface has an MALE and a FEMALE side.
	 * @param proxyType
	 *            Class used to create the interface proxy when the channel is
	 *            ready
	 * @param handlerType
	 *            Class used to create the message handler when the channel is
	 *            ready
	 *
	 * @return true, if successful
	 */
	public boolean registerInterface(final int interfaceID,
			final int interfaceSide,
			final Class proxyType,
			final Class handlerType) {
		// Both classes need a public constructor that takes the framework; a new handler is built
		// on each transition out of unavailable.
		if (proxyType != null && handlerType != null) {
			try {
				return (addInterface(interfaceID, interfaceSide, null,
						handlerType
								.getConstructor(new Class[] { ReflectionFramework.class }),
						proxyType
								.getConstructor(new Class[] { ReflectionFramework.class })));
			} catch (final SecurityException se) {
				LoggerRegistry.getLogger().e("ReflectionFramework",
						"Could not register, securityException");
			} catch (final NoSuchMethodException nsme) {
				LoggerRegistry
						.getLogger()
						.e(
								"ReflectionFramework",
								"Could not register, class has no constructor that takes ReflectionFramework as a parameter");
			}
		}
		return false;
	}

	/**
	 * Removes the specified interface observer.
	 *
	 * @param observer
	 *            the interface observer
	 * @return true if the interface observer was removed; false if the observer
	 *         was not found
	 */
	public boolean removeInterfaceListObserver(
			final InterfaceListObserver observer) {
		return this.interfaceListObservers.remove(observer);
	}

	/**
	 * Hands a message to the bound channel.
	 *
	 * @param buff
	 *            the message buffer
	 * @param sendSize
	 *            the size of the message, at least IID + FID
	 * @throws MarshalException
	 *             if the message is too short
	 * @throws ChannelFailureException
	 *             if no channel is bound
	 */
	public void sendMessage(final XdrWriter buff, final int sendSize)
			throws ChannelFailureException, MarshalException {
		// 3 is the smallest size that holds the interface ID plus a function ID.
		if (sendSize >= 3)
		{
			// The field is read once so a concurrent bindChannel cannot null it between the check
			// and the call.
			final Channel channel = this.channel;
			if (channel == null) {
				reportInterfaceFailure(0, REFLECTION_ERROR_CHANNEL_FAILURE);
				throw new ChannelFailureException(
						"No channel connected to the reflection framework, frameowrk = "
								+ this);
			}
			channel.handleMessage(buff, sendSize);
		}
		else
		{
			assert (sendSize < 3);
			reportInterfaceFailure(0, REFLECTION_ERROR_MARSHAL_FAILURE);

			throw new MarshalException(
					"Message size too short. Minimum size is IID + FID. Channel = "
							+ this.channel);
		}
	}

	/**
	 * Sets the IID of the interface publication interface.
	 *
	 * @param iid
	 *            IID as uint16_t integer
	 */
	public void setIidPublication(final int iid) {
		// IDs are uint16 values, and 0 is not allowed, matching the range addInterface accepts.
		assert (iid > 0 && iid <= 65535);
		this.iidPublication = iid;
	}

	/**
	 * Transitions all interfaces to unavailable.
	 *
	 * @return true if successful
	 */
	public boolean term() {
		return applyStateToAll(INTERFACE_STATE_UNAVAILABLE);
	}

	/**
	 * Marks the interface as unavailable and removes it from the list.
	 *
	 * @param interfaceID
	 *            The Interface ID of the interface
	 * @param interfaceSide
	 *            side of the interface
	 * @return true if the interface could be unregistered properly
	 */
	public boolean unregisterInterface(final int interfaceID, final int interfaceSide) {

		InterfaceEntry iEntry;
		ConcurrentHashMap table;
		boolean ok = true;

		switch (interfaceSide) {
		case INTERFACE_SIDE_MALE:
			table = this.maleInterfaces;
			break;
		case INTERFACE_SIDE_FEMALE:
			table = this.femaleInterfaces;
			break;
		default:
			return (false);
		}

		iEntry = (InterfaceEntry)table.get(interfaceID);

		if (iEntry != null) {
			// Deactivate the interface if necessary
			resetEntry(iEntry);

			// Remove the interface
			table.remove(Integer.valueOf(interfaceID));
		} else {
			ok = false;
		}
		return ok;
	}

	/*
	 * PRIVATE METHODS
	 */

	/**
	 * Notifies all the observers registered with this reflection framework.
	 */
	private void notifyInterfaceListChanged() {
		if (this.batching) {
			this.listChangePending = true;
		} else {
			// The observers are copied first so an observer can add or remove observers from
			// inside its callback.
			final HashSet o = new HashSet(this.interfaceListObservers);
			InterfaceListObserver observer;
			for (final Iterator it = o.iterator(); it.hasNext();) {
				observer = (InterfaceListObserver) it.next();
				observer.interfaceListChanged(this);
			}
		}
	}

	/**
	 * Notifies the error handler of an error.
	 *
	 * @param interfaceID
	 *            the interface associated with the error
	 * @param reason
	 *            the reflection error associated with this error
	 */
	private void reportInterfaceFailure(final int interfaceID, final int reason) {
		if (this.errorHandler != null) {
			this.errorHandler.handleInterfaceFailure(this, reason, interfaceID);
		}
	}

	/**
	 * Marks the current batching status.
	 *
	 * @param batching
	 */
	private void setBatching(final boolean batching) {
		this.batching = batching;

		// Any change that arrived during the batch is sent as one notification when batching ends.
		if (!batching && this.listChangePending) {
			this.listChangePending = false;
			notifyInterfaceListChanged();
		}
	}

	/**
	 * Call a state change transition for all interfaces (can be used to change
	 * interfaces back to default state), False if state change is only possible
	 * for some of the interface
	 */
	private boolean applyStateToAll(final int newState) {
		boolean ok = true;

		// Changes across both tables reach observers as a single list change.
		setBatching(true);
		ok &= applyStateToMap(this.maleInterfaces, newState);
		ok &= applyStateToMap(this.femaleInterfaces, newState);
		setBatching(false);

		return ok;
	}

	/**
	 * Switches an interface to the desired state. Returns false if the
	 * interface was not found or the operation cannot be done.
	 *
	 * @param interfaceID
	 *            int
	 * @param interfaceSide
	 *            determines from which side the interface is
	 * @param newState
	 *            int
	 * @return boolean
	 */
	private boolean changeInterfaceState(final int interfaceID,
			final int interfaceSide,
			final int newState) {
		ConcurrentHashMap table;
		InterfaceEntry entry;
		boolean ok = false;

		switch (interfaceSide) {
		case INTERFACE_SIDE_MALE:
			table = this.maleInterfaces;
			break;
		case INTERFACE_SIDE_FEMALE:
			table = this.femaleInterfaces;
			break;
		default:
			return (ok);
		}

		entry = (InterfaceEntry)table.get(interfaceID);
		// A null entry for an unknown ID shows up here as a NullPointerException, which is logged;
		// false is returned.
		try
		{
			switch (newState)
			{
			case INTERFACE_STATE_PENDING:
				ok = transitionEntry(entry, true);
				break;

			case INTERFACE_STATE_UNAVAILABLE:
				ok = resetEntry(entry);
				break;

			case INTERFACE_STATE_AVAILABLE:
				ok = activateEntry(entry);
				break;

			default:
			}
		}
		catch (java.lang.NullPointerException npe)
		{
			LoggerRegistry.getLogger().e("ReflectionFramework","", npe);
		}

		return ok;
	}

	/**
	 * Adds an Interface value to the interfaces table. The interface starts in
	 * an unavailable state. If an interface with the same interface ID and side
	 * exist in the table, then this request is ignored and false is returned.
	 *
	 * @param interfaceID
	 *            int
	 * @param interfaceSide
	 *            int
	 * @param interfaceHandler
	 *            the handler to use, or null if it is created from
	 *            handlerConstructor
	 * @param handlerConstructor
	 *            constructor of the handler, or null if interfaceHandler is given
	 * @param proxyConstructor
	 *            constructor of the proxy
	 * @return true if the interface was added
	 */
	private boolean addInterface(final int interfaceID,
			final int interfaceSide,
			final InterfaceHandler interfaceHandler,
			final Constructor handlerConstructor,
			final Constructor proxyConstructor) {
		// Exactly one of handler and handlerConstructor must be given.
		assert ((interfaceHandler == null) ^ (handlerConstructor == null));

		// IDs must fit uint16 and 0 is reserved, so the valid range is 1 to 65535.
		if (interfaceID <= 0 || interfaceID > 65535) {
			return false;
		}

		InterfaceEntry iEntry;

		ConcurrentHashMap table;
		boolean ok = false;

		switch (interfaceSide) {
		case INTERFACE_SIDE_MALE:
			table = this.maleInterfaces;
			break;
		case INTERFACE_SIDE_FEMALE:
			table = this.femaleInterfaces;
			break;
		default:
			return (ok);
		}

		// Check if the interface is already present
		if (!table.containsKey(interfaceID)) {
			iEntry = new InterfaceEntry();

			iEntry.handlerConstructor = handlerConstructor;
			iEntry.proxyConstructor = proxyConstructor;
			iEntry.handler = interfaceHandler;
			iEntry.proxy = null;
			iEntry.state = INTERFACE_STATE_UNAVAILABLE;
			table.put(interfaceID, iEntry);
			// channel state 1 means the channel is ready
			if (this.channel != null && this.channelState == 1) {

				ok = transitionEntry(iEntry, true);
			} else {
				ok = true;
			}
			if (!ok)
			{
				// A failed build removes the entry, so a later retry can register the same ID.
				unregisterInterface(interfaceID, interfaceSide);
			}
		}

		return ok;
	}

	/**
	 * Makes an interface unavailable, releasing its proxy and any created
	 * handler.
	 *
	 * @param iEntry
	 * @return
	 */
	private boolean resetEntry(final InterfaceEntry iEntry)
	{
		boolean ok = true;
		if (iEntry == null)
		{
			ok = true;
		}
		else
		{
			switch (iEntry.state)
			{
			case INTERFACE_STATE_PENDING:
			case INTERFACE_STATE_AVAILABLE:
				// From available this first unbinds and deactivates the handler; from pending it
				// changes nothing.
				ok = transitionEntry(iEntry, false);
				iEntry.state = INTERFACE_STATE_UNAVAILABLE;
				// Only handlers built from a constructor are dropped; a handler given at
				// registration is kept for reuse.
				if (iEntry.handlerConstructor != null)
				{
					iEntry.handler = null;
				}
				iEntry.proxy = null;
				notifyInterfaceListChanged();
				break;
			case INTERFACE_STATE_UNAVAILABLE:
			default:
			}
		}
		return ok;
	}

	/**
	 * Moves an interface to the pending state, creating its handler and proxy
	 * when it is unavailable and deactivating it when it is available.
	 *
	 * @param notify
	 *            whether to notify the interface list observers
	 * @return true, if successful
	 */
	private boolean transitionEntry(final InterfaceEntry iEntry,
			final boolean notify) {
		boolean ok = true;
		InterfaceHandler handler;

		switch (iEntry.state) {
		case INTERFACE_STATE_UNAVAILABLE:

			// With no constructor the handler given at registration is used as is.
			handler = iEntry.handler;
			if (iEntry.handlerConstructor != null) {
				try {
					handler = (InterfaceHandler) iEntry.handlerConstructor
							.newInstance(new Object[] { this });
				} catch (final IllegalArgumentException iae) {
					LoggerRegistry
							.getLogger()
							.e(
									"ReflectionFramework",
									"Incorrect number of arguments are passed to constructor "
											+ iEntry.handlerConstructor
													.getName()
											+ "or an argument could not be converted by a widening conversion +, handler not instantiated");
					LoggerRegistry
							.getLogger()
							.e(
									"ReflectionFramework",
									"You cannot use interface "
											+ iEntry.handlerConstructor
													.getClass()
													.getSimpleName(),
									iae);
				} catch (final InstantiationException ie) {
					LoggerRegistry
							.getLogger()
							.e(
									"ReflectionFramework",
									"The class "
											+ iEntry.handlerConstructor
													.getClass()
													.getSimpleName()
											+ " cannot be instantiated");
					LoggerRegistry
							.getLogger()
							.e(
									"ReflectionFramework",
									"You cannot use interface "
											+ iEntry.handlerConstructor
													.getClass()
													.getSimpleName(),
									ie);
				} catch (final IllegalAccessException iae) {
					LoggerRegistry
							.getLogger()
							.e(
									"ReflectionFramework",
									"Constructor "
											+ iEntry.handlerConstructor
													.getName()
											+ " is not accessible, handler not instantiated");
					LoggerRegistry
							.getLogger()
							.e(
									"ReflectionFramework",
									"You cannot use interface "
											+ iEntry.handlerConstructor
													.getClass()
													.getSimpleName(),
									iae);
				} catch (final InvocationTargetException ite) {
					LoggerRegistry
							.getLogger()
							.e(
									"ReflectionFramework",
									"Constructor "
											+ iEntry.handlerConstructor
													.getName()
											+ " threw an exception, handler not instantiated");
					LoggerRegistry
							.getLogger()
							.e(
									"ReflectionFramework",
									"You cannot use interface "
											+ iEntry.handlerConstructor
													.getClass()
													.getSimpleName(),
									ite);
				}
			}

			InterfaceProxy proxy;

			try {
				proxy = (InterfaceProxy) iEntry.proxyConstructor
						.newInstance(new Object[] { this });
			} catch (final IllegalArgumentException iae) {
				LoggerRegistry
						.getLogger()
						.e(
								"ReflectionFramework",
								"Incorrect number of arguments are passed to constructor "
										+ iEntry.proxyConstructor.getName()
										+ "or an argument could not be converted by a widening conversion +, proxy not instantiated");
				LoggerRegistry
						.getLogger()
						.e(
								"ReflectionFramework",
								"You cannot use interface "
										+ iEntry.proxyConstructor.getClass()
												.getSimpleName(),
								iae);
				proxy = null;
			} catch (final InstantiationException ie) {
				LoggerRegistry
						.getLogger()
						.e(
								"ReflectionFramework",
								"The class "
										+ iEntry.proxyConstructor.getClass()
												.getSimpleName()
										+ " cannot be instantiated");
				LoggerRegistry
						.getLogger()
						.e(
								"ReflectionFramework",
								"You cannot use interface "
										+ iEntry.proxyConstructor.getClass()
												.getSimpleName(),
								ie);
				proxy = null;
			} catch (final IllegalAccessException iae) {
				LoggerRegistry
						.getLogger()
						.e(
								"ReflectionFramework",
								"Constructor "
										+ iEntry.proxyConstructor.getName()
										+ " is not accessible, proxy not instantiated");
				LoggerRegistry
						.getLogger()
						.e(
								"ReflectionFramework",
								"You cannot use interface "
										+ iEntry.proxyConstructor.getClass()
												.getSimpleName(),
								iae);
				proxy = null;
			} catch (final InvocationTargetException ite) {
				LoggerRegistry
						.getLogger()
						.e(
								"ReflectionFramework",
								"Constructor "
										+ iEntry.proxyConstructor.getName()
										+ " threw an exception, proxy not instantiated");
				LoggerRegistry
						.getLogger()
						.e(
								"ReflectionFramework",
								"You cannot use interface "
										+ iEntry.proxyConstructor.getClass()
												.getSimpleName(),
								ite);
				proxy = null;
			}

			// The entry changes only when both objects exist; otherwise it stays unavailable and
			// false is returned.
			if (proxy != null && handler != null) {
				iEntry.handler = handler;
				iEntry.proxy = proxy;
				iEntry.state = INTERFACE_STATE_PENDING;
				if (notify)
				{
					notifyInterfaceListChanged();
				}

			} else {
				ok = false;
			}

			break;
		case INTERFACE_STATE_AVAILABLE:
			// Both sides are unbound before the handler is told it was deactivated.
			iEntry.proxy.__bindPeer(null);
			iEntry.handler.__bindPeer(null);
			iEntry.state = INTERFACE_STATE_PENDING;

			iEntry.handler.__deactivateInterface();

			if (notify) {
				notifyInterfaceListChanged();
			}
			break;
		default:

			break;
		}

		return ok;

	}

	/**
	 * Applies one state to every entry; ok becomes false when any entry fails, but the rest are
	 * still processed.
	 */
	private boolean applyStateToMap(
			final ConcurrentHashMap table, final int newState) {
		boolean ok = true;

		InterfaceEntry entry;

		final Iterator it = table.values().iterator();

		while (it.hasNext()) {
			entry = (InterfaceEntry) it.next();

			switch (newState) {
			case INTERFACE_STATE_PENDING:
				ok &= transitionEntry(entry, true);
				break;

			case INTERFACE_STATE_UNAVAILABLE:
				ok &= resetEntry(entry);
				break;

			case INTERFACE_STATE_AVAILABLE:
				ok &= activateEntry(entry);
				break;

			default:
			}
		}

		return ok;
	}

	/**
	 * From unavailable the transition builds the objects; from pending it changes nothing. The
	 * entry is then marked available and the handler and proxy bound to each other.
	 */
	private boolean activateEntry(final InterfaceEntry iEntry)
	{
		boolean ok = false;
		switch (iEntry.state) {
		case INTERFACE_STATE_AVAILABLE:
			ok = true;
			break;
		case INTERFACE_STATE_UNAVAILABLE:
		case INTERFACE_STATE_PENDING:
			ok = transitionEntry(iEntry, false);
			if (ok)
			{
				iEntry.state = INTERFACE_STATE_AVAILABLE;
				iEntry.handler.__bindPeer(iEntry.proxy);
				iEntry.proxy.__bindPeer(iEntry.handler);
				notifyInterfaceListChanged();
				// The handler may refuse activation; the entry is then reset to unavailable, and
				// the reset result is returned.
				ok = iEntry.handler.__activateInterface();
			}
			if (!ok)
			{
				ok = resetEntry(iEntry);
			}
			break;
		default:
			break;
		}
		return ok;
	}

	/**
	 * String description of the error code
	 */
	public static String errorCodeToString(final int errorCode) {
		// Codes 0 to 7 index errorNames; REFLECTION_ERROR_UNKNOWN (-1) and any other value give
		// "Unknown error".
		if (errorCode < 0 || errorCode > 7) {
			return ("Unknown error");

		}

		return (ReflectionFramework.errorNames[errorCode]);
	}
}
