package app.media.player;

public
class ProviderItem
extends PlaylistItem
{
    /**
     * Playlist entry for an in-memory audio buffer. The array is stored, not copied.
     */
    public final byte[] data;

    public
    ProviderItem( byte[] data, long offset, long length, PlaybackCallback listener )
    {
        super( listener );

        this.data = data;
    }

}
