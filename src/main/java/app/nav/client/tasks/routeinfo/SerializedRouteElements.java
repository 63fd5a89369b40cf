/*
 * Serializable group of route elements that turns each Refinement it is given into a
 * SerializedRouteElement carrying that refinement's name and type.
 */
package app.nav.client.tasks.routeinfo;

import app.location2.Refinement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SerializedRouteElements implements Serializable {
    public SerializedRouteElements(
            final String fastestRouteType,
            final String shortestRouteType,
            final Refinement[] refinements
    ) {
        super();

        // A null refinements array throws NullPointerException here, and an empty one yields an
        // empty list.
        final List<Object> elements = new ArrayList<>(refinements.length);
        for (final Refinement refinement : refinements) {
            elements.add(new SerializedRouteElement(refinement.name, refinement.type));
        }
    }
}
