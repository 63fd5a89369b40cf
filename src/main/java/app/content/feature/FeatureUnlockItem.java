/*
 * Feature-unlock entitlement that FeatureUnlockMapper builds from a MappingRequest with type id
 * 11; it can also be rebuilt from a Parcel through CREATOR or copied. It adds no state of its own,
 * so every constructor passes its argument straight to MobileEntitlement.
 */
package app.content.feature;

import android.os.Parcel;
import android.os.Parcelable;

import app.content.mapping.MappingException;
import app.content.mapping.MappingRequest;
import app.core.model.ContentEntry;
import app.entitlement.model.MobileEntitlement;

public class FeatureUnlockItem extends MobileEntitlement implements ContentEntry {

    public static final Parcelable.Creator<FeatureUnlockItem> CREATOR = new Creator<FeatureUnlockItem>() {
        @Override
        public FeatureUnlockItem createFromParcel(Parcel source) {
            return new FeatureUnlockItem(source);
        }

        @Override
        public FeatureUnlockItem[] newArray(int size) {
            return new FeatureUnlockItem[size];
        }
    };

    public FeatureUnlockItem(Parcel in) {
        super(in);
    }

    @Override
    public MobileEntitlement copy() {
        return new FeatureUnlockItem(this);
    }

    /**
     * Equal only when the superclass equality holds and the other object is also a ContentEntry.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o) && o instanceof ContentEntry;
    }

    public FeatureUnlockItem(MappingRequest request) throws MappingException {
        super(request);
    }

    public FeatureUnlockItem(FeatureUnlockItem other) {
        super(other);
    }
}
