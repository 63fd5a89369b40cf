/*
 * Relays adapter data-change callbacks to a POI categories adapter by calling its
 * notifyDataSetChanged, so the list redraws.
 */
package app.navui.binding;

import app.navview.ListAdapterContract;

public final class ActionForwarder implements ListAdapterContract.AdapterDataListener {

    public final PoiCategoriesAdapter target;

    public ActionForwarder(PoiCategoriesAdapter target) {
        this.target = target;
    }

    @Override
    public void onDataChanged() {
        target.notifyDataSetChanged();
    }
}
