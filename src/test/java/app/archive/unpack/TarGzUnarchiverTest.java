/*
 * Builds, in memory, a package whose only entry, data.tar.gz, is a gzip of a tar holding one text
 * file, and checks that TarGzUnarchiver unpacks that nested archive into a temporary folder. A
 * stub DownloadWorker supplies the download item, whose destination is the temporary root, and
 * says it is never shut down. The tar helper is used twice: once for the inner archive and once
 * for the outer package that wraps the gzipped bytes.
 */
package app.archive.unpack;

import static org.junit.Assert.assertEquals;

import download.DownloadItem;
import download.DownloadWorker;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.GZIPOutputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TarGzUnarchiverTest {
    /**
     * The rule makes a new folder before each test and deletes it afterwards, so the file the
     * unarchiver writes does not outlive the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns a whole tar stream with one entry of that name holding content. The size is set
     * before putArchiveEntry because the header written there carries it.
     */
    private static byte[] tar(String name, byte[] content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (TarArchiveOutputStream out = new TarArchiveOutputStream(bytes)) {
            TarArchiveEntry entry = new TarArchiveEntry(name);
            entry.setSize(content.length);
            out.putArchiveEntry(entry);
            out.write(content);
            out.closeArchiveEntry();
        }
        // Closing the stream at the end of the try block writes the tar trailer, so the bytes are
        // read only after it.
        return bytes.toByteArray();
    }

    /** A package holding data.tar.gz: the files of that nested gzip tar land in the destination. */
    @Test
    public void theNestedGzipTarOfAPackageIsUnpacked() throws Exception {
        // gzipped is read only after the try block closes the gzip stream, which writes its
        // trailer; reading it earlier would give a cut-off gzip.
        ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
        try (OutputStream gzip = new GZIPOutputStream(gzipped)) {
            gzip.write(tar("voice.txt", "hello".getBytes(StandardCharsets.UTF_8)));
        }
        final DownloadItem item = new DownloadItem(new URL("https://example.com/voice.ipk"),
                folder.getRoot(), true, 0, Collections.emptyMap());
        DownloadWorker worker = new DownloadWorker() {
            @Override public DownloadItem getItem() { return item; }
            @Override public boolean isShutdown() { return false; }
            @Override public void run() { }
        };
        // The outer package is a plain tar with one entry named data.tar.gz, and the assertion
        // expects voice.txt directly under the root.
        new TarGzUnarchiver(worker, new ByteArrayInputStream(tar("data.tar.gz", gzipped.toByteArray())),
                new byte[1024], new TarGzPolicy()).extract();
        assertEquals("hello", new String(Files.readAllBytes(new File(folder.getRoot(), "voice.txt").toPath()),
                StandardCharsets.UTF_8));
    }
}
