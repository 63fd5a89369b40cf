/*
 * Resolves screen and sub-screen identifiers to instances by asking every ScreenLookup the feature
 * loader provides, then running the result through a fixed chain of fallback suppliers and a final
 * cast mapper. A leading "Mobile" is removed from the identifier before any lookup, so
 * "MobileMapView" and "MapView" reach the lookups as the same id. The first lookup that returns
 * non-null wins, and later lookups are not asked. When none answers, the chain starts from a
 * failure carrying a ClassNotFoundException instead. loadScreen and loadSubScreen wrap the base
 * factory's own creation in a Result2, which skips this class's prefix handling and lookups.
 */
package app.screens2;

import java.util.Iterator;

import app.context.ScreenComponent;
import app.context.ScreenLookup;
import app.suggestion.SuggestionState;
import app.data.Result2;
import app.screens.AppContext;
import app.screens.ScreenFactory;
import app.util.DebugFlags;

public class CustomScreenFactory extends ScreenFactory {
    public final AppContext appContext;

    public CustomScreenFactory(AppContext appContext) {
        super(appContext);
        this.appContext = appContext;
    }

    @Override
    public <T extends ScreenComponent> T createScreen(CharSequence uri) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "CustomNewScreen " + uri;
        }
        String contentId = uri.toString();
        // strip the "Mobile" prefix
        if (contentId.startsWith("Mobile")) {
            // 6 is the length of "Mobile", so a bare "Mobile" becomes the empty id.
            contentId = contentId.substring(6);
        }
        Iterator it = this.appContext.getFeatureLoader().getAll(ScreenLookup.class).iterator();
        while (it.hasNext()) {
            ScreenComponent screenComponent = ((ScreenLookup) it.next()).resolveScreen(contentId);
            if (screenComponent != null) {
                // This fallback chain is repeated exactly in the return below, so any change to
                // its order or members must be made in both places.
                return (T) Result2.ofNullable(screenComponent).orElseTry(new ScreenProvider(this, contentId)).orElseTry(new DialogByNameSupplier(this, contentId)).orElseTry(new ValueProvider(this, contentId)).map(ItemCaster.INSTANCE).get();
            }
        }
        return (T) Result2.failure(new ClassNotFoundException("Class not recognized by any of Exts")).orElseTry(new ScreenProvider(this, contentId)).orElseTry(new DialogByNameSupplier(this, contentId)).orElseTry(new ValueProvider(this, contentId)).map(ItemCaster.INSTANCE).get();
    }

    @Override
    public <T extends SuggestionState> T createSubScreen(CharSequence uri) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "CustomNewSubScreen " + uri;
        }
        String contentId = uri.toString();
        // strip the "Mobile" prefix
        if (contentId.startsWith("Mobile")) {
            contentId = contentId.substring(6);
        }
        Iterator it = this.appContext.getFeatureLoader().getAll(ScreenLookup.class).iterator();
        while (it.hasNext()) {
            SuggestionState suggestionState = ((ScreenLookup) it.next()).resolveRoute(contentId);
            if (suggestionState != null) {
                return (T) Result2.ofNullable(suggestionState).orElseTry(new FullTextSearchProvider(this, contentId)).orElseTry(new KeyedSupplier(this, contentId)).map(ModelCaster.INSTANCE).get();
            }
        }
        // Sub-screens use a shorter chain with different suppliers, and ModelCaster instead of
        // ItemCaster.
        return (T) Result2.failure(new ClassNotFoundException("Class not recognized by any of Exts")).orElseTry(new FullTextSearchProvider(this, contentId)).orElseTry(new KeyedSupplier(this, contentId)).map(ModelCaster.INSTANCE).get();
    }

    public Result2 loadScreen(String s) {
        return Result2.ofNullable(super.createScreen(s));
    }

    public Result2 loadSubScreen(String s) {
        return Result2.ofNullable(super.createSubScreen(s));
    }
}
