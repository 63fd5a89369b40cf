/*
 * Carries a file path, a MIME type and a flag value through the NetworkInfo2 interface: getType
 * returns the flags, getSsid the MIME type and getBssid the file path. Equality and hashing use
 * all three fields and accept null strings.
 */
package app.navigation.guidance;

import app.settings.NetworkInfoHolder;

public final class ExportShareRequest implements NetworkInfoHolder.NetworkInfo2 {

    public final String filepath;

    public final String mimetype;

    public final int flags;

    /**
     * Nothing is checked here: either string may be null, and equals, hashCode and toString each
     * handle that, with toString printing null as the text null.
     */
    public ExportShareRequest(String filepath, String mimetype, int flags) {
        this.filepath = filepath;
        this.mimetype = mimetype;
        this.flags = flags;
    }

    @Override
    public int getType() {
        return flags;
    }

    @Override
    public String getSsid() {
        return mimetype;
    }

    @Override
    public String getBssid() {
        return filepath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (!(o instanceof ExportShareRequest)) {
            return false;
        } else {
            ExportShareRequest other = (ExportShareRequest)o;
            // A null file path equals only a null one; the flags and then the MIME type are
            // compared next, and the first mismatch returns false.
            if (this.filepath == null) {
                if (other.filepath != null) {
                    return false;
                }
            } else if (!this.filepath.equals(other.filepath)) {
                return false;
            }

            if (this.flags != other.flags) {
                return false;
            } else {
                if (this.mimetype == null) {
                    if (other.mimetype != null) {
                        return false;
                    }
                } else if (!this.mimetype.equals(other.mimetype)) {
                    return false;
                }

                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int mimetypeHash = 0;
        // Hashes the file path, the flags and then the MIME type with prime 31; for example, a
        // null path, flags 2 and a null type give 31 * (31 + 0) + 2 = 963, then 31 * 963 + 0 =
        // 29853.
        int result = prime * (prime + (this.filepath == null ? 0 : this.filepath.hashCode())) + this.flags;
        if (this.mimetype != null) {
            mimetypeHash = this.mimetype.hashCode();
        }

        result = prime * result + mimetypeHash;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ExportShareRequest filepath[");
        builder.append(this.filepath);
        builder.append("] mimetype[");
        builder.append(this.mimetype);
        builder.append("] flags[");
        builder.append(this.flags);
        builder.append("]");
        return builder.toString();
    }
}
