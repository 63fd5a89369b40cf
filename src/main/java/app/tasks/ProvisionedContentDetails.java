/*
 * An immutable pair of content type and URI shown as a labelled item, where the URI is the label
 * and the type is the description. The constructor maps null arguments to empty strings, so
 * equals, hashCode and toString can use both fields directly.
 */
package app.tasks;

import app.result.LabelledItem;

public class ProvisionedContentDetails implements LabelledItem {

    public final String contentType;
    public final String contentUri;


    public ProvisionedContentDetails(String type, String uri) {

        if (type == null) {
            type = "";
        }

        contentType = type;

        if (uri == null) {
            uri = "";
        }

        contentUri = uri;
    }



    @Override
    public String getLabel() {
        return contentUri;
    }

    @Override
    public String getDescription() {
        return contentType;
    }


    @Override
    public boolean equals(Object otherObject) {

        if (otherObject == this) {
            return true;
        }

        if (otherObject == null) {
            return false;
        }

        if (!(otherObject instanceof ProvisionedContentDetails)) {
            return false;
        }

        ProvisionedContentDetails otherContentDetails = (ProvisionedContentDetails) otherObject;

        // The constructor stores no nulls, so equality comes down to an equal type and an equal
        // URI. Any mismatch falls through to the final false.
        if (contentType != null && otherContentDetails.contentType != null) {

            if(contentType.equals(otherContentDetails.contentType)) {
                if (contentUri != null && otherContentDetails.contentUri != null) {
                    return contentUri.equals(otherContentDetails.contentUri);
                }
            }
        }

        return false;
    }

    @Override
    public int hashCode() {

        // Example: a type of "a" (hash 97) and a URI of "b" (hash 98) give (97 + 31) * 31 + 98 =
        // 4066.
        int hash = (contentType.hashCode() + 31) * 31;
        hash = hash + contentUri.hashCode();

        return hash;
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder("SigProvisionedContentDetails (");

        sb.append("contentType=").append(contentType);

        sb.append("contentURI=").append(contentUri);

        sb.append(")");

        return sb.toString();
    }

}
