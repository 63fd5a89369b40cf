/*
 * Maps an asset's path, relative to the assets folder, to a destination under one of the Locations
 * directories. It returns null when no rule applies. The rules are tested in a fixed order and the
 * first match wins, so a name matching two rules goes to the earlier one.
 */
package com.obsatro.welnenix.extractor;

import app.support.Log2;

import java.io.File;

public class DestinationPathProvider {

    private static final String NDS_MAPS_IDENTIFIER = "NdsMaps";

    private final Locations mLocations;

    public DestinationPathProvider(final Locations locations) {
        this.mLocations = locations;
    }

    public String getDestinationFilePath(final String fileName) {
        String destinationFilePath = null;
        // Because of this order, "resources/providers.xml" goes to the runtime directory, not the
        // state directory.
        if (this.isRuntimeFile(fileName)) {
            destinationFilePath = Log2.concat(new StringBuilder().append(this.mLocations.runtimeDirectory), File.separator, fileName);
        } else if (this.isStateFile(fileName)) {
            destinationFilePath = Log2.concat(new StringBuilder().append(this.mLocations.stateDirectory), File.separator, fileName);
        } else if (this.isMap(fileName)) {
            // strips the leading "NdsMaps" folder and its separator
            destinationFilePath = this.mLocations.mapDirectory + File.separator + fileName.substring(8, fileName.length());
        } else if (this.isConfigurationFile(fileName)) {
            destinationFilePath = Log2.concat(new StringBuilder().append(this.mLocations.configurationDirectory), File.separator, fileName);
        } else if (this.isSharedFile(fileName)) {
            destinationFilePath = Log2.concat(new StringBuilder().append(this.mLocations.sharedDirectory), File.separator, fileName);
        }

        // Callers treat null as "do not extract this entry".
        return destinationFilePath;
    }

    private boolean isRuntimeFile(final String fileName) {
        // A prefix test, so only files inside a top-level "resources" folder match.
        return fileName.startsWith("resources/");
    }

    private boolean isStateFile(final String fileName) {
        return fileName.endsWith("providers.xml");
    }

    private boolean isMap(final String fileName) {
        return fileName.startsWith("NdsMaps");
    }

    private boolean isConfigurationFile(final String fileName) {
        // Suffix tests, so these names match in any subfolder and keep that subfolder under the
        // configuration directory.
        return fileName.endsWith("logCfg.xml") || fileName.endsWith("keystore.sqlite") || fileName.endsWith("cacert.pem");
    }

    private boolean isSharedFile(final String fileName) {
        // This ".zip" name is also what makes FileExtractorFactory hand the file to
        // ZipFileExtractor, which unpacks it in the shared directory.
        return fileName.endsWith("localsearchprovidericons.zip");
    }
}
