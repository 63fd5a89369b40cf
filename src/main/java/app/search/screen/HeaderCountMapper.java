/*
 * Maps a full-text search view to its list header count, which the screen subtracts from clicked
 * list positions.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavFullTextSearchView;

import app.data.Mapper;

public final class HeaderCountMapper<A, R> implements Mapper {
    public static final HeaderCountMapper INSTANCE = new HeaderCountMapper<>();

    @Override
    public Object apply(Object value) {
        return ((NavFullTextSearchView) value).getHeaderViewsCount();
    }
}
