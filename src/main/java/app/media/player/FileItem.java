/*
 * Playlist entry that names its audio source by a Uri; the callback goes to the base class, which
 * also assigns the entry's id.
 */
package app.media.player;

import android.net.Uri;

import app.support.Log2;

public
class FileItem
extends PlaylistItem
{
    public final Uri uri;

    public
    FileItem( Uri uri, PlaybackCallback listener )
    {
        super( listener );

        this.uri = uri;
    }

    @Override
    public String toString()
    {
        return ( Log2.newBuilder( "IdentifiableUri@" )
                    .append( uri )
                    .toString() );
    }

}
