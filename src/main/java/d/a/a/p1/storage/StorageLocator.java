/*
 * Marker interface with no methods, implemented by StoragePathManager.
 */
package d.a.a.p1.storage;

public interface StorageLocator {}
