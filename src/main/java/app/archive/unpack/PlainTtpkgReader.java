/*
 * Unpacks an unprotected package by reading the raw stream directly as a ZIP archive, leaving the
 * rest of extraction to ArchiveUnarchiver.
 */
package app.archive.unpack;

import download.DownloadWorker;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

import java.io.InputStream;

public class PlainTtpkgReader extends ArchiveUnarchiver {

  public PlainTtpkgReader(DownloadWorker parent, InputStream stream, byte[] buffer) {
    super(parent, stream, buffer);
  }

  @Override public org.apache.commons.compress.archivers.ArchiveInputStream openArchive() {
    return new ZipArchiveInputStream(stream);
  }
}
