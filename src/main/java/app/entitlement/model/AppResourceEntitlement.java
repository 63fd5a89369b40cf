/*
 * Represents an entitlement of the app-resource content type. All field mapping, parceling and
 * comparison come from RevisionedEntitlement. This class only fixes the type, adds a
 * GenericContent check to equality, and supplies the copy and Parcel constructors plus the CREATOR
 * that Android uses to rebuild it.
 */
package app.entitlement.model;

import android.os.Parcel;

import app.content.mapping.MappingException;
import app.content.mapping.MappingRequest;
import app.core.model.Content;
import app.voice.item.GenericContent;

public class AppResourceEntitlement extends RevisionedEntitlement implements GenericContent {

    public AppResourceEntitlement(MappingRequest request) throws MappingException {
        super(request);
    }
    
    @Override
    public MobileEntitlement copy() {
        return new AppResourceEntitlement(this);
    }
    
    @Override
    public ContentType getType() {
        return Content.ContentType.APP_RESOURCE;
    }
    
    @Override
    public boolean equals(Object other) {
        if (!super.equals(other)) {
            return false;
        }
        
        // Besides passing the inherited field and type checks, the other object must also be
        // GenericContent; hashCode stays the inherited one.
        if (!(other instanceof GenericContent)) {
            return false;
        }

        return true;
    }
    
    public AppResourceEntitlement(Parcel in) {
        super(in);
    }
    
    public AppResourceEntitlement(AppResourceEntitlement original) {
        super(original);
    }

    public static final Creator<AppResourceEntitlement> CREATOR = new Creator<AppResourceEntitlement>() {
        @Override
        public AppResourceEntitlement createFromParcel(Parcel in) {
            return new AppResourceEntitlement(in);
        }

        @Override
        public AppResourceEntitlement[] newArray(int size) {
            return new AppResourceEntitlement[size];
        }
    };
}
