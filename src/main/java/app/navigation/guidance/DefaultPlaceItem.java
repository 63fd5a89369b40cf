/*
 * A place item that only passes null to the GuidanceLocation constructor and adds nothing else.
 */
package app.navigation.guidance;

public final class DefaultPlaceItem extends GuidanceLocation {

    public DefaultPlaceItem() {
        super(null);
    }
}
