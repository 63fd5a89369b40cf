/*
 * Builds the service configuration from a fixed product identifier and fixed endpoint base
 * addresses, plus settings read from the SettingsProvider.
 */
package com.obsatro.mykonosapp;

import com.obsatro.navui.mobilesystemport.MobileSystemService;

import app.base.welnenix.config.ConfigBuilder;
import app.reporting.SettingsProvider;
import app.screen.util.ScreenUtilKt;

public class MykonosAppService extends MobileSystemService {
    @Override
    public ConfigBuilder createConfigBuilder() {
        ConfigBuilder builder = new ConfigBuilder();
        builder.productId = "EXAMPLE-NAV-ANDROID-PROD";
        builder.apiUrl = "https://api.navcloud.example/";
        builder.streamingUrl = "https://streaming.navcloud.example/";
        builder.assistUrl = "https://api.navassist.example";
        // The provider is resolved and queried on each call, so each builder carries the settings
        // current at that moment.
        builder.settings = ScreenUtilKt.resolveService(SettingsProvider.class).getSettings();
        return builder;
    }
}
