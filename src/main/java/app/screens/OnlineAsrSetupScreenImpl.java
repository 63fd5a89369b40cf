/*
 * Shows an editor for the online speech-recognition server's base URL, HTTP port and HTTPS port,
 * kept in the "com.obsatro.navui.settings" store. createView loads the stored values and the
 * localized labels into the view's model and registers this screen as its change listener. The
 * ProgressListener callbacks then write each edit straight back to the store. execute detaches the
 * listener and drops the view.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.OnlineAsrSetupScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavOnlineAsrSetupView;

import app.navview.ProgressListener;
import app.settings.PreferenceStore;
import app.util.DebugFlags;

import app.support.Log2;

/**
 * Screen for configuring the online speech recognition server.
 */
public class OnlineAsrSetupScreenImpl extends BaseScreen implements OnlineAsrSetupScreen, ProgressListener
{

    /**
     * Assigned in createView; the three edit handlers write through it, so they rely on createView
     * having run first.
     */
    public PreferenceStore settingsStore;

    public NavOnlineAsrSetupView setupView;

    public Model<NavOnlineAsrSetupView.OnlineAsrSetupViewKey> setupModel = null;

    public String titleText;

    public String baseUrlLabel;

    public String httpPortLabel;

    public String httpsPortLabel;

    public String baseUrl;

    public int httpPort;

    public int httpsPort;

    /**
     * Creates an instance of OnlineAsrSetupScreenImpl.
     *
     * @param appContext
     *        application context.
     */
    public OnlineAsrSetupScreenImpl( final AppContext appContext )
    {
        super( appContext );
    }

    /**
     * Receives HTTPS port edits; the HTTP port arrives through onProgressStart instead.
     */
    @Override
    public void onProgressEnd( final int newValue )
    {
        if ( DebugFlags.DEBUG_VERBOSE )
        {
        }

        settingsStore.putInt( "com.obsatro.navui.setting.OnlineAsr.HttpsPort", newValue );
    }

    @Override
    public void onProgressStart( final int newValue )
    {
        if ( DebugFlags.DEBUG_VERBOSE )
        {
        }

        // Stores the edited HTTP port under its own key, separate from the HTTPS port.
        settingsStore.putInt( "com.obsatro.navui.setting.OnlineAsr.HttpPort", newValue );
    }

    @Override
    public void onProgressText( final String newValue )
    {
        // A URL that already ends in "/" is stored unchanged. Any other value is combined with "/"
        // through Log2.concat before storing.
        String url;
        if ( newValue.endsWith( "/" ) )
        {
            url = newValue;
        }
        else
        {
            url = Log2.concat( newValue, "/" );
        }
        settingsStore.putString( "com.obsatro.navui.setting.OnlineAsr.ServerBaseUrl", url );
    }

    @Override
    public View createView( final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState )
    {
        if ( DebugFlags.DEBUG_LOGGING )
        {
        }

        final Context context = container.getContext();
        settingsStore = host.getSystemPort().getSettings( "com.obsatro.navui.settings" );
        setupView = host.getViewKit().createWidget(
                NavOnlineAsrSetupView.class, context, null );
        setupModel = setupView.getModel();

        setupModel.addModelCallback( NavOnlineAsrSetupView.OnlineAsrSetupViewKey.ONLINE_ASR_SETUP_CHANGED_LISTENER,
                this );

        // Labels load only when a context exists; without one, the model receives null labels.
        if ( context != null )
        {
            titleText = context.getString( R.string.navui_online_asr_setup_title );
            baseUrlLabel = context.getString( R.string.navui_online_asr_setup_base_url_label );
            httpPortLabel = context.getString( R.string.navui_online_asr_setup_http_port_label );
            httpsPortLabel = context.getString( R.string.navui_online_asr_setup_https_port_label );
        }

        // Stored values take precedence. Missing keys fall back to a built-in default URL and to
        // ports 80 and 443.
        baseUrl = settingsStore.getStringOrDefault( "com.obsatro.navui.setting.OnlineAsr.ServerBaseUrl",
                "https://asr-demo.example/" );
        httpPort = settingsStore.getIntOrDefault( "com.obsatro.navui.setting.OnlineAsr.HttpPort",
                80 );
        httpsPort = settingsStore.getIntOrDefault( "com.obsatro.navui.setting.OnlineAsr.HttpsPort",
                443 );

        if ( setupModel != null )
        {
            setupModel.putString( NavOnlineAsrSetupView.OnlineAsrSetupViewKey.TITLE, titleText );
            setupModel.putString( NavOnlineAsrSetupView.OnlineAsrSetupViewKey.BASE_URL_LABEL, baseUrlLabel );
            setupModel.putString( NavOnlineAsrSetupView.OnlineAsrSetupViewKey.BASE_URL, baseUrl );

            setupModel.putString( NavOnlineAsrSetupView.OnlineAsrSetupViewKey.HTTP_PORT_LABEL, httpPortLabel );
            // The model holds text, so the ports are converted with Integer.toString.
            setupModel.putString( NavOnlineAsrSetupView.OnlineAsrSetupViewKey.HTTP_PORT, Integer.toString( httpPort ) );

            setupModel.putString( NavOnlineAsrSetupView.OnlineAsrSetupViewKey.HTTPS_PORT_LABEL, httpsPortLabel );
            setupModel.putString( NavOnlineAsrSetupView.OnlineAsrSetupViewKey.HTTPS_PORT, Integer.toString( httpsPort ) );
        }

        return setupView.getView();
    }

    @Override
    public void execute()
    {
        // Removes the listener added in createView, so later view changes no longer write
        // settings.
        if ( null != setupModel )
        {
            setupModel.removeModelCallback( NavOnlineAsrSetupView.OnlineAsrSetupViewKey.ONLINE_ASR_SETUP_CHANGED_LISTENER,
                    this );
            setupModel = null;
        }
        setupView = null;
    }

}
