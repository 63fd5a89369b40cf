/*
 * Keeps a stored voice-locale setting in step with the device's default locale. localeReceiver
 * calls updateVoiceLocale on each broadcast it gets. The owner registers it, and in this program
 * the owner also calls updateVoiceLocale once right after registering.
 */
package app.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.settings.PreferenceStore;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

import java.util.Locale;

public class LocaleMonitor {
    public final Context context;
    public final PreferenceStore settings;
    public final BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocaleMonitor.this.updateVoiceLocale();
        }
    };

    public LocaleMonitor(PreferenceStore sharedSetting, Context context) {
        this.settings = sharedSetting;
        this.context = context;
    }

    public final void updateVoiceLocale() {
        // Plain English is stored as UK English: a default of "en" becomes "en_GB", while "en_US"
        // or "de_DE" are kept as they are.
        String locale = Locale.getDefault().toString();
        if (locale.equalsIgnoreCase(Locale.ENGLISH.toString())) {
            locale = Locale.UK.toString();
        }
        String stringOrDefault = this.settings.getStringOrDefault("com.obsatro.navui.setting.VoiceLocaleOverride", null);
        // The comparison ignores case. A write happens only on a real change; otherwise the
        // completion event is recorded when logging is on.
        if (!locale.equalsIgnoreCase(stringOrDefault)) {
            this.settings.putString("com.obsatro.navui.setting.VoiceLocaleOverride", locale);
        } else if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.ASR_LANGUAGE_CHANGE_COMPLETE);
        }
    }
}
