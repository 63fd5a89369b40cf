package app.screens2;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.obsatro.navui.appkit.IncompatibleVoiceLocaleDialog;
import com.obsatro.navui.appkit.IncompatibleVoiceUnitsChangeToYardsDialog;
import com.obsatro.navui.appkit.IncompatibleVoiceUnitsDialog;

import app.context.items.ListAction;
import app.screen.NavUtils;
import app.screens.NavListItemType;
import app.settings.PreferenceStore;
import app.settings.units.DistanceUnit;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.util.CountryCodes;
import app.util.DebugFlags;
import app.util.DistanceFormatter;
import app.voice.Voice;

import java.util.Locale;

/**
 * Handles taps in the voice list. It runs actions directly and checks a voice against the display
 * locale or the distance units before selecting it.
 */
public final class VoiceItemClickListener implements ScrollListener {
    public final VoiceSelectionFragment fragment;

    public VoiceItemClickListener(VoiceSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClicked(View view, Object item, int position) {
        VoiceSelectionFragment fragment = this.fragment;
        Object data = ((NavListItemType) item).data;
        if (data instanceof ListAction) {
            ((ListAction) data).execute();
            // The list is rebuilt after an action because the action may change which items are
            // shown.
            fragment.refreshList(false);
        } else {
            Voice voice = (Voice) data;
            // Voices that need a locale check are never checked against units, and the other
            // voices are never checked against locale.
            if (VoiceSelectionFragment.requiresLocaleCheck(voice)) {
                if (!voice.matchesDisplayLocale()) {
                    Locale locale = fragment.host.getSystemPort().getApplicationContext()
                            .getResources().getConfiguration().locale;
                    if (DebugFlags.loggingEnabled) {
                        String message = "showIncompatibleVoiceLocaleDialog for locale=" + locale;
                    }
                    Intent intent = new Intent(IncompatibleVoiceLocaleDialog.class.getSimpleName());
                    intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
                    // The flag value is passed as it is on all the dialog intents in this file.
                    intent.addFlags(16777216);
                    intent.putExtra("displayLanguageLocale", locale);
                    fragment.getTaskContextBus().startIntent(intent);
                } else {
                    fragment.selectVoice(voice, position);
                }
            } else {
                PreferenceStore settings = fragment.host.getSystemPort().getSettings("com.obsatro.navui.settings");
                CountryCodes.Country country = CountryCodes.fromCode(
                        settings.getStringOrDefault("com.obsatro.navui.setting.last.country.code", null));
                DistanceUnit units = DistanceFormatter.resolveUnits(NavUtils.getEnumSetting(settings,
                        "com.obsatro.navui.setting.Distance", DistanceUnit.class), country);
                if (!ScreenHelpers.supportsDistanceUnit(voice, units)) {
                    // US users get the option to switch to yards when the voice supports it
                    if (fragment.context.getResources().getConfiguration().locale.equals(Locale.US)
                            && ScreenHelpers.supportsDistanceUnit(voice, DistanceUnit.MILES_YARD)) {
                        Intent intent = new Intent(IncompatibleVoiceUnitsChangeToYardsDialog.class.getSimpleName());
                        intent.addFlags(16777216);
                        intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
                        intent.putExtra("currentUnits", units);
                        // The list position goes with the intent so the yards dialog can activate
                        // this voice after the units change.
                        intent.putExtra("voiceToActivate", position);
                        fragment.getTaskContextBus().startIntent(intent);
                    } else {
                        Intent intent = new Intent(IncompatibleVoiceUnitsDialog.class.getSimpleName());
                        intent.addFlags(16777216);
                        intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
                        intent.putExtra("currentUnits", units);
                        fragment.getTaskContextBus().startIntent(intent);
                    }
                } else {
                    fragment.selectVoice(voice, position);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, ScrollListener.ListScrollState listScrollState) {
        ListViewBinder.onScrollStateChanged(this, absListView, listScrollState);
    }
}
