/*
 * Serializable value describing a place on the map: coordinates, an optional address, name, icon
 * and category, plus a list of road shields. The id is mutable and sits outside equals and
 * hashCode, so places are compared by content only. Either constructor can be used, and the
 * shorter one leaves the id at 0.
 */
package app.geo.model;

import app.core.AddressFields;
import app.core.Place2;
import app.prilaria.TelriRex;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;

public final class MapPlace implements Serializable {
    public final AddressFields address;
    public final Place2 category;
    public final app.core.GeoPoint coordinates;
    public final String iconUri;
    /**
     * Not final and not part of equals or hashCode, so assigning an id later does not change how
     * the place compares or where it sits in a hash set.
     */
    public long id;
    public final String name;
    public final List<TelriRex> roadShields;

    public MapPlace(app.core.GeoPoint coordinates, AddressFields address, String name, String iconUri, Place2 category, List<? extends TelriRex> roadShields) {
        // Only coordinates and roadShields are required; address, name, iconUri and category may
        // be null, and equals and hashCode tolerate that.
        Intrinsics.checkNotNullParameter(coordinates, "coordinates");
        Intrinsics.checkNotNullParameter(roadShields, "roadShields");

        this.coordinates = coordinates;
        this.address = address;
        this.name = name;
        this.iconUri = iconUri;
        this.category = category;
        // The cast only narrows the generic type; the caller's list object is kept, so later
        // changes to it show through this place.
        this.roadShields = (List<TelriRex>) roadShields;
    }

    public MapPlace(long id, app.core.GeoPoint coordinates, AddressFields address, String name, String iconUri, Place2 category, List<? extends TelriRex> roadShields) {
        // Runs the content constructor first and then sets the id, so both constructors fill the
        // content fields the same way.
        this(coordinates, address, name, iconUri, category, roadShields);

        Intrinsics.checkNotNullParameter(coordinates, "coordinates");
        Intrinsics.checkNotNullParameter(roadShields, "roadShields");
        this.id = id;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MapPlace) {
                MapPlace mapPlace = (MapPlace) obj;
                // Compares the six content fields in declaration order and ignores id, so two
                // places saved under different ids but with the same content are equal.
                return Intrinsics.areEqual(this.coordinates, mapPlace.coordinates) && Intrinsics.areEqual(this.address, mapPlace.address) && Intrinsics.areEqual(this.name, mapPlace.name) && Intrinsics.areEqual(this.iconUri, mapPlace.iconUri) && Intrinsics.areEqual(this.category, mapPlace.category) && Intrinsics.areEqual(this.roadShields, mapPlace.roadShields);
            }
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        app.core.GeoPoint geoPoint = this.coordinates;
        // Standard 31-multiplier chain over the same six fields that equals uses, with a null
        // field contributing 0, so equal places always hash equally.
        int hashCode3 = ((geoPoint != null ? geoPoint.hashCode() : 0) * 31);
        AddressFields address = this.address;
        int hashCode = ((address != null ? address.hashCode() : 0) + hashCode3) * 31;
        String name = this.name;
        int hashCode2 = ((name != null ? name.hashCode() : 0) + hashCode) * 31;
        String iconUri = this.iconUri;
        int hashCode4 = ((iconUri != null ? iconUri.hashCode() : 0) + hashCode2) * 31;
        Place2 category = this.category;
        int hashCode5 = ((category != null ? category.hashCode() : 0) + hashCode4) * 31;
        List<TelriRex> list = this.roadShields;
        return hashCode5 + (list != null ? list.hashCode() : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("ClPlace(coordinates=");
        sb.append(this.coordinates);
        sb.append(", address=");
        sb.append(this.address);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", iconUri=");
        sb.append(this.iconUri);
        sb.append(", category=");
        sb.append(this.category);
        sb.append(", roadShields=");
        return sb.append(this.roadShields).append(")").toString();
    }
}
