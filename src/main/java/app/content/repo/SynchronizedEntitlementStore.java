/*
 * Wraps another EntitlementStore and forwards every call to it, serializing access with two
 * separate monitors. Entitlement reads and writes (insert, update, save, delete, clear and the
 * getters) hold listLock, while setting reads and writes hold stringLock, so a settings call never
 * waits on an entitlement call. Listener registration, isReady and shutdown reach the delegate
 * without any lock, so they can run alongside a locked operation.
 */
package app.content.repo;

import app.core.model.Content;

import java.util.EnumSet;
import java.util.List;

public class SynchronizedEntitlementStore implements EntitlementStore {
    public final EntitlementStore delegate;
    /**
     * Guards every entitlement operation for the length of one delegate call, so a caller's
     * sequence of several calls can interleave with other threads' calls.
     */
    public final Object listLock = new Object();
    /**
     * Guards getSetting, putSetting and removeSetting only, independent of listLock.
     */
    public final Object stringLock = new Object();

    public SynchronizedEntitlementStore(EntitlementStore entitlementStore) {
        this.delegate = entitlementStore;
    }

    @Override
    public void putSetting(String str, String str2) {
        synchronized (this.stringLock) {
            this.delegate.putSetting(str, str2);
        }
    }

    @Override
    public void insertEntitlements(List<Content> list) {
        synchronized (this.listLock) {
            this.delegate.insertEntitlements(list);
        }
    }

    @Override
    public void updateEntitlements(List<Content> list) {
        synchronized (this.listLock) {
            this.delegate.updateEntitlements(list);
        }
    }

    @Override
    public String getSetting(String str) {
        String setting;
        synchronized (this.stringLock) {
            setting = this.delegate.getSetting(str);
        }
        return setting;
    }

    @Override
    public void deleteEntitlements(List<Content> list) {
        synchronized (this.listLock) {
            this.delegate.deleteEntitlements(list);
        }
    }

    @Override
    public void addListener(StoreListener storeListener) {
        this.delegate.addListener(storeListener);
    }

    @Override
    public List<Content> getEntitlements(EnumSet<Content.ContentType> enumSet) {
        List<Content> entitlements;
        // The list reference is returned after the lock is released, so the caller works with it
        // outside listLock.
        synchronized (this.listLock) {
            entitlements = this.delegate.getEntitlements(enumSet);
        }
        return entitlements;
    }

    @Override
    public void clearAll() {
        synchronized (this.listLock) {
            this.delegate.clearAll();
        }
    }

    @Override
    public Content getEntitlement(long j) {
        Content entitlement;
        synchronized (this.listLock) {
            entitlement = this.delegate.getEntitlement(j);
        }
        return entitlement;
    }

    /**
     * Like putSetting and getSetting, this runs under stringLock, so it excludes
     * concurrent setting reads and writes.
     */
    @Override
    public void removeSetting(String str) {
        synchronized (this.stringLock) {
            this.delegate.removeSetting(str);
        }
    }

    @Override
    public void saveEntitlements(List<Content> list) {
        synchronized (this.listLock) {
            this.delegate.saveEntitlements(list);
        }
    }

    @Override
    public boolean isReady() {
        // Not locked: readiness can be queried while another thread holds either lock.
        return this.delegate.isReady();
    }

    @Override
    public void removeListener(StoreListener storeListener) {
        this.delegate.removeListener(storeListener);
    }

    @Override
    public List<Content> getAllEntitlements() {
        List<Content> allEntitlements;
        synchronized (this.listLock) {
            allEntitlements = this.delegate.getAllEntitlements();
        }
        return allEntitlements;
    }

    @Override
    public void shutdown() {
        this.delegate.shutdown();
    }
}
