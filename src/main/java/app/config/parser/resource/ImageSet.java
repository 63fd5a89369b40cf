/*
 * Holds the four resource files read by ImageSetParser; any of them is null when its entry was
 * absent.
 */
package app.config.parser.resource;

public class ImageSet {

    public final ResourceFile thumb;
    public final ResourceFile main;
    public final ResourceFile mainMask;
    public final ResourceFile audioSample;

    /**
     * Parameters come in the order main, mainMask, thumb, audioSample, which differs from the
     * field order.
     */
    public ImageSet(final ResourceFile main, final ResourceFile mainMask, final ResourceFile thumb, final ResourceFile audioSample) {
        this.thumb = thumb;
        this.main = main;
        this.mainMask = mainMask;
        this.audioSample = audioSample;
    }
}
