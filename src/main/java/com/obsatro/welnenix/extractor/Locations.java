/*
 * Immutable set of directory paths that DestinationPathProvider uses to route each kind of asset.
 * Each routing rule reads one field. The paths are joined with the separator and a relative file
 * name, so they are expected without a trailing separator.
 */
package com.obsatro.welnenix.extractor;

public class Locations {
    public final String workingDirectory;
    public final String sharedDirectory;
    public final String runtimeDirectory;
    public final String stateDirectory;
    public final String configurationDirectory;
    /**
     * Receives map files with their leading "NdsMaps" folder removed.
     */
    public final String mapDirectory;

    public Locations(final String workingDirectory,
                     final String sharedDirectory,
                     final String runtimeDirectory,
                     final String stateDirectory,
                     final String configurationDirectory,
                     final String mapDirectory) {
        this.workingDirectory = workingDirectory;
        this.sharedDirectory = sharedDirectory;
        this.runtimeDirectory = runtimeDirectory;
        this.stateDirectory = stateDirectory;
        this.configurationDirectory = configurationDirectory;
        this.mapDirectory = mapDirectory;
    }
}
