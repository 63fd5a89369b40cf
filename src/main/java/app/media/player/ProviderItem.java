package app.media.player;

import java.util.Arrays;

public
class ProviderItem
extends PlaylistItem
{
    /**
     * Playlist entry for an in-memory audio buffer. The array is stored, not copied, unless only a slice of it is queued.
     */
    public final byte[] data;

    public
    ProviderItem( byte[] data, long offset, long length, PlaybackCallback listener )
    {
        super( listener );

        this.data = ( data != null && ( offset != 0 || length != data.length ) )
                    ? Arrays.copyOfRange( data, (int) offset, (int) ( offset + length ) )
                    : data;
    }

}
