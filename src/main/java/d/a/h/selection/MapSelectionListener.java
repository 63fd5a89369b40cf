/*
 * Callbacks fed by MapSelectionProxy.__handleMessage: Maps for function 2, ActiveMap for function
 * 4 and MapsUpdated for function 5.
 */
package d.a.h.selection;

public interface MapSelectionListener {

    public static final boolean __IS_MALE = true;
    public static final boolean __IS_FEMALE = false;
    public static final String __INTERFACE_NAME = "iMapSelection";
    public static final int __INTERFACE_ID = 140;

    public void Maps(MapSelection[] selections);

    /**
     * selection is null when the message flags that no selection follows.
     */
    public void ActiveMap(int mapHandle, MapSelection selection);

    public void MapsUpdated();
}
