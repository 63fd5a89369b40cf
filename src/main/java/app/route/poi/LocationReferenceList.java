/*
 * Ordered list of locations kept as Reference wrappers, which compare the wrapped Location2 by
 * identity, together with a title and subtitle. Each method shown takes the shared lock before it
 * touches references, title or subtitle. getReferences returns a new list, so callers can iterate
 * it without holding the lock. Adding the very same Location2 object twice throws, while a
 * distinct object with equal contents is accepted.
 */
package app.route.poi;

import app.core.Location2;
import app.poi.detail.SigLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class LocationReferenceList {
    /** Lock object. */
    public final Object lock = new Object();
    /**
     * Keeps insertion order, and every method shown reads or writes it only while holding lock.
     */
    public final List<Reference> references = new ArrayList<>();
    public final Set<SigLocation.Listener> listeners = new CopyOnWriteArraySet<>();
    public volatile boolean modified = false;
    public String title;
    public String subtitle;
    public final Map<Reference, String> referenceNames = new HashMap<>();

    /**
     * Initializes a new instance of the LocationReferenceList class.
     */
    public LocationReferenceList() {
        // Both start empty, which matches what the setters store when they are given null.
        title = "";
        subtitle = "";
    }

    /**
     * Adds reference.
     */
    public void addReference(Location2 location) {
        synchronized (lock) {
            final Reference ref = new Reference(location);
            // contains scans the list linearly using Reference.equals, so it rejects only the same
            // instance already present. Two null locations also count as duplicates, because null
            // == null.
            if (references.contains(ref)) {
                throw new IllegalArgumentException("Duplicate Location2 in LocationReference!");
            }

            references.add(ref);
        }
    }

    /**
     * Gets the references.
     */
    public List<Location2> getReferences() {
        synchronized (lock) {
            // Copies the bare locations in insertion order while holding the lock, so later adds
            // do not show up in the returned list.
            final List<Location2> loc = new ArrayList<>(references.size());
            for (final Reference ref : references) {
                loc.add(ref.location);
            }

            return loc;
        }
    }

    /**
     * Sets the subtitle.
     */
    public void setSubtitle(String subtitle) {
        synchronized (lock) {
            // A null subtitle is stored as the empty string.
            this.subtitle = subtitle != null
                    ? subtitle
                    : "";
        }
    }

    /**
     * Sets the title.
     */
    public void setTitle(String title) {
        synchronized (lock) {
            this.title = title != null
                    ? title
                    : "";
        }
    }

    /**
     * Converts to string.
     */
    @Override
    public String toString() {
        synchronized (lock) {
            final StringBuilder builder = new StringBuilder();
            builder.append("LocationReference(ref_cnt=");
            builder.append(references.size());
            builder.append(",");
            // Example: two references A and B give LocationReference(ref_cnt=2,A,B). An empty list
            // still writes the comma after the count, giving LocationReference(ref_cnt=0,).
            int i = 0;
            for (Reference ref : references) {
                if (i > 0) {
                    builder.append(",");
                }
                ++i;
                builder.append(ref.location);
            }
            builder.append(")");
            return builder.toString();
        }
    }

    /**
     * Wrapper that makes list membership depend on object identity rather than on
     * Location2.equals.
     */
    public static final class Reference {
        /** The location. */
        public final Location2 location;


        /**
         * Initializes a new instance of the Reference class.
         *
         * @param loc the loc
         */
        public Reference(Location2 loc) {
            this.location = loc;
        }

        /**
         * Determines whether it equals.
         *
         * @param other
         *         the other
         *
         * @return true if equals
         */
        @Override
        public boolean equals(Object other) {
            if (other == null) {
                return false;
            }
            if (!(other instanceof Reference)) {
                return false;
            }
            // Identity comparison: two Location2 objects with the same contents are still
            // different references.
            return ((Reference) other).location == this.location;
        }

        /**
         * Computes hash code.
         */
        @Override
        public int hashCode() {
            // Uses the location's own hash, which is consistent with identity equality. A null
            // location throws NullPointerException here.
            return this.location.hashCode();
        }

        /**
         * Converts to string.
         */
        @Override
        public String toString() {
            return this.location.toString();
        }
    }
}
