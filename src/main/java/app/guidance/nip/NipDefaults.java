package app.guidance.nip;

import app.ui.descriptor.string.StaticStringDescriptor;

/**
 * Shared descriptors of the nip.
 */
public final class NipDefaults {

    /**
     * Separator placed between a distance value and its unit.
     */
    public static final StaticStringDescriptor SPACE
            = new StaticStringDescriptor(" ");
}
