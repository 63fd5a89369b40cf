/*
 * Wires the content request layer together from an ApplicationHost and supplied collaborators. It
 * builds one ApiClient over an LcmsConnector configured from the host's settings and report sink.
 * On top of that client it layers a TokenProvider, a SessionManager and an AssetRepository. The
 * AssetRepository is then handed to a new ContentInstallChecker. Every built object is created
 * eagerly in the constructor and exposed through a final field.
 */
package app.content.request;

import android.content.Context;

import api.response.ApiClient;
import api.response.DeviceIdentifier;
import api.response.SessionContract;
import api.response.TokenProvider;
import d.a.a.g1.p.lcms.LcmsConnector;
import d.a.a.g1.p.session.AssetRepository;
import d.a.a.g1.p.session.Repository;
import d.a.a.g1.p.session.SessionManager;
import app.voice.audio.ContentHandlerRegistry;
import app.content.repo.EntitlementStore;
import app.content.external.ExternalContentSource;
import app.cache.storage.CompositeStorage;
import app.settings.ApplicationHost;
import app.settings.PreferenceStore;
import app.settings.ReportSink;
import app.settings.SettingsStore;

public class ContentManagerModule implements Request2
{

    public final Context context;

    public final SessionContract contentProvider;

    public final PreferenceStore settingsContext;

    public final ExternalContentSource externalContentAdapter;

    public final EntitlementStore localRepository;

    public final ContentHandlerRegistry contentInternalHandlerManager;

    public final CompositeStorage contentLocationManager;

    public final Repository lcmsConnector;

    public final ContentInstallChecker installer;

    public final DownloadManager downloadManager;

    public ContentManagerModule(ApplicationHost context,
            ContentManager contentManager,
            EntitlementStore localRepository,
            ContentHandlerRegistry contentInternalHandlerManager,
            CompositeStorage contentLocationManager,
            ExternalContentSource externalContentAdapter,
            DataChangeNotifier contentChangeNotifier,
            DownloadManager downloadManager)
    {
        // The report sink and settings are read once here and used only to configure the connector
        // below.
        final ReportSink reportSink = context.getRoutingPreference().getReportSink();
        final SettingsStore settings = context.getSettings();

        this.context = context.getContext();
        // Opens the preference store by its fixed name rather than through the host's default
        // settings.
        this.settingsContext = context.getPreferenceStore("com.obsatro.navui.settings");
        this.localRepository = localRepository;
        this.contentInternalHandlerManager = contentInternalHandlerManager;
        this.contentLocationManager = contentLocationManager;
        this.downloadManager = downloadManager;

        // This single ApiClient is shared by the session manager, the token provider and the asset
        // repository, so all three use the same connector.
        final ApiClient api = new ApiClient(new LcmsConnector(settings, reportSink));

        final DeviceIdentifier deviceIdentifier = new DeviceIdentifier(this.context);
        // The SessionManager is the only consumer of the supplied ContentManager.
        final SessionManager sessionManager = new SessionManager(api, contentManager);
        // contentProvider must be assigned before the AssetRepository is built, because that
        // constructor receives it.
        this.contentProvider = new TokenProvider(this.context, api, deviceIdentifier, localRepository);

        AssetRepository assetRepository;
        // The same AssetRepository instance is stored as lcmsConnector and passed to the installer
        // through the local variable, so both refer to one object.
        this.lcmsConnector =  assetRepository = new AssetRepository(this.context, api, this.contentProvider, sessionManager, contentChangeNotifier);
        this.installer = new ContentInstallChecker(contentLocationManager, localRepository, assetRepository, contentInternalHandlerManager, externalContentAdapter);
        this.externalContentAdapter = externalContentAdapter;
    }
}
