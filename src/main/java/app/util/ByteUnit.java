package app.util;

/**
 * Sizes in bytes of the binary units.
 */
public enum ByteUnit {
    MEGA(1024L * 1024L);

    public final long bytes;

    ByteUnit(long bytes) {
        this.bytes = bytes;
    }
}
