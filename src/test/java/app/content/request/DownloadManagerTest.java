/*
 * Runs DownloadManager against a fake DownloadObserver that answers synchronously inside
 * addRequest, so download returns with the outcome already known. One test checks that the
 * progress delta reaches the caller's callback and that a completed last item gives true; the
 * other checks that an error gives false.
 */
package app.content.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import content.download.item.DownloadProgress;
import content.download.item.ItemPosition;
import content.download.item.PlainItem;
import download.DownloadItem;
import download.DownloadListener;
import download.DownloadObserver;
import download.DownloadRequest;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class DownloadManagerTest {

    /** A downloader that answers each request at once: progress, then the last item or an error. */
    private static final class Downloader implements DownloadObserver {
        /**
         * Chooses whether addRequest ends with onError or with onComplete.
         */
        final boolean fails;
        /**
         * Set by addListener and used by addRequest, so the manager must register its listener
         * before it adds a request; otherwise addRequest throws a NullPointerException.
         */
        DownloadListener listener;

        Downloader(boolean fails) {
            this.fails = fails;
        }

        @Override public void addListener(DownloadListener l) { listener = l; }
        @Override public void addRequest(DownloadRequest request) {
            // Only the first item is reported; request() builds a single item, so it is also the
            // last.
            DownloadItem item = request.downloadItems.get(0);
            // The event carries 512 in its last two arguments; the first test expects exactly one
            // delta of 512 to reach its callback.
            listener.onProgress(new DownloadProgress(request, item, 50, 50, 512, 512));
            if (fails) {
                listener.onError(new PlainItem(request, item));
            } else {
                listener.onComplete(new ItemPosition(request, item, 1, 1));
            }
        }
        /**
         * The remaining observer methods do nothing, because neither test depends on them.
         */
        @Override public void lock() {}
        @Override public void setProgress(int progress) {}
        @Override public void setMessage(String current) {}
        @Override public void pause() {}
        @Override public void resume() {}
        @Override public void unlock() {}
    }

    private static DownloadRequest request() throws Exception {
        DownloadItem item = new DownloadItem(new URL("https://example.com/map.bin"),
                new File("map.bin"), true, 1024, Collections.emptyMap());
        List<DownloadItem> items = new ArrayList<>();
        items.add(item);
        return new DownloadRequest("map", items);
    }

    @Test
    public void progressReachesTheListenerAndTheLastItemCompletes() throws Exception {
        List<Long> progress = new ArrayList<>();
        DownloadManager manager = new DownloadManager(new Downloader(false));
        assertTrue(manager.download(request(), (delta, source) -> progress.add(delta)));
        // List.of(512L) passes only if exactly one progress callback was made and its delta was
        // 512.
        assertEquals(List.of(512L), progress);
    }

    @Test
    public void anErrorEndsTheRequestUncompleted() throws Exception {
        DownloadManager manager = new DownloadManager(new Downloader(true));
        assertFalse(manager.download(request(), (delta, source) -> { }));
    }
}
