package app.nav.eta;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obsatro.navui.appkit.SearchProviderDetailScreen;
import com.obsatro.navui.appkit.action.ShowSearchItemAction;

import app.action2.ActionKey;
import app.map.cache.MapIconCache;
import app.screens.AppContext;
import app.screens.NavTextUtils;
import app.action.ActionHandlerBase;
import app.reporting.ScreenHost;
import app.util.DebugFlags;
import app.util.Preconditions;

/**
 * An action that shows the details of a search item.
 *
 */
public class SearchItemDetailAction extends ActionHandlerBase implements ShowSearchItemAction {

    /**
     * An intent to launch the search detail screen.
     */
    public final Intent detailIntent = new Intent( SearchProviderDetailScreen.class.getSimpleName() );

    /**
     * Creates a new {@link SearchItemDetailAction}.
     * 
     * @param appContext The application context.
     * @param uri The uri of this action.
     */
    public SearchItemDetailAction( AppContext appContext, Uri uri ) {
        super( appContext, uri );
        // SINGLE_TOP reuses an existing detail screen instead of stacking another one.
        detailIntent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
        NavTextUtils.copyUriParameters( uri, detailIntent );

    }

    @Override
    public <T> void setValue( ActionKey<T> key, T value ) {
        // The cast throws when the value does not match the key's type.
        parameters.put( key, key.type.cast( value ) );
        final boolean debug = DebugFlags.DEBUG_UI;
    }

    @Override
    public boolean execute() {
        // Expect exactly one argument: the search item
        final int argsSize = parameters.size();
        // Exactly one parameter, the search item, must be set.
        Preconditions.checkArgument( argsSize == 1, "Expecting 1 argument. Got " + argsSize );

        final MapIconCache item = searchItemKey.resolve( parameters ).get();

        if ( item != null ) {
            // Pass the item and the detail screen intent to the current screen
            final Bundle bundle = new Bundle( 1 );
            bundle.putSerializable( "navui-mobilelocationpreviewscreen-mobile-search-item", item );
            bundle.putParcelable( "forwardsTo", detailIntent );
            appContext.getSystemPort().getViewModel( ScreenHost.class ).getCurrentScreen().saveState2( bundle );
            return true;
        } else {
            // False when the item parameter is null.
            return false;
        }
    }

}
