/*
 * Worker that unpacks an unprotected package from the pipe with PlainTtpkgReader. It reports
 * completion after extraction returns and an error on any IOException or InterruptedException.
 */
package d.a.a.e0.a.download;

import download.DownloadItem;
import download.DownloadRequest;
import download.DownloadWorker.Callback2;
import app.archive.unpack.PlainTtpkgReader;

import java.io.IOException;

public class PlainTtpkgDownloadTask extends AbstractDownloadTask {

  public PlainTtpkgDownloadTask(
      final DownloadRequest wrapper, DownloadItem item, Callback2 listener) {
    super(wrapper, item, listener);
  }

  @Override public void run() {
    try {
      new PlainTtpkgReader(this, pipe.input, buffer).extract();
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
