/*
 * Describes one file belonging to an external content item: where it lives, its byte size, an
 * optional file name, and whether and where to extract it. The constructor lets a bit mask force
 * optional values to their defaults, and equality, hashing and text form cover all five fields.
 */
package app.voice.external;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

/**
 * File object of the [ExternalContent]
 */
public final class ExternalContentFile
{
    /**
     * Pointer to the content
     */
    public final Uri uri;
    /**
     * Size of the content in bytes
     */
    public final long size;
    /**
     * Name of the file
     */
    public final String fileName;
    /**
     * Wether the file should be extracted or not
     */
    public final boolean extractContent;
    /**
     * If the content should be extracted the directory to place the extracted contents in
     */
    public final String contentDirectory;

    public ExternalContentFile(Uri uri, long size, String fileName, boolean extractContent,
                               String contentDirectory, int defaultsMask)
    {
        // Only uri is required to be non-null; fileName and contentDirectory may be null even
        // without their mask bits.
        Intrinsics.checkNotNullParameter(uri, "uri");
        String fileName2;
        // Bit 4 of defaultsMask discards the given fileName and stores null instead; bit 8
        // likewise forces extractContent to false and bit 16 forces contentDirectory to null. With
        // a mask of 12 (4 | 8), fileName becomes null and extractContent false while the given
        // contentDirectory is kept; a mask of 0 keeps every argument.
        if ((defaultsMask & 4) != 0)
        {
            fileName2 = null;
        }
        else
        {
            fileName2 = fileName;
        }
        boolean extractContent2;
        if ((defaultsMask & 8) != 0)
        {
            extractContent2 = false;
        }
        else
        {
            extractContent2 = extractContent;
        }
        String contentDirectory2;
        if ((defaultsMask & 16) != 0)
        {
            contentDirectory2 = null;
        }
        else
        {
            contentDirectory2 = contentDirectory;
        }
        this.uri = uri;
        this.size = size;
        this.fileName = fileName2;
        this.extractContent = extractContent2;
        this.contentDirectory = contentDirectory2;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this != obj)
        {
            return obj instanceof ExternalContentFile &&
                   Intrinsics.areEqual(uri, ((ExternalContentFile)obj).uri) &&
                   size == ((ExternalContentFile)obj).size &&
                   Intrinsics.areEqual(fileName, ((ExternalContentFile)obj).fileName) &&
                   extractContent == ((ExternalContentFile)obj).extractContent &&
                   Intrinsics.areEqual(contentDirectory, ((ExternalContentFile)obj).contentDirectory);
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        Uri u = uri;
        int result = ((u != null ? u.hashCode() : 0) * 31 + Long.hashCode(size)) * 31;
        String s1 = fileName;
        result = (result + (s1 != null ? s1.hashCode() : 0)) * 31;
        // extractContent contributes 1 or 0 before the next multiply, so otherwise identical files
        // differing only in that flag hash differently.
        result = (result + (extractContent ? 1 : 0)) * 31;
        String s2 = contentDirectory;
        return result + (s2 != null ? s2.hashCode() : 0);
    }

    @Override
    public String toString()
    {
        return "ExternalContentFile(uri=" + uri + ", size=" + size +
               ", fileName=" + fileName + ", extractContent=" + extractContent +
               ", contentDirectory=" + contentDirectory + ")";
    }
}
