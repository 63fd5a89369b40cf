package com.obsatro.navui.taskkit.contentprovisioning;

import app.core.MscContext;
import app.result.LabelledItem;
import app.result.ResultCode;

import java.util.List;

/**
 * This task provides functionality to deal with the content provisioning service.
 */
public interface ContentProvisioningTask extends MscContext {
    /**
     * Contents loaded callback
     */
    interface ContentsLoadedCallback {
        /**
         * Receives the loaded contents as a list of labelled items; the list carries no ordering
         * or emptiness rule here.
         */
        void onContentsLoaded(List<LabelledItem> contents);
    }

    /**
     * Item updated callback.
     */
    interface ItemUpdatedCallback {
        /**
         * Reports the outcome of an item update through a result code rather than an exception, so
         * callers check the code.
         */
        void onItemReady(ResultCode result);
    }

    /**
     * Contents update callback
     */
    public interface ContentsUpdatedCallback {
        /**
         * A function which is called when the updates are loaded.
         * 
         * @param updates the update information.
         */
        void onContentsLoaded(List<LabelledItem> updates);
    }

    /**
     * Item ready callback.
     */
    interface ItemReadyCallback {
        /**
         * Shares its signature with ItemUpdatedCallback but is a distinct type, so one cannot be
         * passed where the other is expected.
         */
        void onItemReady(ResultCode result);
    }

    /**
     * Called after async processing is completed.
     */
    public interface CancelCallback {
        /**
         * Called when a task is completed.
         */
        void onCompleted();
    }

    /**
     * Called after processing is completed.
     */
    interface CompletionCallback {
        /**
         * Called when a task is completed.
         */
        void onCompleted();
    }
}
