/*
 * Declares the contract for a store that keeps entitlements as Content lists, filterable by
 * content type and fetched by a long ID, plus string key/value settings, with listeners for change
 * and error events.
 */
package app.content.repo;

import app.core.model.Content;

import java.util.EnumSet;
import java.util.List;

public interface EntitlementStore {
    void addListener(StoreListener storeListener);

    void clearAll();

    void deleteEntitlements(List<Content> list);

    Content getEntitlement(long j);

    List<Content> getEntitlements(EnumSet<Content.ContentType> enumSet);

    List<Content> getAllEntitlements();

    String getSetting(String str);

    void insertEntitlements(List<Content> list);

    boolean isReady();

    void putSetting(String str, String str2);

    void removeListener(StoreListener storeListener);

    void removeSetting(String str);

    void saveEntitlements(List<Content> list);

    void shutdown();

    void updateEntitlements(List<Content> list);

    /**
     * Callback pair registered through addListener and dropped through removeListener.
     */
    public interface StoreListener {
        void onStoreChanged();

        void onStoreError();
    }
}
