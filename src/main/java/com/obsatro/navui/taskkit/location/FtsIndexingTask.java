package com.obsatro.navui.taskkit.location;

import app.core.MscContext;
import app.search3.IndexableItem;

import java.util.List;

/**
 * Task for updating the search index.
 */
public interface FtsIndexingTask extends MscContext {

    /**
     * Callback interface for updating an existing fts index.
     * 
     */
    public interface IndexResultListener {

        /**
         * A function which is called when an index event occurs.
         * 
         * @param item the indexed item.
         */
        void onIndexed(List<IndexableItem> item);
    }

    /**
     * Callback interface for status updates about the indexing process.
     * 
     */
    public interface IndexStatusListener {
    }

    /**
     * Adds an index status listener.
     * 
     * @param l listener to add.
     */
    public void addStatusListener(IndexStatusListener l);

    /**
     * Adds an index result listener.
     * 
     * @param l listener to add.
     * @see #removeResultListener(IndexResultListener)
     */
    public void addResultListener(IndexResultListener l);

    /**
     * Removes an index result listener.
     * 
     * @param l indexed callback to remove.
     * @see #addResultListener(IndexResultListener)
     */
    public void removeResultListener(IndexResultListener l);

    /**
     * Add indexable entries to the FTS index.
     * 
     * @param entries the indexable entries.
     */
    public void indexEntries(List<IndexableItem> entries);
}
