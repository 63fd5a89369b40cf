/*
 * Handles a tap on a voice download. onClick starts a voiceService call with this object as
 * callback. onDone opens the download progress screen when the result is FREE_SPACE_AVAILABLE;
 * otherwise it logs a denied event and opens the no-space dialog with the voice name and total
 * size. onCancel and onError2 do nothing.
 */
package app.voice.download;

import android.content.Intent;
import android.view.View;

import com.obsatro.navui.appkit.NoVoiceSpaceDialog;
import com.obsatro.navui.appkit.VoiceContentDownloadProgressScreen;

import app.core.model.Content;
import app.core.model.VoiceService;
import app.data.Result2;
import app.event.EventListener;
import app.reporting.ScreenHost;
import app.screen.NavUtils;
import app.settings.NavigationHost;
import app.text.ClickListener;
import app.voice.item.Voice2;

import java.util.ArrayList;

public class VoiceDownloadClick implements ClickListener, VoiceService.Callback2 {
    /**
     * Static, so the debounce window is shared by every instance: a tap on one voice blocks taps
     * on others.
     */
    public static long lastClickTime;
    public String analyticsLabel = "Settings - Sounds - Voices";
    public final Content content;
    public final NavigationHost navigationHost;
    public final VoiceService voiceService;
    public final Result2<EventListener> eventListener;

    public VoiceDownloadClick(Voice2 voice, NavigationHost navigationHost, VoiceService voiceService, Result2<EventListener> eventListener) {
        this.content = voice;
        this.voiceService = voiceService;
        this.eventListener = eventListener;
        this.navigationHost = navigationHost;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDone(Object result) {
        // Any status other than FREE_SPACE_AVAILABLE takes the no-space path.
        if (((VoiceService.StorageStatus) result) == VoiceService.StorageStatus.FREE_SPACE_AVAILABLE) {
            Intent intent = new Intent(VoiceContentDownloadProgressScreen.class.getSimpleName());
            intent.putExtra("content-to-download", this.content);
            intent.putExtra("analytics-label", this.analyticsLabel);
            this.navigationHost.getViewModel(ScreenHost.class).startIntent(intent);
            return;
        }
        this.eventListener.ifPresent(new SpaceDeniedContent(this));
        Intent intent = new Intent(NoVoiceSpaceDialog.class.getSimpleName());
        intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
        intent.putExtra("voiceName", this.content.getName());
        Content content = this.content;
        // The size shown is the parent's size plus each child's: sizes 30, 10 and 5 give 45 before
        // formatting.
        long totalSize = content.getSize2();
        for (Content child : content.getChildren()) {
            totalSize += child.getSize2();
        }
        intent.putExtra("voiceSize", NavUtils.formatFileSize(totalSize));
        this.navigationHost.getViewModel(ScreenHost.class).startIntent(intent);
    }

    @Override
    public void onError2(VoiceService.Callback2.ErrorInfo errorInfo) {
    }

    @Override
    public void onClick(View view) {
        // Taps 500 ms or less after the last accepted one are ignored: with the last at 1000, a
        // tap at 1400 or 1500 is dropped and one at 1501 goes through.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis();
            ArrayList arrayList = new ArrayList();
            arrayList.add(this.content);
            this.voiceService.removeContents(arrayList, this);
        }
    }
}
