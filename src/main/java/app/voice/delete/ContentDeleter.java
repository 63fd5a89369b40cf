/*
 * Deletes a list of voice contents and reports which were removed. run hands the list to the
 * ContentRequestManager behind voiceService, with this object as callback. onDone passes the whole
 * list to DeleteCallback, while onCancel and onError2 pass an empty list.
 */
package app.voice.delete;

import app.content.ContentRequestManager;
import app.core.model.Content;
import app.core.model.VoiceService;
import app.util.DebugFlags;
import app.support.Log2;

import java.util.Collections;
import java.util.List;

public class ContentDeleter implements Runnable, VoiceService.Callback2 {
    public final VoiceService voiceService;
    public final List<Content> contents;
    public final DeleteCallback callback;

    public interface DeleteCallback {
        void accept(List<Content> list);
    }

    public ContentDeleter(VoiceService voiceService, List<Content> list, DeleteCallback deleteCallback) {
        this.voiceService = voiceService;
        // A null list becomes an empty list, so callbacks never receive null from this object.
        if (list != null) {
            this.contents = list;
        } else {
            this.contents = Collections.emptyList();
        }
        this.callback = deleteCallback;
    }

    @Override
    public void onCancel() {
        this.callback.accept(Collections.emptyList());
    }

    @Override
    public void onDone(Object result) {
        if (DebugFlags.DEBUG_UI) {
            Log2.newBuilder("deleteContent deleted content ").append(this.contents).toString();
        }
        // Success reports every listed content, not a result per item.
        this.callback.accept(this.contents);
    }

    @Override
    public void onError2(VoiceService.Callback2.ErrorInfo errorInfo) {
        this.callback.accept(Collections.emptyList());
    }

    @Override // java.lang.Runnable
    public void run() {
        if (DebugFlags.DEBUG_UI) {
            Log2.newBuilder("deleting content ").append(this.contents).toString();
        }
        ((ContentRequestManager) this.voiceService.getTransferListeners()).scheduleList(this.contents, this);
    }
}
