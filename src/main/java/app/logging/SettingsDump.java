/*
 * Collects the inputs for a settings dump: the dump file name from the settings_dump_file_name
 * property (null if absent), the app's private settings SharedPreferences opened through the map
 * provider's context, and the caller's dump name.
 */
package app.logging;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.context.RouteContext;

import java.util.Properties;

public final class SettingsDump {
    public final SharedPreferences settingsPrefs;
    public final String settingsDumpFileName;
    public final String dumpName;

    public SettingsDump(@NonNull RouteContext mGlobalComponentManager, @NonNull Properties logsProperties, @NonNull String dumpName) {
        this.settingsDumpFileName = logsProperties.getProperty( "settings_dump_file_name" );
        this.settingsPrefs = mGlobalComponentManager.getMapProvider().getContext().getSharedPreferences("com.obsatro.navui.settings", Context.MODE_PRIVATE);
        this.dumpName = dumpName;
    }

}
