/*
 * Contract for storage providers: return one base directory for app data.
 */
package d.a.a.p1.storage.location;

import java.io.File;

public interface StorageBaseProvider {
    File getBaseDir();
}
