package app.map.overlay;

import com.obsatro.welnenix.map.InvalidExtensionId;
import com.obsatro.welnenix.map.Map;
import com.obsatro.welnenix.map.extension.reachablerange.ReachableRangeExtension;

import app.util.DebugFlags;
import app.util.Preconditions;

/**
 * A class to control ReachableRangeExtension in a valid way
 * Should hold an instance of ReachableRangeExtension
 */
@SuppressWarnings({"WeakerAccess", "ConstantConditions"})
public class ReachableRangeController extends ExtensionController {

    public ReachableRangeExtension extension;

    /**
     * Install the Reachable Range Extension on the map.
     *
     * @param map
     */
    public ReachableRangeController(final Map map)
    {
        super(map);
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "ReachableRangeExtensionController(), map: " + map;
        }

        try {
            // Only an invalid id is caught here; other failures propagate unchanged.
            extension = ReachableRangeExtension.create(map, "reachableRangeExtension");
        } catch (InvalidExtensionId ex) {
            throw new RuntimeException(ex);
        }

        // A null result from create is treated as failure, so the field is never null after
        // construction.
        if (extension == null) {
            throw new RuntimeException("Failed to create ReachableRangeExtension");
        }
    }


    /**
     * Stop the Reachable Range Extension and remove reference to extension.
     */
    @Override
    public void execute() {
        // A second execute throws because the extension was nulled by the first; it is stopped,
        // not deleted.
        Preconditions.requireNonNullWithMessage(extension, "ReachableRangeExtension already destroyed");

        extension.stop();
        extension = null;
    }

}
