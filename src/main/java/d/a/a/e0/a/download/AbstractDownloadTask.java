/*
 * Base for download workers that read bytes arriving through a PipeBuffers pipe into a 64 KiB
 * buffer. Each worker runs once on its own single-thread executor, which the constructor starts at
 * once, so run() must not rely on state a subclass sets after super(). When finished,
 * notifyComplete or notifyError posts to the main looper. There the listener, cast to Downloader,
 * gets a position or item notice and its semaphore is released.
 */
package d.a.a.e0.a.download;

import android.os.Handler;
import android.os.Looper;

import download.DownloadItem;
import download.DownloadRequest;
import download.DownloadWorker;
import download.DownloadWorker.Callback2;
import content.download.item.ItemPosition;
import content.download.item.PlainItem;
import app.download.Downloader;
import app.download.PositionNotifier;
import app.download.ItemNotifier;
import app.util.DebugFlags;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbstractDownloadTask implements DownloadWorker {
  /**
   * Passed to the unarchivers as their working buffer and used directly by FileDownloadTask.
   */
  public final byte[] buffer = new byte[64 * 1024];
  /**
   * Subclass run() methods read from pipe.input and close it when done.
   */
  public final PipeBuffers pipe;

  public final ExecutorService executor;
  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  public Callback2 listener;
  /**
   * Returned by isShutdown; FileDownloadTask stops its copy loop when it is set.
   */
  public boolean shutdown;
  public final DownloadItem item;
  public final DownloadRequest source;

  public AbstractDownloadTask(DownloadRequest wrapper, DownloadItem item, Callback2 listener) {
    this.listener = listener;
    this.item = item;
    source = wrapper;
    pipe = new PipeBuffers();
    // shutdown() lets the submitted run finish but refuses further tasks, so the thread ends when
    // run returns.
    executor = Executors.newSingleThreadExecutor();
    executor.execute(this);
    executor.shutdown();
  }

  /**
   * Runs on the main looper; assumes the listener is a Downloader, otherwise the cast
   * throws there.
   */
  public void notifyComplete(final DownloadRequest request, final DownloadItem item) {
    if (listener != null) {
      mainHandler.post(new Runnable() {
        @Override public void run() {
          Downloader coordinator = (Downloader) listener;
          if (DebugFlags.LOG_INFO) {
            String message = "onWrapperComplete(): " + item;
          }
          // attempts counts completions across items; for example, the third completion of a
          // five-item request gives position 3 of total 5.
          ItemPosition event = new ItemPosition(request, item,
              coordinator.attempts.incrementAndGet(), request.downloadItems.size());
          coordinator.mainHandler.post(new PositionNotifier(coordinator, event));
          // The semaphore is released on both the complete and error paths, so a waiter is freed
          // whatever the outcome.
          coordinator.semaphore.release();
        }
      });
    }
  }

  public void notifyError(final DownloadRequest request, final DownloadItem item) {
    if (listener != null) {
      mainHandler.post(new Runnable() {
        @Override public void run() {
          Downloader coordinator = (Downloader) listener;
          if (DebugFlags.LOG_ERROR) {
            String message = "onWrapperError(): " + item;
          }
          PlainItem event = new PlainItem(request, item);
          coordinator.mainHandler.post(new ItemNotifier(coordinator, event));
          coordinator.semaphore.release();
          // Besides releasing the semaphore, the error path marks the coordinator as failed.
          coordinator.failed = true;
        }
      });
    }
  }

  @Override public DownloadItem getItem() {
    return item;
  }

  @Override public boolean isShutdown() {
    return shutdown;
  }
}
