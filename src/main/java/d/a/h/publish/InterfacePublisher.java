package d.a.h.publish;

import app.reflection.ErrorCodeException;
import app.reflection.InterfaceHandler;
import app.reflection.InterfaceListObserver;
import app.reflection.ReflectionFramework;
import d.a.h.iface.InterfacePublicationPeer;
import d.a.h.log.LoggerRegistry;

import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Handles the publication of interface lists and activates or deactivates
 * interfaces of the framework accordingly.
 */
public class InterfacePublisher
	extends InterfaceHandler
	implements InterfaceListObserver, d.a.h.iface.InterfacePublisher, InterfacePublicationPeer
{

	private static boolean verbose = false;
	/**
	 * The primary interfaces that have been published.
	 */
	private SortedSet publishedPrimary = new TreeSet();

	/**
	 * The secondary interfaces that have been published.
	 */
	private SortedSet publishedSecondary = new TreeSet();

	/**
	 * The bound peer through which interface lists are published.
	 */
	public d.a.h.iface.InterfacePublisher mFemale;

	private String logTag = "InterfacePublication";

	/**
	 * A boolean value indicating whether a reconciliation process is currently underway.
	 */
	private volatile boolean reconciling = false;

	/**
	 * The callback notified when interfaces are published.
	 */
	private PublishCallback callback = null;
	
	/**
	 * Create a new interface publisher and register it as an interface list
	 * observer of the framework.
	 */
	public InterfacePublisher(ReflectionFramework reflectionFramework)
	{
		super(reflectionFramework);

		// Registering in the constructor means change callbacks can arrive before the peer is
		// bound.
		mFramework.addInterfaceListObserver(this);
	}

	/**
	 * Activate and deactivate interfaces as necessary, based on the contents of
	 * the fields <code>publishedPrimary</code> and <code>publishedSecondary
	 * </code>.
	 */
	private void reconcileActivations()
	{
		int interfaceId;
		Set currentPrimary;
		Set currentSecondary;
		Set inactiveSecondary;
		Set inactivePrimary;
		SortedSet primarySnapshot;
		SortedSet secondarySnapshot;

		try
		{
			// While this flag is set, interfaceListChanged returns at once, because activating or
			// deactivating interfaces can call back into it.
			reconciling = true;

			currentSecondary = mFramework.getInterfaceList(2, 0);

			currentPrimary = mFramework.getInterfaceList(2, 1);

			/*
		 	 * Iterate over copies of the published lists, since activating an
		 	 * interface may trigger a new publication.
		 	 */
			primarySnapshot = (SortedSet) ((TreeSet) publishedPrimary).clone(); 
			// The snapshots also serve the deactivation checks, so a publication during the loops
			// cannot change their outcome.
			secondarySnapshot = (SortedSet) ((TreeSet) publishedSecondary).clone(); 

			/*
		 	 * Activate published primaries.
		 	 */
			for (Iterator it = primarySnapshot.iterator(); it.hasNext();)
			{
				interfaceId = ((Integer) it.next()).intValue();

				// Published IDs that the framework does not currently list are skipped.
				if (currentPrimary.contains(interfaceId))
				{
					mFramework.activateInterface(interfaceId, 1);
				}
			}

			/*
		 	 * Activate published secondaries.
		 	 */
			for (Iterator it = secondarySnapshot.iterator(); it.hasNext();)
			{
				interfaceId = ((Integer) it.next()).intValue();

				if (currentSecondary.contains(interfaceId))
				{
					mFramework.activateInterface(interfaceId, 0);
				}
			}

			// Lists are fetched again after activation so they reflect the changes just made.
			inactiveSecondary = mFramework.getInterfaceList(4, 0);

			inactivePrimary = mFramework.getInterfaceList(4, 1);

			/*
		 	 * Deactivate secondaries that are no longer published; interface 1
		 	 * is never deactivated.
		 	 */
			for (Iterator it = inactiveSecondary.iterator(); it.hasNext();)
			{
				interfaceId = ((Integer) it.next()).intValue();

				// Interface 1 is exempt from deactivation even when it is absent from the
				// published list.
				if (
				 (interfaceId != 1)
				 && (secondarySnapshot.contains(interfaceId) == false)
				)
				{
					mFramework.deactivateInterface(interfaceId, 0);
				}
			}

			/*
		 	 * Deactivate primaries that are no longer published; interface 1
		 	 * is never deactivated.
		 	 */
			for (Iterator it = inactivePrimary.iterator(); it.hasNext();)
			{
				interfaceId = ((Integer) it.next()).intValue();

				if (
				 (interfaceId != 1)
				 && (primarySnapshot.contains(interfaceId) == false)
				)
				{
					mFramework.deactivateInterface(interfaceId, 1);
				}
			}
		}

		finally
		{
			// Reset in finally so an exception here cannot leave change notification turned off
			// for good.
			reconciling = false;
		}
	}

	/**
	 * Store the published interface lists, reconcile the activations and
	 * notify the registered callback.
	 *
	 * @param primaryList The list of primary interfaces.
	 * @param secondaryList The list of secondary interfaces.
	 */
	@Override
	public void PublishInterfaces(int [ ] primaryList, int [ ] secondaryList)
	{
		// Each publication replaces the previous sets rather than adding to them; duplicate IDs
		// collapse in the sets.
		publishedPrimary.clear();
		publishedSecondary.clear();

		// A null array throws NullPointerException before reconciliation runs, after both sets
		// have been cleared.
		for (int i = 0; i < primaryList.length; i++)
		{
			publishedPrimary.add(primaryList[i]);
		}

		for (int i = 0; i < secondaryList.length; i++)
		{
			publishedSecondary.add(secondaryList[i]);
		}

		reconcileActivations();
		
		if(callback != null)
		{
			// The callback receives the caller's arrays, not copies.
			callback.onPublishInterfaces(primaryList, secondaryList);
		}
	}

	/**
	 * Bind the peer of this interface.
	 *
	 * @param peer The interface peer, or <code>null</code> to unbind.
	 */
	@Override
	public void __bindPeer(InterfaceHandler peer)
	{
		// A peer of another type is ignored, and mFemale keeps its old value; null clears
		// mFemale.
		if (d.a.h.iface.InterfacePublisher.class.isInstance(peer))
		{
			this.mFemale = (d.a.h.iface.InterfacePublisher) peer;
		}

		if (peer == null)
		{
			this.mFemale = null;
			publishedPrimary.clear();
			publishedSecondary.clear();
		}
	}

	/**
	 * Called by the framework to deactivate the interface. Clears the
	 * published lists.
	 *
	 * @return always true.
	 */
	@Override
	public boolean __deactivateInterface()
	{
		publishedPrimary.clear();
		publishedSecondary.clear();
		return true;
	}

	/**
	 * Called when the interface list of the framework changes. Reconciles the
	 * activations and publishes the current interface lists to the peer if
	 * they differ from the published ones.
	 *
	 * @param reflectionFramework The framework whose interface list changed.
	 */
	@Override
	public void interfaceListChanged(ReflectionFramework reflectionFramework)
	{
		/*
		 * The reconciling field ensures that this method doesn't end up in a loop.
		 */
		if (reconciling == false)
		{
			reconcileActivations();

			if (mFemale != null)
			{
				int[] functionIdsPrimary;
				int[] functionIdsSecondary;

				Set interfaceListPrimary = mFramework.getInterfaceList(6, 0);

				Set interfaceListSecondary = mFramework.getInterfaceList(6, 1);

				// Nothing is published when both current lists are empty.
				if (interfaceListPrimary.isEmpty() == false
				 || interfaceListSecondary.isEmpty() == false)
				{
					/*
		 			 * Only publish lists that differ from the published ones.
		 			 */
					if (
				  interfaceListPrimary.equals(publishedPrimary) == false
					 || interfaceListSecondary.equals(publishedSecondary) == false
					)
					{
						functionIdsPrimary = new int[interfaceListPrimary.size()];
						functionIdsSecondary = new int[interfaceListSecondary.size()];

						int count = 0;
						for (Iterator it = interfaceListPrimary.iterator();
						 it.hasNext(); count++)
						{
							functionIdsPrimary[count] = ((Integer) it.next()).intValue();
						}

						count = 0;

						for (Iterator it = interfaceListSecondary.iterator();
						 it.hasNext(); count++)
						{
							functionIdsSecondary[count] = ((Integer) it.next()).intValue();
						}

						try
						{
							mFemale.PublishInterfaces(
							 functionIdsPrimary,
							 functionIdsSecondary);
						}

						catch (ErrorCodeException e)
						{
							// Failures are only logged; the published sets are unchanged, so the
							// next list change will try again.
							LoggerRegistry.getLogger().e(
							 logTag,
							 "Error in communication: " +
							 e.getMessage());
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Register the callback notified when interfaces are published. Only one
	 * callback can be registered at a time.
	 * @param publishCallback the callback to register
	 * @return whether the callback was registered
	 */
	public boolean registerCallback(PublishCallback publishCallback)
	{
		boolean success = false;
		// A second registration is refused, not swapped in, until unregisterCallback is called.
		if(callback == null)
		{
			callback = publishCallback;
			success = true;
		}
		return success;
	}
	/**
	 * Remove the registered callback.
	 * This returns false if no callback was registered.
	 * @return whether a callback was removed
	 */
	public boolean unregisterCallback()
	{
		boolean success = false;
		if(callback != null)
		{
			callback = null;
			success = true;
		}
		return success;
	}
}
