package app.media.player;

/**
 *  Something that represents an iterable sequence of <code>PlaylistItem</code>s.
 */
public
interface PlaylistQueue
extends Iterable<PlaylistItem>
{
}
