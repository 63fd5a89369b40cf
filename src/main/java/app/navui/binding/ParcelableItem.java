/*
 * Captures the order, id and text of any Identifiable into a value that can cross an Android
 * Parcel. writeToParcel and the private Parcel constructor used by CREATOR must handle the three
 * fields in the same order: priority, text, then id.
 */
package app.navui.binding;

import android.os.Parcel;
import android.os.Parcelable;

import app.navview.Identifiable;

/**
 * Implementation of a parcelable identifiable.
 */
public class ParcelableItem implements Identifiable, Parcelable {
    public final int priority;

    public final String itemId;

    public final String text;

    /**
     * Takes a snapshot of the three values at construction, so later changes to the source object
     * are not seen.
     */
    public ParcelableItem(final Identifiable identifiable) {
        priority = identifiable.getOrder();
        text = identifiable.getText();
        itemId = identifiable.getId();
    }

    @Override
    public int getOrder() {
        return priority;
    }

    @Override
    public String getId() {
        return itemId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This order is the parcel layout; changing it on one side only would put values into the
        // wrong fields on read.
        dest.writeInt(priority);
        dest.writeString(text);
        dest.writeString(itemId);
    }

    /**
     * CREATOR is typed to Identifiable, so unparcelled items and arrays come back as that
     * interface.
     */
    public static final Parcelable.Creator<Identifiable> CREATOR = new Creator<Identifiable>() {
        @Override
        public Identifiable createFromParcel(final Parcel source) {
            return new ParcelableItem(source);
        }

        @Override
        public Identifiable[] newArray(final int size) {
            return new ParcelableItem[size];
        }
    };

    private ParcelableItem(final Parcel source) {
        priority = source.readInt();
        text = source.readString();
        itemId = source.readString();
    }
}
