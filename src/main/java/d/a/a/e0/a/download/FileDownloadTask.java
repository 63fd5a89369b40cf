/*
 * Worker that copies the piped bytes into a file under the item's destination directory, named
 * from the source URL by URLUtil.guessFileName. It writes each chunk as it arrives, checks the
 * shutdown flag after each read, and reports complete at end of stream or an error on any failure.
 */
package d.a.a.e0.a.download;

import android.webkit.URLUtil;

import download.DownloadItem;
import download.DownloadRequest;
import download.DownloadWorker.Callback2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileDownloadTask extends AbstractDownloadTask {

  public FileDownloadTask(
      final DownloadRequest wrapper, DownloadItem item, Callback2 observer) {
    super(wrapper, item, observer);
  }

  @Override public void run() {
    OutputStream os = null;
    try {
      final File directory = item.destination;
      ensureDirectory(directory);
      final String fileName = URLUtil.guessFileName(item.source.toString(), null, null);
      final File file = new File(directory, fileName);
      // With override set, an existing file is truncated; otherwise new bytes are appended to it.
      final boolean append = !item.override;
      os = new FileOutputStream(file, append);
      while (true) {
        int read = pipe.input.read(buffer);
        if (-1 != read) {
          // Checked only after a successful read, so a stop takes effect at the next chunk; a stop
          // arriving at end of stream still counts as complete.
          if (isShutdown()) throw new InterruptedException("Stopped download loop");
          os.write(buffer, 0, read);
        } else {
          // Completion is posted before the file stream is closed in finally.
          notifyComplete(source, item);
          break;
        }
      }
    } catch (InterruptedException e) {
      notifyError(source, item);
    } catch (IOException e) {
      notifyError(source, item);
    } finally {
      if (os != null) try {
        os.close();
      } catch (IOException e) {
        // failures while closing are ignored
      }
      try {
        pipe.input.close();
      } catch (IOException e) {
        // failures while closing are ignored
      }
    }
  }

  /**
   * Passes if the path is already a directory or mkdirs creates it; a plain file at that path, or
   * a failed mkdirs, throws.
   */
  public final void ensureDirectory(final File directory) throws IOException {
    if (directory.exists()) {
      if (!directory.isDirectory()) {
        throw new IOException("Cant create directory for wrapper dir= " + directory.getPath());
      }
    } else {
      if (!directory.mkdirs()) {
        throw new IOException("Cant create directory for wrapper dir= " + directory.getPath());
      }
    }
  }
}
