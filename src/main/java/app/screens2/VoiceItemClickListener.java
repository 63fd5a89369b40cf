/*
 * Handles clicks in the voice list of a VoiceSelectionFragment and passes scroll-state changes to
 * ListViewBinder. A clicked row either runs the action stored in its tag or, for a voice, checks
 * compatibility before activating it. TTS voices must match the device language, and other voices
 * must support the distance units resolved from settings and the last country. An incompatible
 * voice is not activated here; instead one of three dialogs is started on the fragment's task
 * context bus.
 */
package app.screens2;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.obsatro.navui.appkit.IncompatibleVoiceLocaleDialog;
import com.obsatro.navui.appkit.IncompatibleVoiceUnitsChangeToYardsDialog;
import com.obsatro.navui.appkit.IncompatibleVoiceUnitsDialog;

import app.action2.ActionHost;
import app.nav.base.voice.VoiceDescriptor;
import app.screen.NavUtils;
import app.screens.NavListItemType;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants.DistanceUnit;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.util.CountryCodes;
import app.util.DebugFlags;
import app.util.DistanceFormatter;

import java.util.Locale;

public final class VoiceItemClickListener implements ScrollListener {
    public final VoiceSelectionFragment fragment;

    public VoiceItemClickListener(VoiceSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClicked(View view, Object item, int position) {
        VoiceSelectionFragment fragment = this.fragment;
        // The tag is either the download item's action or a voice (see refreshVoiceList).
        Object data = ((NavListItemType) item).tag;
        if (data instanceof ActionHost) {
            ((ActionHost) data).execute();
            // The action item is not a voice, so the highlight goes back to the selected voice.
            fragment.restoreSelection(false);
        } else {
            // Any tag that is not an ActionHost is cast to VoiceDescriptor, so a tag of any other
            // type throws ClassCastException.
            VoiceDescriptor voice = (VoiceDescriptor) data;
            // TTS voices are checked against the display language, never against units; the
            // other voices are checked against units only.
            if (VoiceSelectionFragment.isTtsVoice(voice)) {
                Locale locale = fragment.host.getSystemPort().getContext()
                        .getResources().getConfiguration().locale;
                Locale voiceLocale = voice.getLocale();
                // Only the language part is compared. A voice with locale en_GB passes on a device
                // set to en_US, while a voice with no locale always fails and shows the locale
                // dialog.
                if (voiceLocale == null || !voiceLocale.getLanguage().equals(locale.getLanguage())) {
                    if (DebugFlags.loggingEnabled) {
                        String message = "showIncompatibleVoiceLocaleDialog for locale=" + locale;
                    }
                    Intent intent = new Intent(IncompatibleVoiceLocaleDialog.class.getSimpleName());
                    intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
                    intent.addFlags(16777216);
                    // The dialog receives the device locale under "displayLanguageLocale", not the
                    // voice's locale.
                    intent.putExtra("displayLanguageLocale", locale);
                    fragment.getTaskContextBus().startIntent(intent);
                } else {
                    fragment.activateVoice(voice, position);
                }
            } else {
                PreferenceStore settings = fragment.host.getSystemPort().getSettings("com.obsatro.navui.settings");
                // When no last country code is stored, the default null is passed to
                // CountryCodes.fromCode. The units are then resolved from the Distance setting
                // together with whatever country results.
                CountryCodes.CountryCode country = CountryCodes.fromCode(
                        settings.getStringOrDefault("com.obsatro.navui.setting.last.country.code", null));
                DistanceUnit units = DistanceFormatter.resolveUnits(NavUtils.getEnumSetting(settings,
                        "com.obsatro.navui.setting.Distance", DistanceUnit.class), country);
                if (!AppUtilsKt.isVoiceSupportingUnits(voice, units)) {
                    // US users get the option to switch to yards when the voice supports it
                    if (fragment.context.getResources().getConfiguration().locale.equals(Locale.US)
                            && AppUtilsKt.isVoiceSupportingUnits(voice, DistanceUnit.MILES_YARD)) {
                        Intent intent = new Intent(IncompatibleVoiceUnitsChangeToYardsDialog.class.getSimpleName());
                        intent.addFlags(16777216);
                        intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
                        intent.putExtra("currentUnits", units);
                        // Only this dialog receives the list position, under "voiceToActivate".
                        // The plain units dialog gets only the current units.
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
                    fragment.activateVoice(voice, position);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, ScrollListener.ListScrollState listScrollState) {
        // Scroll-state changes are handed to ListViewBinder together with this listener and the
        // list view.
        ListViewBinder.bind(this, absListView, listScrollState);
    }
}
