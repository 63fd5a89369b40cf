/*
 * Handles a suggested voice emitted by the voice check. It shows a toast offering that voice for
 * download, keeps the toast on the manager, runs the initial voice check against global settings
 * and reports to analytics when analytics is present.
 */
package app.flow;

import com.obsatro.gplay.navapp.nds.R;

import app.screens2.AppUtilsKt;
import app.routes.format.ByteSizeFormatter;
import app.settings.SettingsStore;
import app.text.string.MergeStringDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.DebugFlags;
import app.voice.item.Voice2;
import app.dialog.Dialog;

public final class VoiceDownloadSuggestionHandler<T> implements io.reactivex.functions.Consumer {
    public final VoiceCheckManager presenter;

    public VoiceDownloadSuggestionHandler(VoiceCheckManager voiceCheckManager) {
        this.presenter = voiceCheckManager;
    }

    @Override
    public void accept(Object obj) {
        Voice2 voice = (Voice2) obj;
        VoiceCheckManager voiceCheckManager = this.presenter;
        if (DebugFlags.DEBUG_UI) {
            voice.getName();
        }
        // The message joins two resource strings with a newline. The first is the
        // no-voices-installed text; the second is the suggestion, filled with the voice name, its
        // locale description and its formatted size. Dismissing the toast starts the download
        // through HomeScreenToastAction.
        Dialog toast = VoiceCheckManager.buildToast$default(voiceCheckManager, null, new MergeStringDescriptor(MergeStringDescriptor.Separator.NEWLINE, new StringDescriptor[]{new ResourceStringDescriptor(R.string.mobile_hook_voice_check_voices_no_installed_first_part, new Object[0]), new ResourceStringDescriptor(R.string.mobile_download_suggested_voice_text, new Object[]{voice.getName(), AppUtilsKt.getLocaleDescription(voice.getLocale()), ByteSizeFormatter.formatSizeLabel(voice.getSize2())})}), null, new HomeScreenToastAction(voiceCheckManager, voice), 5);
        toast.show();
        voiceCheckManager.voiceToast = toast;
        SettingsStore globalSettings = voiceCheckManager.systemPort.getGlobalSettings();
        voiceCheckManager.triggerInitialVoiceCheck(globalSettings);
        voiceCheckManager.analytics.ifPresent(new VoiceLocaleAnalytics<>(voiceCheckManager));
    }
}
