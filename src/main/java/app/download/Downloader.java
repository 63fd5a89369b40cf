/*
 * Runs a background worker that takes download requests from a queue and streams each item of a
 * request, in order, into the output pipe of a task chosen by the item's file type. The
 * constructor starts run on a single-thread executor, so requests are handled one at a time. run
 * calls downloadItem for each item, which reads the stream in 64 KiB chunks, retries dropped
 * connections, honours the pause and stop flags, and posts progress to the main thread. Pausing
 * uses the paused flag, lock and resumed condition, and each item waits on the semaphore after its
 * output is closed.
 */
package app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.DebugFlags;

import download.DownloadItem;
import download.DownloadListener;
import download.DownloadRequest;
import download.DownloadWorker;
import download.DownloadWorker.Callback2;

import content.download.item.DownloadProgress;
import content.download.item.PlainItem;

import d.a.a.e0.a.download.AbstractDownloadTask;
import d.a.a.e0.a.download.ArchiveDownloadTask;
import d.a.a.e0.a.download.DownloadException;
import d.a.a.e0.a.download.FileDownloadTask;
import d.a.a.e0.a.download.PlainTtpkgDownloadTask;
import d.a.a.e0.a.download.TtpkgDownloadTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Downloader implements DownloadWorker, Runnable, Callback2 {
	/**
	 * reconnect lets 30 failed attempts sleep and retry, and the next one throws; the count resets
	 * whenever bytes arrive.
	 */
	private static final int MAX_DOWNLOAD_ATTEMPTS = 30;
	/**
	 * Milliseconds slept before each retry.
	 */
	private static final int DOWNLOAD_ATTEMPT_DELAY = 2000;
	/**
	 * Reset to zero when run starts each request.
	 */
	public final AtomicInteger attempts = new AtomicInteger();
	public DownloadListener tracker;
	public final BlockingQueue<DownloadRequest> queue;
	public final Context context;
	public final Handler mainHandler;
	public final Semaphore semaphore;
	/**
	 * Bytes written across all items of the current request; reset per request in run and used for
	 * the overall percentage.
	 */
	public volatile long bytesDone;
	public boolean stopped;
	/** Set when an item of the current request failed. */
	public boolean failed;
	public final Lock lock = new ReentrantLock();
	/**
	 * Condition of lock that waitWhilePaused awaits while paused is true.
	 */
	public final Condition resumed;
	public final ExecutorService executor;
	public HttpDownloader connectionFactory;
	public boolean paused = false;
	/**
	 * Written by the worker thread at the start of each item and read by getItem from other
	 * threads, hence volatile.
	 */
	public volatile DownloadItem currentItem;

	public Downloader(Context context) {
		this.context = context;
		queue = new LinkedBlockingQueue<DownloadRequest>();
		mainHandler = new Handler(Looper.getMainLooper());
		// Starts with no permits, so the acquire at the end of downloadItem blocks until another
		// thread releases one.
		semaphore = new Semaphore(0);
		stopped = false;
		resumed = lock.newCondition();
		executor = Executors.newSingleThreadExecutor();
		connectionFactory = new HttpDownloader();

		// Starts the worker loop in run on the executor's single thread.
		executor.execute(this);
	}

	@Override
	public void downloadItem(DownloadRequest request, DownloadItem item)
			throws IOException, InterruptedException {
		currentItem = item;
		if (DebugFlags.DEBUG_UI) {
			String message = "Handle Item " + item;
		}
		byte[] buffer = new byte[65536];
		AbstractDownloadTask dl = null;
		// Types 0, 1, 3 and 4 map to task classes; any other value, including 2, throws before any
		// network access.
		switch (item.fileType) {
		case 0:
			dl = new FileDownloadTask(request, item, this);
			break;
		case 1:
			dl = new ArchiveDownloadTask(request, item, this);
			break;
		case 3:
			dl = new TtpkgDownloadTask(request, item, this);
			break;
		case 4:
			dl = new PlainTtpkgDownloadTask(request, item, this);
			break;
		default:
			throw new IllegalStateException("File type not supported");
		}

		// Sum of the sizes of every item in the request, used as the denominator for the overall
		// percentage.
		long totalSize = 0L;
		for (DownloadItem currentItem : request.downloadItems) {
			totalSize += currentItem.size;
		}

		long bytesReadSum = 0;
		boolean done = false;
		int count;
		int reconnects = 0;

		OutputStream output = dl.pipe.output;

		
		// Opens a stream that resumes at bytesReadSum and repeats after a retryable failure, until
		// the item is done, the downloader stops, or a DownloadException breaks out.
		while (!this.stopped && !done) {
			ContentStream urlStream = null;
			try {
				if (this.paused) {
					waitWhilePaused();
				}
					urlStream = connectionFactory.openStream(item, bytesReadSum,
							context);
				int percentageDownloaded = -1;

					// Copies chunks to the task's output until end of stream.
					while (true) {
						if (this.paused) {
							// Closing here makes the isClosed check below reopen the stream at
							// bytesReadSum once resumed.
							urlStream.close();
							waitWhilePaused();
						}
						if (urlStream.isClosed()) {
							urlStream = connectionFactory.openStream(item,
									bytesReadSum, context);
						}
						if ((count = urlStream.getInputStream().read(buffer)) == -1) {
							break;
						}
						// A stop in mid-item becomes an InterruptedException, so the catch below
						// shuts down the task's executor.
						if (this.stopped)
							throw new InterruptedException("Stop download loop");
						if (count != 0) {
							output.write(buffer, 0, count);
							bytesReadSum += count;

							// reset attempts on successful download
							reconnects = 0;

							// post progress if the percentage has changed
							bytesDone += count;
							// For example, 250 of 1000 bytes gives 25; a zero size yields 0 so
							// there is no division by zero.
							final int percent = item.size == 0L ? 0 : (int) (bytesReadSum * 100L / item.size);
							// Progress is posted only when the integer percentage changes, so an
							// item gives at most about 101 posts however many chunks it has.
							if (percent != percentageDownloaded) {
								percentageDownloaded = percent;

								final int overallPercent = totalSize == 0L?0:(int) (bytesDone * 100L / totalSize);
								final DownloadProgress progress = new DownloadProgress(
										request, item, percent, overallPercent,
										bytesReadSum, bytesDone);
								postProgress(progress);
							}
						}
						if (this.stopped)
							break;
					}
					// Reached at end of stream or on stop; ends the outer loop.
					done = true;
							urlStream.close();

			} catch (NumberFormatException nfe) {
				reconnects = reconnect(reconnects);
			} catch (SocketException se) {
				reconnects = reconnect(reconnects);
			} catch (SocketTimeoutException ste) {
				reconnects = reconnect(reconnects);
			} catch (InterruptedException e) {
				// Marks the task shut down and interrupts its executor before passing the
				// interruption on to run.
				dl.shutdown = true;
				dl.executor.shutdownNow();
				throw e;
			} catch (DownloadException pe) {
				// A DownloadException is not retried; the loop ends and the output is closed as if
				// the item finished.
				break;
			} catch (HttpDownloader.HttpStatusException hse) {
				// Client errors (400 to 499) leave the method without a retry; other status codes
				// are retried.
				if (hse.statusCode >= 400 && hse.statusCode <= 499) {
					throw hse;
				}

				reconnects = reconnect(reconnects);
			} catch (IOException io) {
				if (DebugFlags.DEBUG) {
					String message = "IOException(assuming unresolvable host) while handling item:\n"
							+ item + "\n ";
				}
				// Once reconnect's budget is spent it throws IOException, which leaves the method
				// and reaches run.
				reconnects = reconnect(reconnects);
			} finally {
				// Releases the stream whichever way the try block exited.
				if (urlStream != null)
					urlStream.close();
			}
		}
		// Reached when the item finished, stopped or broke out of the loop; not reached when an
		// exception leaves the method.
		output.close();

		// Holds the worker here until a permit is released, so the next item starts only after
		// that.
		semaphore.acquire();
	}

	@Override
	public DownloadItem getItem() {
		return currentItem;
	}

	@Override
	public boolean isShutdown() {
		return stopped;
	}

	/*
	 * Send download notices via message handler
	 */

	public final void postProgress(final DownloadProgress progress) {
		// ProgressNotifier runs on the main looper, not on the worker thread.
		mainHandler.post(new ProgressNotifier(this, progress));
	}

	/*
	 * Block while the downloader is paused
	 */
	public final void waitWhilePaused() throws InterruptedException {
		lock.lock();
		try {
			// Rechecks paused after each wakeup, and returns at once if not paused.
			while (paused) {
				resumed.await();
			}
		} finally {
			lock.unlock();
		}
	}

	public final int reconnect(int reconnects) throws IOException,
			InterruptedException {
		// Post-increment: a call with 0 sleeps and returns 1, and a call with 30 throws, so 30
		// retries are allowed between successful reads.
		if (reconnects++ < MAX_DOWNLOAD_ATTEMPTS) {
			Thread.sleep(DOWNLOAD_ATTEMPT_DELAY);
		} else {
			throw new IOException("Maximum number of reconnects reached");
		}
		return reconnects;
	}

	@Override
	public void run() {
		DownloadRequest nextDownloadRequest = null;
		DownloadItem downloadItem = null;
		while (!this.stopped) {

			try {
				// Blocks until a request is queued; an interrupt here ends the worker.
				nextDownloadRequest = queue.take();

				attempts.set(0);
				// Progress totals start fresh for each request.
				bytesDone = 0;

				for (int i = 0, n = nextDownloadRequest.downloadItems.size(); i < n; i++) {
					downloadItem = nextDownloadRequest.downloadItems.get(i);
					downloadItem(nextDownloadRequest, downloadItem);
				}

			} catch (InterruptedException e) {

				// If not stopped, the interruption is reported to the main thread with the request
				// and the last item; a stop raised inside downloadItem posts nothing.
				if (!this.stopped) {
					final PlainItem progress = new PlainItem(
							nextDownloadRequest, downloadItem);
					mainHandler.post(new ItemNotifier(this, progress));
				}
				// Restores the interrupt status before the worker thread exits.
				Thread.currentThread().interrupt();
				return;
			} catch (IOException ioe) {
				// An IOException that escapes downloadItem reports the item and then ends the
				// worker loop.
				final PlainItem progress = new PlainItem(
						nextDownloadRequest, downloadItem);
				mainHandler.post(new ItemNotifier(this, progress));
				return;
			}
		}
	}
}
