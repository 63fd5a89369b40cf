/*
 * Playlist entry that opens the named file read-only at construction, so a missing or unreadable
 * file fails with an IOException before the item exists. It keeps the file's descriptor together
 * with the offset and length of the part to play.
 */
package app.media.player;

import app.support.Log2;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;

public
class UriItem
extends PlaylistItem
{
    public final RandomAccessFile   file;
    public final FileDescriptor     fileDescriptor;
    public final long               offset, length;

    public
    UriItem( String filename, long offset, long length, PlaybackCallback listener )
    throws IOException
    {
        super( listener );

        this.file = new RandomAccessFile( new File( filename ), "r" );
        this.fileDescriptor = file.getFD();
        this.offset = offset;
        this.length = length;
    }

    @Override
    public
    void finalize()
    throws Throwable
    {
        // The file is closed when the item is finalized, which also makes fileDescriptor invalid.
        file.close();
        super.finalize();
    }

    @Override
    public String toString()
    {
        return( Log2.newBuilder( "IdentifiableFile@" )
                .append( fileDescriptor )
                .toString() );
    }
}
