/*
 * Immutable value describing one content file: its Uri, byte size, whether it is internal, an
 * optional file name, whether it should be extracted and an optional content directory. The
 * constructor lets a flags mask override three of the inputs before they are stored. equals,
 * hashCode and toString all cover the same six fields, so two instances built from equal inputs
 * and equal flags compare equal and hash alike.
 */
package api.response;

import android.net.Uri;

import java.util.Objects;

/**
 * Content file representation
 */
public final class ContentFile {

    public final boolean isInternal;
    public final String fileName;
    public final boolean shouldBeExtracted;
    public final Uri uri;
    public final long size;
    public final String contentDirectory;

    // flag bits 8, 16 and 32 reset fileName, shouldBeExtracted and contentDirectory to their defaults
    public ContentFile(Uri uri, long size, boolean isInternal, String fileName, boolean shouldBeExtracted, String contentDirectory, int flags) {
        super();

        // Example: flags 40 (8 + 32) stores null for both fileName and contentDirectory and keeps
        // shouldBeExtracted as passed; any other bits have no effect.
        fileName = (flags & 8) != 0 ? (String) null : fileName;
        shouldBeExtracted = (flags & 16) != 0 ? false : shouldBeExtracted;
        contentDirectory = (flags & 32) != 0 ? (String) null : contentDirectory;

        this.uri = uri;
        this.size = size;
        this.isInternal = isInternal;
        this.fileName = fileName;
        this.shouldBeExtracted = shouldBeExtracted;
        this.contentDirectory = contentDirectory;
    }

    @Override
    public String toString() {
        return "ContentFile(uri=" + uri
                + ", size=" + size
                + ", isInternal=" + isInternal
                + ", fileName=" + fileName
                + ", shouldBeExtracted=" + shouldBeExtracted
                + ", contentDirectory=" + contentDirectory + ")";
    }

    @Override
    public int hashCode() {
        Uri uri = this.uri;
        // Fields are folded in the fixed order uri, size, isInternal, fileName, shouldBeExtracted,
        // contentDirectory, multiplying by 31 between steps; null object fields and false booleans
        // add 0, and true adds 1.
        int result = (uri != null ? uri.hashCode() : 0) * 31;
        long size = this.size;
        int sizeHash = (result + Long.hashCode(size)) * 31;
        boolean inner = this.isInternal;
        int internalHash = (sizeHash + (inner ? 1 : 0)) * 31;
        String fname = this.fileName;
        int fnameHash = (internalHash + (fname != null ? fname.hashCode() : 0)) * 31;
        boolean extraction = this.shouldBeExtracted;
        int extractionInt = !extraction ? 0 : 1;
        int extractHash = (fnameHash + extractionInt) * 31;

        String contentDirectory = this.contentDirectory;

        return extractHash + (contentDirectory != null ? contentDirectory.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // Identity returns true at once; otherwise the other object must be a ContentFile with all
        // six fields equal, compared null-safely for the object fields.
        if (this != other) {
            if (other instanceof ContentFile) {
                ContentFile file = (ContentFile) other;
                if (Objects.equals(this.uri, file.uri) && this.size == file.size
                        && this.isInternal == file.isInternal && Objects.equals(this.fileName, file.fileName)
                        && this.shouldBeExtracted == file.shouldBeExtracted
                        && Objects.equals(this.contentDirectory, file.contentDirectory)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

}
