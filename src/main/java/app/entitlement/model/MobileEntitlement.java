/*
 * Base of the entitlement model: it builds five shared fields from a MappingRequest, rejects
 * missing values with MappingException, and exposes the fields through the ContentItem getters.
 * The same fields can be restored from a Parcel or copied from another instance. Subclasses append
 * their own fields after these, so the write order and read order must stay identical. Equality
 * goes through the ContentItem getters, so any ContentItem with the same values compares equal.
 */
package app.entitlement.model;

import android.os.Parcel;
import android.text.TextUtils;

import app.content.mapping.MappingException;
import app.content.mapping.MappingRequest;
import app.core.model.ContentItem;
import app.util.Preconditions;

import java.util.Objects;

public abstract class MobileEntitlement implements ContentItem {

    public final long id;
    public final String name;
    public final long tokenBudget;
    public final long expireDate;
    public final boolean blocked;

    /**
     * Each value is checked before it is assigned, so the first missing value ends construction
     * with its own message. Request fields are read under other names: the token budget comes from
     * timestamp and the expire date from ownerId.
     */
    public MobileEntitlement(MappingRequest request) throws MappingException {
        requireSet(request.itemId, "Id was not set");
        this.id = request.itemId;

        // TextUtils.isEmpty rejects both a null and an empty title.
        requireCondition(!TextUtils.isEmpty(request.title), "Name was not set");
        this.name = request.title;

        requireSet(request.timestamp, "Token budget was not set");
        this.tokenBudget = request.timestamp;

        requireSet(request.ownerId, "Expire date was not set");
        this.expireDate = request.ownerId;

        requireSet(request.enabled, "Blocked was not set");
        this.blocked = request.enabled;
    }
    
    public abstract MobileEntitlement copy();

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getLastUpdated() {
        return tokenBudget;
    }

    @Override
    public long getSize() {
        return expireDate;
    }

    @Override
    public boolean isDownloaded() {
        return blocked;
    }

    /**
     * Fails only on null; a present value of any kind, including zero or false, passes.
     */
    public void requireSet(Object value, String message) throws MappingException {
        if (value == null) {
            throw new MappingException(message);
        }
    }

    public void requireCondition(boolean condition, String message) throws MappingException {
        if (!condition) {
            throw new MappingException(message);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, tokenBudget, expireDate, blocked);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!(other instanceof ContentItem)) {
            return false;
        }

        ContentItem o = (ContentItem) other;
        // Compares against getters rather than fields so the other side may be any ContentItem
        // implementation.
        return	 Objects.equals(id, o.getId())
                && Objects.equals(getName(), o.getName())
                && Objects.equals(tokenBudget, o.getLastUpdated())
                && Objects.equals(expireDate, o.getSize())
                && Objects.equals(blocked, o.isDownloaded())
                ;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.tokenBudget);
        dest.writeLong(this.expireDate);
        // Booleans travel as one byte, 1 for true and 0 for false; the Parcel constructor reads
        // any byte other than 1 as false.
        dest.writeByte((byte) (this.blocked ? 1 : 0));
    }

    /**
     * Reads in exactly the order writeToParcel writes; the name is passed through
     * Preconditions.requireNonNullWithMessage before it is stored.
     */
    public MobileEntitlement(Parcel in) {
        this.id = in.readLong();
        this.name = Preconditions.requireNonNullWithMessage(in.readString(), "parceled name");
        this.tokenBudget = in.readLong();
        this.expireDate = in.readLong();
        this.blocked = in.readByte() == 1;
    }
    
    public MobileEntitlement(MobileEntitlement original) {
        this.id = original.id;
        this.name = original.name;
        this.tokenBudget = original.tokenBudget;
        this.expireDate = original.expireDate;
        this.blocked = original.blocked;
    }

    @Override
    public String toString() {
        return "MobileEntitlement{" +
                "mId=" + id +
                ", mName='" + name + '\'' +
                ", mTokenBudget=" + tokenBudget +
                ", mExpireDate=" + expireDate +
                ", mIsBlocked=" + blocked +
                '}';
    }
}
