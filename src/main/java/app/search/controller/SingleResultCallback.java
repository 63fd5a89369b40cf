/*
 * Adapts a single-result listener to a CategorySearchCallback: the one Place2 goes to
 * onGroupResults as an immutable one-element list, with null as the first argument. A null result
 * becomes a list holding null.
 */
package app.search.controller;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.Place2;

import java.util.Collections;

public final class SingleResultCallback implements LocationSearchTask.SingleResultListener {
    public final BaseSearchController.CategorySearchCallback handler;

    public SingleResultCallback(BaseSearchController.CategorySearchCallback handler) {
        this.handler = handler;
    }

    @Override
    public final void onResult(final Place2 result) {
        handler.onGroupResults(null, Collections.singletonList(result));
    }
}
