/*
 * Holds one content to install together with the size its installed copy already takes. A positive
 * previous size marks the item as an update; zero or less marks it as a fresh install. The delta
 * is the new size minus the previous size, for example 120 - 100 = 20.
 */
package app.content.request;

import app.core.model.Content;
import app.util.Preconditions;

public class ContentInstallItem {

    public final InstallType installType;

    public final long previousSize;

    public final Content content;

    public enum InstallType { UPDATE, INSTALL };


    public ContentInstallItem(Content content, long previousSize) {
        Preconditions.requireNonNull(content);
        this.content = content;
        this.previousSize = previousSize;
        if (previousSize > 0)
        {
            this.installType = ContentInstallItem.InstallType.UPDATE;
        }
        else
            this.installType = ContentInstallItem.InstallType.INSTALL;
    }

    public long getSize() {
        return content.getSize2();
    }

    public long getSizeDelta() {
        return content.getSize2() - previousSize;
    }

}
