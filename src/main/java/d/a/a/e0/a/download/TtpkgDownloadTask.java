/*
 * Worker that unpacks a protected package from the pipe with ProtectedTtpkgReader. A malformed
 * header or archive surfaces as IOException and so becomes an error notice.
 */
package d.a.a.e0.a.download;

import download.DownloadItem;
import download.DownloadRequest;
import download.DownloadWorker.Callback2;
import app.archive.unpack.ProtectedTtpkgReader;

import java.io.IOException;

public class TtpkgDownloadTask extends AbstractDownloadTask {

  public TtpkgDownloadTask(
      final DownloadRequest wrapper, DownloadItem item, Callback2 listener) {
    super(wrapper, item, listener);
  }

  @Override public void run() {
    try {
      new ProtectedTtpkgReader(this, pipe.input, buffer).extract();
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
