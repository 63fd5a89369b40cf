/*
 * Shows a non-cancelable critical dialog about a failed local database initialization, built on
 * the main thread. The negative button resets local state: it reports an exception, clears two
 * stored settings and closes the voice service kit. The positive button is shown only when a retry
 * is offered and does nothing extra. Either button then notifies observers, cancels the dialog and
 * calls supports with NONE.
 */
package app.nav.eta;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.action.ResetLocalRepositoryAction;

import app.core.TaskContext;
import app.screens.AppContext;
import app.action.ObservableRouteAction;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.reporting.SettingsProvider;
import app.task2.TaskHandle;
import app.util.DebugFlags;
import app.ui.dialog.DialogBuilder;
import app.core.model.VoiceService;

public final class ResetRepositoryAction extends ObservableRouteAction implements
		ResetLocalRepositoryAction {

	public final NavigationHost systemPort;
	
	/**
	 * Bound to the main looper, so the dialog is built on the UI thread even when execute runs on
	 * another thread.
	 */
	public final Handler handler = new Handler( Looper.getMainLooper() );
	
	public final TaskHandle.TaskProgressListener dialogListener;

	/**
	 * Creates a new {@link ResetRepositoryAction}.
	 *
	 * @param internalAppContext
	 *			The current {@link AppContext} application context.
	 * @param uri
	 *			The {@link Uri} of the action.
	 */
	public ResetRepositoryAction( final AppContext internalAppContext, final Uri uri ) {
		super( internalAppContext, uri );
		systemPort = appContext.getSystemPort();

		dialogListener = new TaskHandle.TaskProgressListener() {

			@Override
			public final void onTaskProgress( final TaskHandle dialog, final int identifier ) {
				// Identifiers other than the two button constants throw before observers are
				// notified or the dialog is cancelled.
				switch( identifier ) {
					case DialogInterface.BUTTON_NEGATIVE:
						systemPort.getProfileStore().getReportSink().reportException( new Throwable( "Local repository and password to be reset" ) );
						final PreferenceStore settings = systemPort.getDefaultSettings();
						settings.clear( "com.obsatro.mobile.LOCAL_REPOSITORY_INITIALIZATION_FAILURE_COUNT" );
						settings.clear(  "com.obsatro.mobile.setting.MOBILE_IS_MAP_REGION_INSTALLED" );
						appContext.getTheme().getKit( VoiceService.class ).close();
						break;
					case DialogInterface.BUTTON_POSITIVE:
						// Nothing to do
						break;
					default:
						throw new IllegalArgumentException( "Unsupported identifier: " + identifier );
				}
				notifyObservers();
				dialog.cancel();
				systemPort.supports( TaskContext.StateListener.ConnectionLostReason.NONE );
			}
		};
	}

	@Override
	public boolean execute() {
		final boolean debug = DebugFlags.DEBUG_UI;
		final Boolean tryAgainParameter = getParameter( tryAgainKey );
		// An absent try-again parameter counts as true, so by default the retry message and button
		// are shown.
		final boolean tryAgain = tryAgainParameter == null ? true : tryAgainParameter;

		handler.post( new Runnable() {

			@Override
			public void run() {
				final DialogBuilder builder = (DialogBuilder) systemPort.getViewModel( SettingsProvider.class ).getSettings();
				builder.cancelable = false;
				builder.critical = true;
				builder.setTitle( R.string.mobile_database_initialization_error_title );
				builder.setNegativeButton( R.string.mobile_database_initialization_error_button_reset, dialogListener );

				// Without a retry, only the negative reset button is added.
				if ( tryAgain ) {
					builder.setMessage( R.string.mobile_database_initialization_error_message_try_again );
					builder.setPositiveButton( R.string.mobile_content_unable_to_download_retrybutton, dialogListener );
				} else {
					builder.setMessage( R.string.mobile_database_initialization_error_message_reset );
				}

				builder.show();
			}
		} );
		// Returns true as soon as the dialog is posted; the user's choice arrives later through
		// dialogListener.
		return true;
	}
}
