/*
 * Keeps a local, searchable index of device contacts in step with the contacts provider, and
 * serves queries and address edits against it. setEnabled checks the contacts permission, then
 * moves the shared SyncState from UNINITIALIZED or RELEASED to INITIALIZING and starts
 * InitSearchStoresTask on its own thread. Contact changes and theme-setting changes call resync,
 * which restarts synchronization only from SYNCHRONIZING or READY. Searches run on the
 * single-thread executor created in setEnabled and deliver to the handler on the main thread,
 * while createResults writes edited addresses back to the provider and re-reads the indexed item.
 * deactivate tears this down and moves to RELEASED.
 */
package app.contacts.search.sync;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.TextUtils;

import app.core.GeoCoderException;
import app.core.GeoPoint;
import app.image.generator.task.GeneratorContract;
import app.map.cache.MapCacheStore;
import app.map.cache.MapIconCache;
import app.map.cache.MapStoreHost;
import app.permission.PermissionRequest;
import app.reporting.ReportController;
import app.screens2.AppUtils;
import app.screens2.AppUtilsKt;
import app.search.contacts2.ContactSearchLoader;
import app.search.contacts2.ContactSearchSource;
import app.search.contacts2.ContactSearchSource.UpdateResult;
import app.search.db.SearchItemStore;
import app.search.db.SearchQuery2;
import app.search.mobile.AddressLoader;
import app.search.mobile.ContactSearchProvider;
import app.search.mobile.ExclusiveState;
import app.search.mobile.MobileSearchAddress;
import app.search.mobile.MobileSearchItem;
import app.search.mobile.MobileSearchProvider;
import app.search.mobile.BaseSearchProvider;
import app.search.mobile.SearchStateObserver;
import app.search.store.SearchStore;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.settings.ReportSink;
import app.util.BoundingBox;
import search.provider.FavouriteMapper;
import search.provider.SearchSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Observable;

public class ContactsSearchController extends BaseSearchProvider {

    /**
     * Lifecycle of the controller. Searches run in SYNCHRONIZING and READY, isEnabled and
     * createResults require READY, and setEnabled may only start from UNINITIALIZED or RELEASED.
     */
    public enum SyncState {
        UNINITIALIZED,
        INITIALIZING,
        SYNCHRONIZING,
        READY,
        RELEASED
    }

    /**
     * Single-thread executor created in setEnabled and used as the RxJava scheduler for searches;
     * set to null in deactivate.
     */
    public ExecutorService executor;
    public SearchStore searchIndex;
    public ContactSearchSource dataStore;
    /**
     * SyncTasks currently running. Each task adds itself in start and is removed on the main
     * thread once its thread ends; cancelTasks scans this set.
     */
    public final Set<SyncTask> tasks = new HashSet<>();
    /**
     * Starts as the empty disposable so activate can dispose it before any search has run;
     * runSearch replaces it with each new subscription.
     */
    public io.reactivex.disposables.Disposable activeSubscription = io.reactivex.internal.disposables.EmptyDisposable.INSTANCE;
    public ReadContactsPermissionRequest permissionRequest;
    /**
     * Set only after registerContentObserver succeeds, so deactivate unregisters only an observer
     * that was actually registered.
     */
    public boolean observerRegistered = false;
    public final ContactsChangeObserver contactsObserver = new ContactsChangeObserver();
    public ContactsSearchController.ThemeSettingListener themeListener;
    /**
     * Shared lifecycle state. Changes go through transitionIfIn, so a transition happens only from
     * the listed states; its listener is attached only while the controller is enabled.
     */
    public final ExclusiveState<SyncState> state = new ExclusiveState<>(SyncState.UNINITIALIZED);
    public final StateChangeListener stateListener = new StateChangeListener(this);
    public final ReportSink logger;
    /**
     * Passed to each ContactPhotoTask by ItemSyncTask.
     */
    public final SearchSource itemCache = new SearchSource();


    public ContactsSearchController(Context context, MapStoreHost app, GeneratorContract themeSource, ReportSink logger) {
        super(context, app, themeSource);
        this.logger = logger;
    }

    @Override
    public void activate() {
        // Clearing the handler and disposing the pending subscription stops an earlier search from
        // delivering results to a handler that has been replaced or released.
        this.handler = null;
        activeSubscription.dispose();
    }

    @Override
    public void deactivate() {
        if (observerRegistered) {
            this.context.getContentResolver().unregisterContentObserver(contactsObserver);
        }
        // Only the first deactivate from a live state does the teardown; a second call finds
        // RELEASED and skips it.
        if (state.transitionIfIn(EnumSet.of(SyncState.UNINITIALIZED, SyncState.INITIALIZING, SyncState.SYNCHRONIZING, SyncState.READY), SyncState.RELEASED)) {
            synchronized (state.lock) {
                // Detached under the state lock so later transitions no longer reach
                // stateListener.
                state.listener = null;
            }
            activate();

            if (executor != null) {
                // shutdown still runs work already queued, so ShutdownTask executes on the worker
                // thread after any queued search, before the executor stops taking new work.
                executor.submit(new ShutdownTask(this));
                executor.shutdown();
                executor = null;
            }

            if (this.permissionRequest != null) {
                this.permissionRequest.host.removeReport(this.permissionRequest);
                this.permissionRequest = null;
            }

            if (this.themeListener != null) {
                ((ContactSearchProvider) this.settings).app.getNavigationHost().getSettings("com.obsatro.navui.settings").removeListener(themeListener, "com.obsatro.navui.setting.themeid");
                this.themeListener = null;
            }
        }
    }

    @Override
    public void setEnabled(boolean enableActiveSync) {
        NavigationHost host = ((ContactSearchProvider) this.settings).app.getNavigationHost();
        ReportController controller = host.getViewModel(ReportController.class);
        // Without an entry for the contacts permission, a request is made instead; its
        // performRequest re-enters this method.
        if (!controller.hasEntry("android.permission.READ_CONTACTS")) {
            this.permissionRequest = new ReadContactsPermissionRequest(controller);
            this.permissionRequest.request();
        } else {
            // The transition guards against a second start: from INITIALIZING, SYNCHRONIZING or
            // READY this call does nothing.
            if (state.transitionIfIn(EnumSet.of(SyncState.UNINITIALIZED, SyncState.RELEASED), SyncState.INITIALIZING)) {
                executor = Executors.newSingleThreadExecutor();
                synchronized (state.lock) {
                    state.listener = stateListener;
                }

                this.themeListener = new ThemeSettingListener();
                host.getSettings("com.obsatro.navui.settings").addListener(this.themeListener, "com.obsatro.navui.setting.themeid");

                try {
                    // notifyForDescendants is true, so changes under any contact URI reach
                    // contactsObserver. If registration throws SecurityException, the task chain
                    // is not started and the state stays INITIALIZING.
                    this.context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, this.contactsObserver);
                    this.observerRegistered = true;
                    // InitSearchStoresTask creates dataStore and searchIndex on its own thread;
                    // InitializeCheckTask, given enableActiveSync, runs as its callback on the
                    // main thread.
                    new InitSearchStoresTask(this).start(new InitializeCheckTask(this, enableActiveSync));
                } catch (SecurityException e) {
                    this.logger.reportException(e);
                }
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return state.isCurrent(SyncState.READY);
    }

    @Override
    public void setResultsHandler(SearchStateObserver handler) {
        // Disposes any search still running for the previous handler before the new one is set and
        // queried.
        activate();
        this.handler = handler;
        runSearch();
    }

    @Override
    public MapIconCache createResults(MapIconCache item) {
        // Edits are accepted only once synchronization has finished; in any other state the method
        // returns null.
        if (!this.state.isCurrent(SyncState.READY)) return null;

        boolean allResultsValid = false;
        // The item qualifies only when it comes from this provider, is a MobileSearchItem and
        // every address is a MobileSearchAddress with no repeated object or id. For example, ids
        // 4, 7, 4 fail at the third address, while an empty list passes.
        if (item.getString("Provider id").equals("search_provider_contacts")) {
            if (item instanceof MobileSearchItem) {

                HashSet<MapCacheStore> addr = new HashSet<>();
                HashSet<Long> ids = new HashSet<>();

                allResultsValid = true;
                for (MapCacheStore address : (List<MapCacheStore>) item.getObject("Addresses")) {

                    if (!(address instanceof MobileSearchAddress) || !addr.add(address) || !ids.add(((MobileSearchAddress) address).getId())) {
                        allResultsValid = false;
                        break;
                    }
                }
            }
        }

        if (!allResultsValid) return null;
        MobileSearchItem userEdited = (MobileSearchItem) item;
        // Resolving below runs on this copy with its favourite state reset.
        MobileSearchItem copy = AppUtilsKt.copyAddressSearchItem(userEdited);

        FavouriteMapper.resetFavourites(copy);

        AddressLoader pageTag = (AddressLoader) this.settings.getStore();

        // Resolves the copy through the address loader. An interrupt (restored) or a geocoder
        // failure aborts the edit with null, and the loader's disposables are cleared either way.
        try {
            pageTag.subscribe(copy);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (GeoCoderException e) {
            return null;
        } finally {
            pageTag.disposables.clear();
        }

        // write the edited addresses back to the contacts provider
        ContactSearchLoader loader = (ContactSearchLoader) this.dataStore;
        UpdateResult updateResult = UpdateResult.INVALID;
        MobileSearchItem storedItem;
        try {
            // The stored contact is needed to tell updates from inserts. An interrupt here leaves
            // it null, so the result stays INVALID and null is returned.
            storedItem = loader.loadContact(copy.getId());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            storedItem = null;
        }
        if (storedItem != null) {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            List<MobileSearchAddress> newAddresses = new LinkedList<>(copy.getAddresses());
            // Pairs each stored address with the edited address of the same id. A changed pair
            // becomes an update of that data row and an unchanged pair produces nothing. Both
            // cases remove the edited address, so only unmatched ones, such as the -1 ids from
            // createItem, remain for insertion.
            for (MobileSearchAddress oldAddress : storedItem.getAddresses()) {
                Iterator<MobileSearchAddress> iterator = newAddresses.iterator();
                while (iterator.hasNext()) {
                    MobileSearchAddress newAddress = iterator.next();
                    if (oldAddress.getId() == newAddress.getId()) {
                        if (!AppUtilsKt.isSameAddress(oldAddress, newAddress, false)) {
                            ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                                    .withSelection("_id = ? ", new String[]{String.valueOf(newAddress.getId())});
                            loader.writeAddressValues(builder, newAddress);
                            operations.add(builder.build());
                        }
                        iterator.remove();
                        break;
                    }
                }
            }

            boolean prepared = true;
            if (!newAddresses.isEmpty()) {
                // addresses without a matching row are inserted into a writable raw contact, a Google one if present
                HashMap<String, Long> rawContactIds = new HashMap<>();
                Cursor cursor = loader.context.getContentResolver()
                        .query(ContactsContract.RawContacts.CONTENT_URI, ContactSearchLoader.RAW_CONTACT_COLUMNS,
                        "contact_id = ? AND deleted != 1 AND raw_contact_is_read_only != 1 AND raw_contact_is_user_profile != 1",
                        new String[]{String.valueOf(copy.getId())}, null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            // Keyed by account type, so of several raw contacts with one account
                            // type, only the last row read is kept.
                            rawContactIds.put(cursor.getString(ContactSearchLoader.ACCOUNT_TYPE_INDEX), cursor.getLong(ContactSearchLoader.RAW_CONTACT_ID_INDEX));
                        }
                    } finally {
                        cursor.close();
                    }
                }
                // With no writable raw contact, the new addresses cannot be stored. prepared turns
                // false and the whole edit stays INVALID, even if updates were built.
                if (rawContactIds.isEmpty()) {
                    prepared = false;
                } else {
                    Long googleRawContactId = rawContactIds.get("com.google");
                    // Without that account type, the first value in HashMap iteration is used,
                    // which has no defined order.
                    long rawContactId = googleRawContactId != null ? googleRawContactId : rawContactIds.values().iterator().next();
                    for (MobileSearchAddress address : newAddresses) {
                        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValue("raw_contact_id", String.valueOf(rawContactId))
                                .withValue("mimetype", "vnd.android.cursor.item/postal-address_v2")
                                .withValue("data2", String.valueOf(address.getLabelId()));
                        loader.writeAddressValues(builder, address);
                        operations.add(builder.build());
                    }
                }
            }

            if (prepared) {
                // Nothing to write means the edit matched the stored contact. This gives
                // REJECTED_EQUALS, which still refreshes the local index below.
                if (operations.isEmpty()) {
                    updateResult = UpdateResult.REJECTED_EQUALS;
                } else {
                    try {
                        // All updates and inserts are applied in one batch to the contacts
                        // authority.
                        loader.context.getContentResolver().applyBatch("com.android.contacts", operations);
                        updateResult = UpdateResult.UPDATED;
                    } catch (RemoteException | OperationApplicationException e) {
                        // a failed batch leaves the result INVALID
                        this.logger.reportException(e);
                    }
                }
            }
        }

        copy.activate();

        if (updateResult.equals(UpdateResult.INVALID)) return null;

        SearchStore store = this.searchIndex;
        // Indexed item as it was before the edit; it is used by mergeItem and to decide below
        // whether anything changed.
        MobileSearchItem previousItem = ((SearchItemStore) store).getById(userEdited.getId());

        // read the contact back, retrying up to 10 times when interrupted and restoring the interrupt afterwards
        long contactId = userEdited.getId();
        // Taking and clearing any pending interrupt first lets loadContact run even after an
        // earlier step restored the flag. Each interrupt during loading is cleared and the load
        // retried. For example, interrupts on the first two attempts give success on the third,
        // and the flag is set again afterwards.
        boolean interrupted = Thread.interrupted();
        MobileSearchItem loadedItem = null;
        for (int attempt = 0; attempt < 10; attempt++) {
            try {
                loadedItem = ((ContactSearchLoader) this.dataStore).loadContact(contactId);
                break;
            } catch (InterruptedException e) {
                Thread.interrupted();
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }

        // Null when all ten attempts were interrupted or the contact could not be loaded, even
        // though the provider may already have been written.
        if (loadedItem == null) return null;
        // mergeItem is given the reloaded contact, a fresh favourite-reset copy of the caller's
        // item and the previous index entry; loadedItem is what gets saved below.
        copy = AppUtilsKt.copyAddressSearchItem(userEdited);
        FavouriteMapper.resetFavourites(copy);
        AppUtils.mergeItem(loadedItem, copy, previousItem);

        // After a provider write, the item goes through saveItem and is then saved to the index,
        // even when saveItem was interrupted.
        if (updateResult.equals(UpdateResult.UPDATED)) {
            try {
                AppUtils.saveItem(pageTag, loadedItem);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                pageTag.disposables.clear();
            }


            if (previousItem != null) {
                ((SearchItemStore) this.searchIndex).save(loadedItem);
            } else {
                ((SearchItemStore) this.searchIndex).save(loadedItem);
            }
        } else if (updateResult.equals(UpdateResult.REJECTED_EQUALS)) {
            // With nothing written, an indexed item is re-saved only if the reloaded contact
            // differs from it; an item not yet indexed is saved directly.
            if (previousItem != null) {

                boolean addrChanged = true;
                // If isSameItem is false, addrChanged stays true. Otherwise each reloaded address
                // must find a strictly equal address with the same id in the previous item, and
                // none may be left over. For example, reloaded ids 1 and 2 against previous ids 1,
                // 2 and 3 leave 3 unmatched, so the item is saved again.
                if (AppUtilsKt.isSameItem(loadedItem, previousItem)) {
                    addrChanged = false;
                    LinkedList<MobileSearchAddress> updateAddrs = new LinkedList<MobileSearchAddress>(previousItem.getAddresses());

                    for (MobileSearchAddress addrInOld : loadedItem.getAddresses()) {
                        boolean changeProcessed = false;
                        Iterator<MobileSearchAddress> iterator = updateAddrs.iterator();
                        while (iterator.hasNext()) {
                            MobileSearchAddress addrInNew = iterator.next();
                            if (addrInOld.getId() == addrInNew.getId()) {
                                if (AppUtilsKt.isSameAddress(addrInOld, addrInNew, true)) {
                                    changeProcessed = true;
                                    iterator.remove();
                                }
                                break;
                            }
                        }
                        if (!changeProcessed) {
                            addrChanged = true;
                            break;
                        }
                    }
                    addrChanged |= !updateAddrs.isEmpty();
                }

                if (addrChanged) {
                    try {
                        AppUtils.saveItem(pageTag, loadedItem);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    } finally {
                        pageTag.disposables.clear();
                    }


                    ((SearchItemStore) this.searchIndex).save(loadedItem);
                }
            } else {
                ((SearchItemStore) this.searchIndex).save(loadedItem);
            }
        }

        // The caller gets the version read back from the index; a missing entry here is treated as
        // a broken invariant. Favourites are then applied to each of its addresses.
        MobileSearchItem result = ((SearchItemStore) searchIndex).getById(loadedItem.getId());
        if (result == null) {
            throw new IllegalStateException("Could not retrieve updated item from local cache during update process");
        } else if (result.getAddresses() != null) {

            for (MobileSearchAddress address : result.getAddresses()) {

                FavouriteMapper.applyFavourite(address, result);
            }
        }
        return result;
    }

    void runSearch() {
        // Works on a local copy of the handler field for the rest of the method.
        SearchStateObserver handler = this.handler;
        if (handler != null) {
            long start = System.nanoTime();

            // In any state other than SYNCHRONIZING or READY, the handler is told the controller
            // is not initialized instead.
            if (state.isInSet(EnumSet.of(SyncState.SYNCHRONIZING, SyncState.READY))) {

                SearchStore store = this.searchIndex;

                MobileSearchProvider.ProviderStateListener listener = (MobileSearchProvider.ProviderStateListener) handler;
                String querystring = listener.query;
                BoundingBox bounds = listener.viewController;
                SearchItemStore itemStore = (SearchItemStore) store;

                SearchQuery2.QueryBuilder builder = new SearchQuery2.QueryBuilder();
                // With bounds, addresses are limited to the south-west to north-east box in E6
                // integer coordinates and to resolved addresses, with the resolved flag bound as
                // "1". Without bounds, the query is made distinct instead.
                if (bounds != null) {
                    builder.addressConditions.add("SearchAddress.latitude >= ? AND SearchAddress.latitude <= ? AND SearchAddress.longitude >= ? AND SearchAddress.longitude <= ?");
                    GeoPoint southWest = bounds.getSouthWest();
                    GeoPoint northEast = bounds.getNorthEast();
                    String[] boundsArgs = new String[4];
                    boundsArgs[0] = String.valueOf(southWest.getLatitudeE6());
                    boundsArgs[1] = String.valueOf(northEast.getLatitudeE6());
                    boundsArgs[2] = String.valueOf(southWest.getLongitudeE6());
                    boundsArgs[3] = String.valueOf(northEast.getLongitudeE6());
                    Collections.addAll(builder.addressArgs, boundsArgs);
                    builder.addressConditions.add(SearchQuery2.ADDRESS_RESOLVED_SELECTION);
                    builder.addressArgs.add(Long.toString(1L));
                } else {
                    builder.distinct = true;
                }
                // A non-empty query adds a name LIKE condition plus an address LIKE alternative;
                // for "ann" both are bound to "%ann%", matching the text anywhere. A null or empty
                // query adds no text condition.
                if (!TextUtils.isEmpty(querystring)) {
                    builder.itemConditions.add(SearchQuery2.ITEM_NAME_SELECTION);
                    builder.itemArgs.add("%" + querystring + "%");
                    builder.itemAlternatives.add("SearchAddress.address LIKE ?");
                    builder.alternativeArgs.add("%" + querystring + "%");
                }

                // The second argument tells the store whether bounds are in use; rows are mapped
                // through FavouriteMapper.ITEM_MAPPER.
                Observable query = itemStore.query(builder.build(), bounds != null).map(FavouriteMapper.ITEM_MAPPER);
                ExecutorService search = executor;
                // The query runs on the controller's single worker thread. Rows are collected into
                // one list and delivered on the main thread, with SearchCompleteLogger measuring
                // from start.
                io.reactivex.Single results = query
                    .subscribeOn(io.reactivex.schedulers.Schedulers.from(search))
                    .toList()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSuccess(new SearchCompleteLogger(handler, start));
                io.reactivex.disposables.Disposable observer = results.subscribe(new SearchResultsConsumer(handler, ((ContactSearchLoader) this.dataStore).resultCount));
                // Kept so that the next activate, from setResultsHandler or deactivate, can
                // dispose it.
                activeSubscription = observer;
                return;
            }

            SearchStateObserver.SearchState2 reason = SearchStateObserver.SearchState2.CONTROLLER_NOT_INITIALIZED;
            ((MobileSearchProvider.ProviderStateListener) handler).onStateChanged(reason);
        }
    }
    
    /**
     * Callers must move the state to SYNCHRONIZING first, as resync does. SynchronizingToReady is
     * the callback run on the main thread when ContactSearchSync ends.
     */
    void startSynchronization() {
        if (!state.isCurrent(ContactsSearchController.SyncState.SYNCHRONIZING)) {
            throw new IllegalStateException("State must be transitioned to " + ContactsSearchController.SyncState.SYNCHRONIZING + " before starting the synchronization");
        }
        (new ContactSearchSync(this)).start(new SynchronizingToReady(this));
    }

    private void cancelTasks(Class<? extends SyncTask> taskClass) {
        Set<SyncTask> set = new HashSet<>(tasks);

        for (SyncTask task : set) {
            // isAssignableFrom matches when the task's runtime class is taskClass itself or one of
            // its supertypes. Cancelling only interrupts the thread; the task leaves tasks once
            // its runner posts completion.
            if (task.getClass().isAssignableFrom(taskClass)) {
                task.cancel();
            }
        }
    }

    @Override
    public void refresh() {
        if (this.state.isInSet(EnumSet.of(SyncState.SYNCHRONIZING, SyncState.READY))) {
            // A running cleanup is interrupted before a new one starts; the new one has no
            // callback.
            this.cancelTasks(StaleItemCleanupTask.class);
            (new StaleItemCleanupTask(this)).start(null);
        }

    }

    @Override
    public MapCacheStore createItem(MapIconCache item) {
        if (!(item instanceof MobileSearchItem)) {
            throw new IllegalArgumentException("Item does not belong to this controller, it should be instance of MobileSearchItem");
        }

        // A new address gets id -1 and label 1. createResults pairs addresses with stored rows by
        // id, so an address with no matching stored id is inserted rather than updated.
        MobileSearchAddress address = new MobileSearchAddress(-1L);
        address.setLabelId(1);

        FavouriteMapper.applyFavourite(address, (MobileSearchItem)item);
        return address;
    }

    public class ReadContactsPermissionRequest extends PermissionRequest {

        public ReadContactsPermissionRequest(ReportController controller) {
            super(controller);
        }

        @Override
        public void performRequest() {
            // Removes the report and forgets the request, then retries setEnabled only if the
            // controller is not already starting or running.
            host.removeReport(this);
            permissionRequest = null;
            if (state.isInSet(EnumSet.of(SyncState.UNINITIALIZED, SyncState.RELEASED))) {
                setEnabled(true);
            }
        }

        @Override
        public String getPermission() {
            return "android.permission.READ_CONTACTS";
        }
    }

    public class ContactsChangeObserver extends ContentObserver {

        public ContactsChangeObserver() {
            // With a null handler, onChange is called on whichever thread delivers the
            // notification. The work is therefore posted to the main looper, where SyncTask.start
            // and cancel must run.
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            if (!selfChange) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> resync(ContactsSearchController.this));
            }

        }

        @Override
        public boolean deliverSelfNotifications() {
            return false;
        }
    }

    /**
     * Restarts synchronization only from SYNCHRONIZING or READY: a running ContactSearchSync is
     * interrupted, the state is set to SYNCHRONIZING and a new sync starts. In UNINITIALIZED,
     * INITIALIZING or RELEASED the call does nothing.
     */
    public static void resync(ContactsSearchController controller) {
        EnumSet<SyncState> set = EnumSet.of(SyncState.SYNCHRONIZING, SyncState.READY);
        if (controller.state.isInSet(set)) {
            controller.cancelTasks(ContactSearchSync.class);
            controller.state.transitionIfIn(set, SyncState.SYNCHRONIZING);
            controller.startSynchronization();
        }
    }

    /**
     * Registered for the theme id setting while enabled; a change rebuilds the index through
     * resync.
     */
    public class ThemeSettingListener implements PreferenceStore.PreferenceChangeListener {
        @Override
        public void onSettingChanged(PreferenceStore preferenceStore, String key) {
            resync(ContactsSearchController.this);
        }
    }
}
