package d.a.h.mapinfo;

import d.a.h.attribute.Attribute;

/**
 * Receives iMapInfo replies; it is bound to MapInfoProxy through __bindPeer.
 */
public interface MapInfoListener {

    /** The following constant gives a unique numeric identifier for MapInfo */
    public static final int __INTERFACE_ID = 182;

    /** The following constant gives the fixed interface name of the MapInfo interface */
    public static final String __INTERFACE_NAME = "iMapInfo";

    /** The following constant is true iff the MapInfo interface is male. */
    public static final boolean __IS_MALE = true;

    /** The following constant is true iff the MapInfo interface is female. */
    public static final boolean __IS_FEMALE = false;

    /* Method signatures. */
    void Result(long requestId, short resultCode, Attribute[][] data);

}
