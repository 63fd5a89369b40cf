/*
 * Declares the callbacks that LocationInfoClient invokes after decoding incoming iLocationInfo
 * messages, plus constants shared by its request and reply handling.
 */
package app.location.info;

public interface LocationInfoListener
{
    /**
     * Written as the uint16 header of every request LocationInfoClient sends.
     */
    static public final int __INTERFACE_ID = 130;
    static public final String __INTERFACE_NAME = "iLocationInfo";
    /**
     * Value that a presence flag must equal for an optional field to follow it; __IS_FEMALE holds
     * the opposite value.
     */
    static public final boolean __IS_MALE = true;
    static public final boolean __IS_FEMALE = false;
    
    
    //
    // Declaration of interface iLocationInfo
    //
    
    public void AddLocationResult(final long namespaceId,
                                  final short errorCode,
                                  final Long location);
    public void Changed(final long queryId);
    public void Clone(final long namespaceId,
                      final Long queryId);
    public void LocationAdded(final String locationName,
                              final int searchId);
    public void LocationRemoved(final String locationName,
                                final int searchId);
    public void LocationUpdated(final String locationName,
                                final int searchId);
    /**
     * Receives the two uint32 values of function 2 in the order they were read.
     */
    public void QueryHandle(final long namespaceId,
                            final long queryId);
    public void Result(final long namespaceId,
                       final long queryId,
                       final short count,
                       final LocationInfoAttribute[] locationAttributes);
    public void SubscribeResult(final long namespaceId,
                                final short errorCode);
    public void UpdateLocationResult(final long namespaceId,
                                     final short errorCode);
    
}
