/*
 * Caches the latest content category list from an internal RouteListener and passes that
 * listener's events on to three sets of registered callbacks. The constructor registers this
 * manager as the listener's callback target, so onRoutesLoaded, onRouteResult and onCancelled
 * arrive here. Each other public method adds a callback to one set or removes it from one set.
 * onContentDeleted also replays the cached categories to the new callback at once. onStop clears
 * every set before it reports shutdown.
 */
package com.obsatro.navui.sigtaskkit.managers;

import app.result.LabelledItem;
import app.result.ResultCode;
import app.route.manager.ContentProvisioningListener;
import app.route.manager.RouteManagerBase;
import app.route.manager.RoutingComponent;
import app.task.listener.RouteListener;
import app.tasks.TaskContext;
import com.obsatro.navui.taskkit.contentprovisioning.ContentProvisioningTask;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class ContentProvisioningManagerImpl extends RouteManagerBase implements ContentProvisioningListener,
		RouteListener.RouteCallbacks
{
	public static final ManagerRegistration FACTORY = new ManagerRegistration(
			ContentProvisioningListener.class, ContentProvisioningManagerImpl.class);

	static
	{
		FACTORY.internalDependencies.add(RouteListener.class);
	}

	/** The source of the content provisioning callbacks */
	public final RouteListener routeListener;

	/**
	 * Null until the first onRoutesLoaded. It is then replaced on each call and read by
	 * onContentDeleted to replay the list to new callbacks.
	 */
	public List<LabelledItem> contentCategories;

	/**
	 * Copy-on-write sets let a callback register or unregister while a notification loop runs,
	 * because the loop walks a snapshot. Adding the same callback twice keeps one entry.
	 */
	public final Set<ContentProvisioningTask.ContentsUpdatedCallback> stateListeners =
			new CopyOnWriteArraySet<ContentProvisioningTask.ContentsUpdatedCallback>();

	public final Set<ContentProvisioningTask.ItemUpdatedCallback> progressListeners =
			new CopyOnWriteArraySet<ContentProvisioningTask.ItemUpdatedCallback>();

	public final Set<ContentProvisioningTask.CancelCallback> itemListeners =
			new CopyOnWriteArraySet<ContentProvisioningTask.CancelCallback>();

	/**
	 * Creates a new instance of <code>ContentProvisioningManagerImpl</code>.
	 *
	 * @param taskContext
	 *            The task context.
	 * @param stateListener
	 *            The component state listener.
	 */
	public ContentProvisioningManagerImpl(final TaskContext taskContext,
			final RoutingComponent.ComponentStateListener stateListener)
	{
		super(taskContext, stateListener);
		routeListener = FACTORY.getInternal(taskContext, RouteListener.class);
		// From here on, this manager receives the listener's route callbacks, including the ones
		// that feed the three sets.
		routeListener.setCallbacks(this);
	}

	@Override
	public void onStart()
	{
		onActivate();
	}

	@Override
	public void onPause()
	{
		// NOP
	}

	@Override
	public void onInitialize()
	{
		onActivate();

	}

	@Override
	public void onStop()
	{
		// Only the sets are cleared. contentCategories survives, so a callback registered after a
		// restart still gets the last list.
		stateListeners.clear();
		progressListeners.clear();
		itemListeners.clear();

		onShutdownComplete();
	}

	@Override
	public void onContentDeleted(final ContentProvisioningTask.ContentsUpdatedCallback callback)
	{
		stateListeners.add(callback);
		if (contentCategories != null)
		{
			// Each callback gets its own copy, so a change it makes to the list cannot reach the
			// cached list.
			final List<LabelledItem> labelledItems = new CopyOnWriteArrayList<LabelledItem>(contentCategories);
			callback.onContentsLoaded(labelledItems);
		}

	}

	@Override
	public void onContentUpdated(final ContentProvisioningTask.ItemUpdatedCallback callback)
	{
		progressListeners.add(callback);

	}

	@Override
	public void onContentAvailable(final ContentProvisioningTask.ContentsUpdatedCallback callback)
	{
		stateListeners.remove(callback);
	}

	@Override
	public void onProvisioningError(final ContentProvisioningTask.CancelCallback callback)
	{
		itemListeners.add(callback);
	}

	@Override
	public void onRouteResult(final ResultCode result)
	{
		if (!progressListeners.isEmpty())
		{
			for (final ContentProvisioningTask.ItemUpdatedCallback callback : progressListeners)
			{
				callback.onItemReady(result);
			}
		}
	}

	@Override
	public void onRoutesLoaded(final List<LabelledItem> categories)
	{
		// The list is stored before any callback runs, so a callback that registers during this
		// loop is replayed the new list.
		contentCategories = categories;
		if (!stateListeners.isEmpty())
		{
			for (final ContentProvisioningTask.ContentsUpdatedCallback callback : stateListeners)
			{
				callback.onContentsLoaded(new CopyOnWriteArrayList<LabelledItem>(categories));
			}
		}
	}

	@Override
	public void onProvisioningFinished(final ContentProvisioningTask.CancelCallback callback)
	{
		itemListeners.remove(callback);

	}

	@Override
	public void onContentRequested(final ContentProvisioningTask.ItemUpdatedCallback callback)
	{
		progressListeners.remove(callback);

	}

	@Override
	public void onCancelled()
	{
		if (!itemListeners.isEmpty())
		{
			// Callbacks stay in the set after onCompleted. Only onProvisioningFinished removes
			// them, so a later cancel notifies them again.
			for (ContentProvisioningTask.CancelCallback callback : itemListeners)
			{
				callback.onCompleted();
			}
		}
	}

	@Override
	public void onComplete()
	{
	}

	@Override
	public void onRouteError()
	{
	}

	@Override
	public String describeState()
	{
		return "TaskKit.Manager.ConProvM";
	}

}
