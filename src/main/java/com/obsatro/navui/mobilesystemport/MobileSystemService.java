/*
 * Service base that fills the intent for the lifeline component with a configuration built from
 * app settings, and shows its own foreground notification. configureIntent takes a reference on
 * the shared AppContext and reads the staging, keystore, prediction and logging settings into the
 * subclass's ConfigBuilder. It passes the builder to ResultHandler when a TextProvider is present,
 * packs the result into an AdaptationConfiguration extra and gives the reference back at the end.
 * showNotification builds a silent notification from theme attributes and puts the service in the
 * foreground with it.
 */
package com.obsatro.navui.mobilesystemport;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.welnenix.configuration.AdaptationConfiguration;
import com.obsatro.welnenix.configuration.NavAssistConfiguration;
import com.obsatro.welnenix.configuration.NavCloudConfiguration;
import com.obsatro.welnenix.configuration.OnlineServiceConfiguration;
import com.obsatro.navui.stocksystemport.StockService;

import app.context.AppContext;
import app.core.HostFormatter;
import app.welnenix.connection.ResultHandler;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.ProfileStore;
import app.settings.SettingsConstants;
import d.a.a.text.TextProvider;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;
import app.base.welnenix.config.ConfigBuilder;

import java.io.File;

import androidx.core.app.NotificationCompat.Builder;

/**
 * Default implementation wrapper for Android {@link android.app.Service}.
 */
public abstract class MobileSystemService extends StockService
{

    public static final int    INITIAL_STATE             = 0;


    @Override
    public void configureIntent(final Intent intent)
    {
        // Targets the WelneNix lifeline component by class name, so the caller's intent is sent
        // there.
        intent.setComponent(new ComponentName(this, "com.obsatro.welnenix.WelneNixLifeline"));
        // The reference taken here is held only for the length of this method and is handed back
        // by the setDefaultProfile call at its end.
        final AppContext appKit = ((ProfileStore) this.getApplication()).getDefaultProfile();
        final ConfigBuilder configBuilder = createConfigBuilder();
        final PreferenceStore port = appKit.getSystemPort()
                .getSettings("com.obsatro.navui.settings");

        // Both flags default to false, so by default the production endpoint and the production
        // keystore are used; the keystore flag is negated because the setting names the dev
        // keystore.
        final boolean useStaging = port.getBoolean("com.obsatro.mobile.MOBILE_USE_STAGING_MAPS_ENDPOINT", false);
        final boolean useProductionKeystore = !port.getBoolean("com.obsatro.mobile.MOBILE_USE_DEV_MAP_KEYSTORE", false);
        // When the lookup gives null, prediction source 0 is sent.
        final SettingsConstants.RoutingBackend predictionSource = NavUtils.getEnumSettingOrNull(port,
                "com.obsatro.navui.settings.feature.destination.prediction.source", SettingsConstants.RoutingBackend.class);
        final HostFormatter formatter = appKit.getStorage().getServices()
                .getHostFormatter();

        configBuilder.platformKey = appKit.getSystemPort().getName();
        // Two-element array: host first, then path.
        configBuilder.hosts = new String[] { formatter.getHost(), formatter.getPath() };
        configBuilder.useProductionEndpoint = !useStaging;
        configBuilder.predictionSource = predictionSource != null ? predictionSource.value : 0;

        final boolean positioningLoggingEnabled = port.getBoolean("com.obsatro.mobile.setting.MOBILE_ENABLE_POSITIONING_LOGGING", false);
        final String loggingPath;
        if (positioningLoggingEnabled)
        {
            // A log path is set only when logging is enabled and the external files directory
            // exists and is available. The path is that directory's ttp subfolder with a trailing
            // separator, e.g. <external files dir>/ttp/; in every other case null is sent.
            final File directory = getExternalFilesDir(null);
            if (directory != null && NavUtils.isStorageAvailable(directory.getAbsolutePath()))
            {
                loggingPath = new File(directory, "ttp").getAbsolutePath() + File.separator;
            }
            else
            {
                loggingPath = null;
            }
        }
        else
        {
            loggingPath = null;
        }
        configBuilder.positioningLogPath = loggingPath;

        configBuilder.useProductionKeystore = useProductionKeystore;

        // configBuilder is passed to ResultHandler only when a TextProvider kit is present.
        appKit.getTheme()
                .getKitAsync(TextProvider.class)
                .ifPresent(new ResultHandler(configBuilder));

        // Fields this method does not set, such as mapStoragePath, the service URLs and productId,
        // carry whatever createConfigBuilder or ResultHandler left in the builder.
        intent.putExtra("welnenix_configuration_settings",
                new AdaptationConfiguration(configBuilder.hosts, configBuilder.mapStoragePath,
                        new OnlineServiceConfiguration(configBuilder.onlineServiceUrl, configBuilder.useProductionEndpoint),
                        new NavCloudConfiguration(configBuilder.productId, configBuilder.apiUrl, configBuilder.streamingUrl),
                        new NavAssistConfiguration(configBuilder.assistUrl, configBuilder.predictionSource),
                        configBuilder.positioningLogPath, configBuilder.text, configBuilder.useProductionKeystore));
        intent.putExtra("service_connector_class",
                "com.obsatro.extension.services.ConnectorHostExtension");
        ((ProfileStore) this.getApplication()).setDefaultProfile(appKit);
    }
    
    @Override
    public void showNotification(final PendingIntent intent)
    {
        // Uses the same title and icon attributes and the same channel as
        // MobileSdlService.startForegroundNotification.
        final ThemeAttributeResolver     resolver     = ThemeAttributeResolverImpl.create(getApplicationContext());
        final Resources                  resources    = getResources();
        final ThemeAttributeResolverImpl resolverImpl = (ThemeAttributeResolverImpl) resolver;
        final String                     title        = resources
                                                         .getString(resolverImpl.resolveAttribute(R.attr.mobile_ongoingServiceNotificationTitle));
        final int                        icon         = resolverImpl
                                                         .resolveAttribute(R.attr.mobile_ongoingServiceNotificationIcon);
        final Builder       notificationBuilder = new Builder(this, "runningservices_default_importance_no_sound");

        notificationBuilder.setSmallIcon(icon);
        notificationBuilder.setContentTitle(title);
        // Marks the notification silent. The pending intent opens when the notification is
        // tapped. Notification id 1 keeps it separate from MobileSdlService's id 4.
        notificationBuilder.setSound(null);
        notificationBuilder.setVibrate(null);
        notificationBuilder.setContentIntent(intent);
        final Notification notification = notificationBuilder.build();
        startForeground(1, notification);
    }


    /**
     * Subclasses supply the builder, including every field that configureIntent does not set
     * itself.
     */
    public abstract ConfigBuilder createConfigBuilder();

}
