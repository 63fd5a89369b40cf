/*
 * Connects an indexer obtained as a RouteListenerRegistry to IndexResultListener and
 * IndexStatusListener clients. addResultListener wraps each client in a PendingResultNotifier and
 * registers it with the indexer. Deliveries are stored and posted, and when the posted event
 * executes, the share entries are converted to CommunityPoiRecord items and passed to onIndexed.
 * addStatusListener hands the indexer a SearchResultHandler, which posts a ResultsUpdater that
 * writes converted records into a list screen. release marks the task closed and unregisters the
 * notifiers kept in pending.
 */
package app.tasks;

import com.obsatro.navui.taskkit.location.FtsIndexingTask;

import app.core.ListenerSet;
import app.core.Place2;
import app.search3.IndexState;
import app.search3.IndexableItem;
import app.screens.MyPlacesListScreen;
import app.task.listener.ShareListener;
import app.route.manager.LocationInfoManager;
import app.route.manager.RouteListenerRegistry;
import app.route.poi.PoiRepository;
import app.map.events.MapManagerCoordinator;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class FtsIndexingTaskImpl extends BaseTask implements FtsIndexingTask {
   /**
    * Set by release. ResultsUpdater checks it, so screen updates posted before release are
    * skipped.
    */
   public final AtomicBoolean closed = new AtomicBoolean(false);
   public final RouteListenerRegistry ftsIndexer;
   public final LocationInfoManager locationInfoManager;
   public final ListenerSet<IndexResultListener> listeners = new ListenerSet<>();
   /**
    * Maps each result listener to its notifier so that removeResultListener can find the object
    * registered with the indexer.
    */
   public final Map<IndexResultListener, PendingResultNotifier> pending = new HashMap<>();

   @Override
   public void onStart() {
   }

   @Override
   public void addStatusListener(IndexStatusListener statusListener) {
      // Each call creates a new SearchResultHandler, whose results post a ResultsUpdater for
      // statusListener.
      FtsIndexingTaskImpl.SearchResultHandler handler = new FtsIndexingTaskImpl.SearchResultHandler(statusListener);
      this.ftsIndexer.updateRouteOptions(handler);
   }

   @Override
   public void removeResultListener(IndexResultListener resultListener) {
      // A listener that was never added yields null, and the call does nothing.
      FtsIndexingTaskImpl.PendingResultNotifier notifier = this.pending.remove(resultListener);
      if (notifier != null) {
         this.listeners.removeListener(notifier.item);
         this.ftsIndexer.removeListener(notifier);
      }

   }

   @Override
   public void release() {
      super.release();
      // closed is set after the base release; the notifiers still held in pending are then
      // detached from the indexer one by one.
      this.closed.set(true);
      this.listeners.listeners.clear();

      for (FtsIndexingTaskImpl.PendingResultNotifier notifier : this.pending.values()) {
         this.listeners.removeListener(notifier.item);
         this.ftsIndexer.removeListener(notifier);
      }

   }

   @Override
   public void addResultListener(IndexResultListener resultListener) {
      FtsIndexingTaskImpl.PendingResultNotifier notifier = new FtsIndexingTaskImpl.PendingResultNotifier(this.listeners, resultListener);
      // Adding the same listener twice replaces its map entry, so removeResultListener can then
      // remove only the newer notifier.
      this.pending.put(resultListener, notifier);
      this.listeners.addListener(notifier.item);
      // The notifier joins the listener set before the indexer is able to deliver to it.
      this.ftsIndexer.addListener(notifier);
   }

   @Override
   public void indexEntries(List<IndexableItem> entries) {
      this.ftsIndexer.setSegments(entries);
   }

   @Override
   public String getMscTagPrefix() {
      return "TaskKit.Task.FtsIndexingTask";
   }

   public FtsIndexingTaskImpl(TaskContext taskContext) {
      super(taskContext);
      this.ftsIndexer = ((MapManagerCoordinator)taskContext.taskRegistry).getManager(RouteListenerRegistry.class);
      this.locationInfoManager = ((MapManagerCoordinator)taskContext.taskRegistry).getManager(LocationInfoManager.class);
   }

   /**
    * Adapts one ShareEntry to IndexableItem. getLocation and toString resolve entry.timestamp
    * through getCategoryById on every call and do not keep the result.
    */
   public static final class CommunityPoiRecord implements IndexableItem {
      public final PoiRepository categoryResolver;
      public final ShareListener.ShareEntry entry;

      @Override
      public Place2 getLocation() {
         return this.categoryResolver.getCategoryById(this.entry.timestamp);
      }

      @Override
      public IndexState getIndexState() {
         return this.entry.type;
      }

      @Override
      public String getTitle() {
         return this.entry.name;
      }

      @Override
      public String getSubtitle() {
         return this.entry.address;
      }

      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append("CommunityPoiRecord Name ");
         builder.append(this.entry.name);
         builder.append(" Location ");
         builder.append(this.entry.address);
         builder.append(" Status ");
         builder.append(this.entry.type);
         builder.append(" Category ID ");
         builder.append(this.entry.timestamp);
         builder.append(" PoiCategory ");
         builder.append(this.categoryResolver.getCategoryById(this.entry.timestamp));
         return builder.toString();
      }

      public CommunityPoiRecord(ShareListener.ShareEntry entry, PoiRepository categoryResolver) {
         this.entry = entry;
         this.categoryResolver = categoryResolver;
      }
   }

   public final class PendingResultNotifier extends ListenerSet.ListenerEvent<IndexResultListener> implements RouteListenerRegistry.RouteListener {
      /**
       * Holds the latest delivered list. execute reads it when the posted event runs, so a second
       * delivery before then replaces the first.
       */
      public List<ShareListener.ShareEntry> results;

      public PendingResultNotifier(ListenerSet<IndexResultListener> listenerSet, IndexResultListener listener) {
         super(listenerSet, listener);
      }

      @Override
      public void onRoutesReceived(List<ShareListener.ShareEntry> entries) {
         this.results = entries;
         // The event is posted with the listener set as token; entries are converted to records
         // only when execute runs.
         FtsIndexingTaskImpl.this.postRunnable(this, FtsIndexingTaskImpl.this.listeners);
      }

      @Override
      public void execute() {
         // Sized to the result count. For example, 4 entries give 4 CommunityPoiRecord objects,
         // handed to onIndexed in the same order.
         ArrayList<IndexableItem> records = new ArrayList<>(this.results.size());

         for (ShareListener.ShareEntry entry : this.results) {
            records.add(new FtsIndexingTaskImpl.CommunityPoiRecord(entry, FtsIndexingTaskImpl.this.locationInfoManager));
         }

         this.item.onIndexed(records);
      }
   }

   /**
    * Writes converted records into the status listener's screen when run, unless the task has been
    * released by then.
    */
   public final class ResultsUpdater implements Runnable {
      public final List<IndexableItem> records;
      public final IndexStatusListener listener;

      @Override
      public void run() {
         if (!FtsIndexingTaskImpl.this.closed.get()) {
            IndexStatusListener listener = this.listener;
            List<IndexableItem> records = this.records;
            // The status listener must be a MyPlacesListScreen; any other type fails this cast.
            MyPlacesListScreen screen = (MyPlacesListScreen)listener;
            Objects.requireNonNull(screen);
            // The screen only rebuilds its list when the first non-empty result arrives.
            boolean firstResults;
            // For example, an empty screen list and 3 records set firstResults and the list is
            // rebuilt, while a screen already holding 2 items and 5 new records only swaps the
            // stored list.
            if (!records.isEmpty() && screen.poiCategoryItems.isEmpty()) {
               firstResults = true;
            } else {
               firstResults = false;
            }

            screen.poiCategoryItems = records;
            if (firstResults) {
               screen.addPoiCategoryItems();
               screen.adapter.notifyDataSetChanged();
               screen.adapter.setNotifyOnChange(true);
            }
         }

      }

      public ResultsUpdater(List<ShareListener.ShareEntry> entries, IndexStatusListener listener) {
         // Conversion happens here, on the thread that calls onShareList, not when the runnable
         // runs.
         this.records = new ArrayList<>(entries.size());

         for (ShareListener.ShareEntry entry : entries) {
            this.records.add(new FtsIndexingTaskImpl.CommunityPoiRecord(entry, FtsIndexingTaskImpl.this.locationInfoManager));
         }

         this.listener = listener;
      }
   }

   public final class SearchResultHandler implements ShareListener.ShareListCallback {
      public final IndexStatusListener listener;

      public SearchResultHandler(IndexStatusListener listener) {
         this.listener = listener;
      }

      @Override
      public void onShareList(List<ShareListener.ShareEntry> entries) {
         if (DebugFlags.DEBUG_UI) {
            for (ShareListener.ShareEntry entry : entries) {
               String name = entry.name;
            }
         }

         // Posted with this handler as token; onShareListDone does nothing.
         FtsIndexingTaskImpl.this.postRunnable(FtsIndexingTaskImpl.this.new ResultsUpdater(entries, this.listener), this);
      }

      @Override
      public void onShareListDone() {
      }
   }
}
