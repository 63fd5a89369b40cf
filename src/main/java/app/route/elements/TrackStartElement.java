/*
 * Destination element for the start of a track that reports TRACK_START. Because the superclass
 * builds its title from getType, the title uses the TRACK_START label.
 */
package app.route.elements;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

/**
 * Represent the start location of a track.
 */
public final class TrackStartElement extends DestinationElement {
    public TrackStartElement(int position) {
        super(position);
    }

    @Override
    public RouteElementsTask.RouteElementType getType() {
        return RouteElementsTask.RouteElementType.TRACK_START;
    }
}
