/*
 * Extends the base entitlement with a revision, a skipped revision, a total size and a list of
 * dependent Content items. The request constructor validates the revision and size after the base
 * fields. The parcel format appends these fields, then a count, then each dependency as its class
 * name followed by the parcelable itself. Equality adds content type, size and revision to the
 * inherited checks; the skipped revision and dependencies take part in neither equals nor
 * hashCode.
 */
package app.entitlement.model;

import android.os.Parcel;
import android.text.TextUtils;

import app.content.mapping.MappingException;
import app.content.mapping.MappingRequest;
import app.core.model.Content;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public abstract class RevisionedEntitlement extends MobileEntitlement implements Content {

    public final String revision;
    public final String skippedRevision;
    public final long totalSize;
    /**
     * Mutable and handed out by reference through getChildren, so callers can change it in place.
     */
    public List<Content> dependencies = new LinkedList<>();

    public RevisionedEntitlement(MappingRequest request) throws MappingException {
        super(request);

        requireCondition(!TextUtils.isEmpty(request.url), "Revision was not set");
        this.revision = request.url;

        // An empty or null path falls back to the revision, which was already checked as
        // non-empty, so skippedRevision is never empty once construction succeeds.
        if (TextUtils.isEmpty(request.path)) {
            this.skippedRevision = revision;
        } else {
            this.skippedRevision = request.path;
        }

        requireSet(request.sortOrder, "Size was not set");
        this.totalSize = request.sortOrder;
    }

    @Override
    public String getPath() {
        return revision;
    }

    @Override
    public long getSize2() {
        return totalSize;
    }

    @Override
    public List<Content> getChildren() {
        return dependencies;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), revision, totalSize);
    }

    @Override
    public boolean equals(Object other) {
        if (!super.equals(other)) {
            return false;
        }
        if (!(other instanceof Content)) {
            return false;
        }

        Content o = (Content) other;
        return Objects.equals(getType(), o.getType())
                && Objects.equals(totalSize, o.getSize2())
                && Objects.equals(revision, o.getPath())
                ;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(revision);
        dest.writeString(skippedRevision);
        dest.writeLong(totalSize);

        dest.writeInt(dependencies.size());
        for (Content e : dependencies) {
            // The class name goes first so the reader can find a class loader before unparceling
            // the item.
            dest.writeString(e.getClass().getName());
            dest.writeParcelable(e, flags);
        }
    }

    public RevisionedEntitlement(Parcel in) {
        super(in);
        this.revision = in.readString();
        this.skippedRevision = in.readString();
        this.totalSize = in.readLong();

        dependencies = new LinkedList<>();
        int contentSize = in.readInt();
        // A count of zero leaves the list empty; an unknown class name stops reading with
        // IllegalArgumentException.
        for (int i = 0; i < contentSize; i++) {
            String className = in.readString();
            Class<?> type;
            try {
                type = Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("Class of name " + className + " not found!");
            }
            Content item = in.readParcelable(type.getClassLoader());
            dependencies.add(item);
        }
    }

    public RevisionedEntitlement(RevisionedEntitlement original) {
        super(original);
        this.revision = original.revision;
        this.skippedRevision = original.skippedRevision;
        this.totalSize = original.totalSize;
        // Copies the list itself but shares the Content items it holds with the original.
        this.dependencies = new LinkedList<>(original.dependencies);
    }
}
