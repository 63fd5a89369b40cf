/*
 * Zero-argument suppliers that build a search result item for one my-places shortcut. caseIndex 0
 * uses homeItem and 1 uses workItem, both passed through MyPlacesShortcuts.buildResultItem with
 * the stored Context. The third argument is the negation of isMivaRaEnabled and the fourth is true
 * in both cases.
 */
package unnamed;

import android.content.Context;

import app.search.myplaces.MyPlacesShortcuts;
import app.search.adapter.SearchAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThemeIconFactory extends Lambda<SearchAdapter.ResultItem> implements Function0<SearchAdapter.ResultItem> {
    public final int caseIndex;
    public final Object context;
    public final Object themeSource;

    @Override
    public final SearchAdapter.ResultItem invoke() {
        int i = this.caseIndex;
        if (i == 0) {
            // The flag is inverted: when isMivaRaEnabled returns true, buildResultItem receives
            // false, and the reverse.
            return ((MyPlacesShortcuts) this.themeSource).buildResultItem((Context) this.context, ((MyPlacesShortcuts) this.themeSource).homeItem, !MyPlacesShortcuts.isMivaRaEnabled((MyPlacesShortcuts) this.themeSource), true);
        } else if (i == 1) {
            return ((MyPlacesShortcuts) this.themeSource).buildResultItem((Context) this.context, ((MyPlacesShortcuts) this.themeSource).workItem, !MyPlacesShortcuts.isMivaRaEnabled((MyPlacesShortcuts) this.themeSource), true);
        } else {
            // Any caseIndex other than 0 or 1 throws a NullPointerException.
            throw null;
        }
    }

    /**
     * The constructor takes themeSource before context, the reverse of the field order, so callers
     * must pass the MyPlacesShortcuts second.
     */
    public ThemeIconFactory(int caseIndex, Object themeSource, Object context) {
        super(0);
        this.caseIndex = caseIndex;
        this.themeSource = themeSource;
        this.context = context;
    }
}
