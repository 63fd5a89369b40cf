package app.map.overlay;

import com.obsatro.welnenix.map.InvalidExtensionId;
import com.obsatro.welnenix.map.Map;
import com.obsatro.welnenix.map.extension.roadrestrictions.RoadRestrictionsExtension;

import app.util.DebugFlags;
import app.util.Preconditions;

/**
 * Encapsulate the road restriction extension.
 *
 * <p>
 *     Follows same pattern as other extensions in this package.  However, there is no observable
 *     state here.
 * </P>
 */
@SuppressWarnings("WeakerAccess")
public class RoadRestrictionsController extends ExtensionController {

    public RoadRestrictionsExtension extension;

    /**
     * Install the Road Restrictions Extension on the map.
     *
     * @param map
     *
     */
    public RoadRestrictionsController(final com.obsatro.welnenix.map.Map map)
    {
        super(map);
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "RoadRestrictionsExtensionController(), map: " + map;
        }

        try {
            // Both creation exceptions are wrapped in an unchecked exception and abort
            // construction.
            extension = RoadRestrictionsExtension.create(map, "roadRestrictionsExtension");
        } catch (InvalidExtensionId | com.obsatro.welnenix.map.Map.LayerNotFound e) {
            throw new RuntimeException(e);
        }

        // Rejects a null extension too, so callers may assume it is set until execute.
        if (extension == null) {
            throw new RuntimeException("Failed to create RoadRestrictionsExtensionController");
        }
    }


    /**
     * Stop the Road Restrictions Extension and remove reference to extension.
     */
    @Override
    public void execute() {
        // Fails fast when already released; the extension is stopped but not deleted.
        Preconditions.requireNonNullWithMessage(extension, "RoadRestrictionsExtensionController already destroyed");

        extension.stop();
        extension = null;
    }

}
