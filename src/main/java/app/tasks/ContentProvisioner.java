/*
 * Adapts a ContentProvisioningListener service, looked up from the task registry, into a
 * ContentProvisioningTask holding six listener sets. It also implements the service's callback
 * interfaces, and three of those callbacks fan out to listeners. The constructor hands this task
 * to the service through three calls. execute hands it through three more and empties every set.
 * When the service reports loaded contents, an item result or completion, each matching listener
 * gets its own notifier event, passed to notifyListener.
 */
package app.tasks;

import com.obsatro.navui.taskkit.contentprovisioning.ContentProvisioningTask;

import app.core.ListenerSet;
import app.result.LabelledItem;
import app.result.ResultCode;
import app.route.manager.ContentProvisioningListener;
import app.map.events.MapManagerCoordinator;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ContentProvisioner extends BaseTask implements ContentProvisioningTask, ContentProvisioningTask.ItemUpdatedCallback, ContentProvisioningTask.CancelCallback, ContentProvisioningTask.ContentsUpdatedCallback, ContentProvisioningTask.ItemReadyCallback, ContentProvisioningTask.CompletionCallback, ContentProvisioningTask.ContentsLoadedCallback
{

    public ContentProvisioner(final TaskContext context)
    {
        super(context);
        // context.taskRegistry must be a MapManagerCoordinator, or this cast throws
        // ClassCastException.
        ContentProvisioningListener provisioningListener = ((MapManagerCoordinator)context.taskRegistry).getManager(ContentProvisioningListener.class);
        provisionService = provisioningListener;
        provisioningListener.onContentUpdated(this);
        provisionService.onContentDeleted(this);
        provisionService.onProvisioningError(this);
    }

    @Override
    public void execute()
    {
        // The base execute runs first, then each service call is followed by clearing the tokens
        // and emptying one listener set.
        super.execute();
        provisionService.onContentAvailable(this);
        clearTokens(itemListeners);
        itemListeners.listeners.clear();
        provisionService.onContentRequested(this);
        clearTokens(stateListeners);
        stateListeners.listeners.clear();
        provisionService.onProvisioningFinished(this);
        clearTokens(completionListeners);
        completionListeners.listeners.clear();
        changeListeners.listeners.clear();
        clearTokens(changeListeners);
        eventListeners.listeners.clear();
        clearTokens(eventListeners);
        listListeners.listeners.clear();
        clearTokens(listListeners);
    }

    @Override
    public String getMscTagPrefix()
    {
        return "TaskKit.Task.ContentProvisioningTask";
    }

    @Override
    public void onContentsLoaded(List<LabelledItem> list)
    {
        // contentItems keeps the list as given, while each listener receives its own
        // CopyOnWriteArrayList copy, so a listener that changes its copy affects neither
        // contentItems nor the other listeners.
        contentItems = list;
        for(ContentProvisioningTask.ContentsLoadedCallback contentsloadedcallback : listListeners)
            notifyListener(new ContentListNotifier(contentsloadedcallback, new CopyOnWriteArrayList<>(list), listListeners));

    }

    @Override
    public void onItemReady(ResultCode resultcode)
    {
        ContentProvisioningTask.ItemReadyCallback itemreadycallback;
        // The loop's update clause does the notifying, so each listener is fetched by next()
        // before its ContentItemNotifier is built around the same ResultCode.
        for(Iterator iterator = changeListeners.iterator(); iterator.hasNext(); notifyListener(new ContentItemNotifier(itemreadycallback, resultcode, changeListeners)))
            itemreadycallback = (ContentProvisioningTask.ItemReadyCallback)iterator.next();

    }

    @Override
    public void onStart()
    {
        // Removes this task from three of its own listener sets; the other three are left
        // untouched here.
        stateListeners.removeListener(this);
        completionListeners.removeListener(this);
        itemListeners.removeListener(this);
    }

    @Override
    public void onCompleted()
    {
        ContentProvisioningTask.CompletionCallback taskdonecallback;
        // Same pattern as onItemReady: one ContentStateNotifier per listener in eventListeners,
        // with no data attached.
        for(Iterator iterator = eventListeners.iterator(); iterator.hasNext(); notifyListener(new ContentStateNotifier(taskdonecallback, eventListeners)))
            taskdonecallback = (ContentProvisioningTask.CompletionCallback)iterator.next();

    }

    /**
     * Listeners fed by onItemReady.
     */
    public final ListenerSet<ContentProvisioningTask.ItemReadyCallback> changeListeners = new ListenerSet<>();
    public List<LabelledItem> contentItems;
    /**
     * Listeners fed by onCompleted.
     */
    public final ListenerSet<ContentProvisioningTask.CompletionCallback> eventListeners = new ListenerSet<>();
    /**
     * Listeners fed by onContentsLoaded.
     */
    public final ListenerSet<ContentProvisioningTask.ContentsLoadedCallback> listListeners = new ListenerSet<>();
    public final ContentProvisioningListener provisionService;
    public final ListenerSet<ContentProvisioningTask.ItemUpdatedCallback> stateListeners = new ListenerSet<>();
    public final ListenerSet<ContentProvisioningTask.CancelCallback> completionListeners = new ListenerSet<>();
    public final ListenerSet<ContentProvisioningTask.ContentsUpdatedCallback> itemListeners = new ListenerSet<>();

    /**
     * Event that calls onCompleted on one listener; the base event receives both the set and the
     * callback.
     */
    public static class ContentStateNotifier extends ListenerSet.ListenerEvent<ContentProvisioningTask.CompletionCallback>
    {

        @Override
        public void execute()
        {
            callback.onCompleted();
        }

        public final ContentProvisioningTask.CompletionCallback callback;

        public ContentStateNotifier(ContentProvisioningTask.CompletionCallback taskdonecallback, ListenerSet<ContentProvisioningTask.CompletionCallback> listenerset)
        {
            super(listenerset, taskdonecallback);
            callback = taskdonecallback;
        }
    }


    /**
     * Event that passes the captured ResultCode to one listener's onItemReady.
     */
    public static class ContentItemNotifier extends ListenerSet.ListenerEvent<ContentProvisioningTask.ItemReadyCallback>
    {

        @Override
        public void execute()
        {
            callback.onItemReady(result);
        }

        public final ContentProvisioningTask.ItemReadyCallback callback;
        public final ResultCode result;

        public ContentItemNotifier(ContentProvisioningTask.ItemReadyCallback itemreadycallback, ResultCode resultcode, ListenerSet<ContentProvisioningTask.ItemReadyCallback> listenerset)
        {
            super(listenerset, itemreadycallback);
            callback = itemreadycallback;
            result = resultcode;
        }
    }


    /**
     * Event that passes its list, the per-listener copy, to one listener's onContentsLoaded.
     */
    public static class ContentListNotifier extends ListenerSet.ListenerEvent<ContentProvisioningTask.ContentsLoadedCallback>
    {

        @Override
        public void execute()
        {
            callback.onContentsLoaded(items);
        }

        public final ContentProvisioningTask.ContentsLoadedCallback callback;
        public final List<LabelledItem> items;

        public ContentListNotifier(ContentProvisioningTask.ContentsLoadedCallback contentsloadedcallback, List<LabelledItem> list, ListenerSet<ContentProvisioningTask.ContentsLoadedCallback> listenerset)
        {
            super(listenerset, contentsloadedcallback);
            callback = contentsloadedcallback;
            items = list;
        }
    }

}
