/*
 * IOException subtype that takes only a message.
 */
package d.a.a.e0.a.download;

import java.io.IOException;

public class DownloadException extends IOException {
  public DownloadException(String message) {
    super(message);
  }
}
