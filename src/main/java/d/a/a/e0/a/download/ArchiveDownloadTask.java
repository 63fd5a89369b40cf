/*
 * Worker that unpacks a ZIP archive straight from the pipe as it fills. It reports completion only
 * if extraction returns without exception and reports an error otherwise.
 */
package d.a.a.e0.a.download;

import download.DownloadItem;
import download.DownloadRequest;
import download.DownloadWorker.Callback2;
import app.archive.unpack.ZipUnarchiver;

import java.io.IOException;

public class ArchiveDownloadTask extends AbstractDownloadTask {

  public ArchiveDownloadTask(
      final DownloadRequest wrapper, DownloadItem item, Callback2 observer) {
    super(wrapper, item, observer);
  }

  @Override public void run() {
    try {
      new ZipUnarchiver(this, pipe.input, buffer).extract();
      notifyComplete(source, item);
    } catch (InterruptedException e) {
      notifyError(source, item);
    } catch (IOException e) {
      notifyError(source, item);
    } finally {
      try {
        // Closed on every path, after the outcome has been posted.
        pipe.input.close();
      } catch (IOException e) {
        // failures while closing are ignored
      }
    }
  }
}
