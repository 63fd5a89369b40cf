package app.archive.unpack;

import download.DownloadWorker;
import s0.a.a.a.a.f.d0;

import java.io.InputStream;

/**
 * Reads a ttpkg with no protected header by handing the raw stream to an archive reader.
 */
public class PlainTtpkgReader extends ArchiveUnarchiver {

  public PlainTtpkgReader(DownloadWorker parent, InputStream stream, byte[] buffer) {
    super(parent, stream, buffer);
  }

  @Override public s0.a.a.a.a.b openArchive() {
    return new d0(stream);
  }
}
