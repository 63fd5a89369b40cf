/*
 * Nests a map source that exposes theme details and declares two source kinds.
 */
package app.settings;

import app.context.ThemeDetails;

public interface MapSources {

    interface MapSource {
        ThemeDetails getSource();

        enum MapSourceKind {
            NDS,
            NDS_TERRAIN
        }
    }

}
