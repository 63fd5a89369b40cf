package d.a.h.road;

/**
 * A road shield number prefix or suffix.
 */
public final class RoadAffix {

    /**
     * The type of an affix.
     */
    public final short affixType;

    /**
     * The affix content string.
     */
    public final String affixContent;

    /**
     * Create a new instance with the given values.
     *
     * @param affixType
     *      The type of an affix.
     * @param affixContent
     *      The affix content string.
     */
    public RoadAffix(short affixType, String affixContent) {
       // Type and content are kept as given, without checks.
       this.affixType    = affixType;
       this.affixContent = affixContent;
    }

} // /RoadAffix
