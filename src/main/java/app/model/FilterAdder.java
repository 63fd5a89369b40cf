/*
 * Consumer that adds the received enum to a FilterModel as both child key and parent key, so the
 * child attribute mirrors the parent constant.
 */
package app.model;

import com.obsatro.navui.core.FilterModel;

import app.data.ValueConsumer;

public final class FilterAdder implements ValueConsumer {
    public final FilterModel filter;

    public FilterAdder(FilterModel filterModel) {
        this.filter = filterModel;
    }

    @Override // app.data.ValueConsumer
    public final void accept(Object t) {
        FilterModel filterModel = this.filter;
        Enum key = (Enum) t;
        int i = FilterModel.NONE;
        filterModel.addFilter(key, key);
    }
}
