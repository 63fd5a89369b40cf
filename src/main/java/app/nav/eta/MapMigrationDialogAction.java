package app.nav.eta;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.MapMigrationConfirmationDialog;

import app.action2.ActionHost;
import app.screens.AppContext;
import app.action.ActionHandlerBase;
import app.settings.NavigationHost;
import app.reporting.ScreenHost;

/**
 * Shows the map migration confirmation dialog.
 */
public final class MapMigrationDialogAction
		extends ActionHandlerBase implements ActionHost {

	public final NavigationHost systemPort;

	/**
	 * Creates a new {@link MapMigrationDialogAction}.
	 *
	 * @param appContext
	 * 			The application context.
	 * @param uri
	 * 			The {@link Uri} of the action.
	 */
	public MapMigrationDialogAction( final AppContext appContext, final Uri uri ) {
		super( appContext, uri );
		this.systemPort = appContext.getSystemPort();

	}

	@Override
	public boolean execute() {
		// Tagged with the dialog category so the screen host opens it as a dialog screen.
		final Intent migrationIntent = new Intent( MapMigrationConfirmationDialog.class.getSimpleName() );
		migrationIntent.addCategory( "com.obsatro.navui.appkit.category.DialogScreen" );
		systemPort.getViewModel( ScreenHost.class ).startIntent( migrationIntent );
		return true;
	}
}
