/*
 * Mutable record of a track's metadata in public fields, exposed through the TrackTask.Track
 * interface. The interface getters do not map onto fields one to one by name. getStartPoint
 * returns destination, getEndPoint returns departure, getUuid returns endTime as text, and getSize
 * returns id. Equality and hashing use only id.
 */
package app.track.details;

import com.obsatro.navui.taskkit.route.TrackTask;

import app.core.GeoPoint;
import app.util.BoundingBox;

/**
 * Mutable implementation of the track interface.
 */
public class TrackDetails implements TrackTask.Track {

    public String displayName;
    public final int id;
    public String name = "";
    public String uuid = "";
    public GeoPoint departure;

    public String depName;
    public int length;

    public int priority;

    public long startTime;

    public long endTime;

    public long importTime;
    public TrackTask.TrackSource source;
    public ImportType importType = ImportType.TRACK;
    public boolean isTransient;

    public GeoPoint destination;
    public String destName;
    public BoundingBox boundingBox;

    public boolean isVisible = true;
    public boolean isMarked;
    public boolean isEdited;

    /**
     * priority starts at -1. name and uuid start as empty strings, and the other fields take Java
     * defaults.
     */
    public TrackDetails(final int id) {
        this.id = id;
        priority = -1;
    }

    /**
     * Copies most fields but not displayName, isVisible or isEdited, which take their defaults of
     * null, true and false. GeoPoint and BoundingBox references are shared, not duplicated.
     */
    public TrackDetails(final TrackDetails rhs) {
        name = rhs.name;
        id = rhs.id;
        uuid = rhs.uuid;
        departure = rhs.departure;
        depName = rhs.depName;
        destination = rhs.destination;
        destName = rhs.destName;
        boundingBox = rhs.boundingBox;
        length = rhs.length;
        priority = rhs.priority;
        startTime = rhs.startTime;
        endTime = rhs.endTime;
        importTime = rhs.importTime;
        isTransient = rhs.isTransient;
        importType = rhs.importType;
        source = rhs.source;
        isMarked = rhs.isMarked;
    }

    @Override
    public String getUuid() {
        // Returns endTime in decimal, so endTime 1500 gives "1500". The uuid field is not used
        // here.
        return Long.toString(endTime);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getSize() {
        return id;
    }

    @Override
    public TrackTask.TrackSource getSource() {
        return source;
    }

    @Override
    public boolean isRecording() {
        // Reports the isMarked flag.
        return isMarked;
    }

    @Override
    public boolean isValid() {
        // Reports the isTransient flag.
        return isTransient;
    }

    @Override
    public long getStartTime() {
        return importTime;
    }

    @Override
    public long getSortOrder() {
        // Imported tracks sort by importTime and all others by endTime. For example, IMPORTED with
        // importTime 200 and endTime 900 gives 200.
        return source == TrackTask.TrackSource.IMPORTED ? importTime : endTime;
    }

    @Override
    public int getPointCount() {
        return length;
    }

    @Override
    public GeoPoint getStartPoint() {
        return destination;
    }

    @Override
    public GeoPoint getEndPoint() {
        return departure;
    }

    @Override
    public String getLabel() {
        // Falls back to name while no display name is set. setLabel(null) brings the fallback
        // back.
        return displayName == null ? name : displayName;
    }

    public void setName(final String name) {
        // Maps null to an empty string, so name stays non-null when set through this method.
        this.name = name == null ? "" : name;
    }

    @Override
    public void setLabel(final String name) {
        displayName = name;
    }

    public void setImportTime(final long time) {
        // Reads source, so source must be set first. Otherwise any time is stored as 0.
        importTime = source == TrackTask.TrackSource.IMPORTED ? time : 0;
    }

    @Override
    public String getPath() {
        return depName;
    }

    @Override
    public String getCategory() {
        return depName;
    }

    @Override
    public String getDescription() {
        return uuid;
    }

    @Override
    public long getDurationMillis() {
        return endTime;
    }

    @Override
    public int hashCode() {
        // Same key as equals, so equal tracks share a hash.
        return id;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        // Uses instanceof, so any TrackDetails subclass with the same id counts as equal.
        return o instanceof TrackDetails ? ((TrackDetails)o).id == id : false;
    }

    @Override
    public String toString() {
        return new StringBuffer("SigTrackDetails(id=").append(id).append(",name=")
            .append(name).append(",uuid=").append(uuid).append(",startTime=").append(startTime)
            .append(",endTime=").append(endTime).append(",importTime=").append(importTime)
            .append(",depName=").append(depName).append(",dep=").append(departure)
            .append(",destName=").append(destName).append(",dest=").append(destination)
            .append(",displayName=").append(displayName).append(",bb=").append(boundingBox)
            .append(",len=").append(length).append(",source=").append(source).append(",import_type=")
            .append(importType).append(",isTransient=").append(isMarked).append(")").toString();
    }

    public enum ImportType {
        TRACK,
        ROUTE,
        LEARNED
    }
}
