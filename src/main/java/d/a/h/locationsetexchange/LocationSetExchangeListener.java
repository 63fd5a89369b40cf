package d.a.h.locationsetexchange;

/**
 * Incoming side of interface 189, bound through __bindPeer; the male and female flags are the
 * reverse of LocationSetExchange.
 */
public interface LocationSetExchangeListener {

    /** The following constant gives a unique numeric identifier for LocationSetExchange */
    public static final int __INTERFACE_ID = 189;

    /** The following constant gives the fixed interface name of the LocationSetExchange interface */
    public static final String __INTERFACE_NAME = "iLocationSetExchange";

    /** The following constant is true iff the LocationSetExchange interface is male. */
    public static final boolean __IS_MALE = true;

    /** The following constant is true iff the LocationSetExchange interface is female. */
    public static final boolean __IS_FEMALE = false;

    /* Method signatures. */
    void ImportFromFileResult(long requestId, LocationSetType[] locationSetTags, short result);

    /**
     * Result is the uint8 code read off the wire, 0 to 255.
     */
    void ExportToFileResult(long requestId, short result);

}
