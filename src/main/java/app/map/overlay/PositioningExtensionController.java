package app.map.overlay;

import com.obsatro.welnenix.map.InvalidExtensionId;
import com.obsatro.welnenix.map.MapHolder;
import com.obsatro.welnenix.map.extension.positioning.PositioningExtension;

import app.util.DebugFlags;
import app.util.Preconditions;

/**
 * A class to control PositioningExtension in a valid way
 * Should hold an instance of PositioningExtension
 */
@SuppressWarnings({"WeakerAccess", "ConstantConditions"})
public class PositioningExtensionController extends ExtensionController {

    public PositioningExtension extension;

    /**
     * Install the Positioning Extension on the held map.
     *
     * @param mapHolder
     */
    public PositioningExtensionController(final MapHolder mapHolder)
    {
        // The map is taken from the holder, so an empty holder may fail here before create is
        // reached.
        super(mapHolder.getMap());
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "PositioningExtensionController(), mapHolder: " + mapHolder;
        }

        try {
            // Unlike the other extensions this is created from the holder, not the map.
            extension = PositioningExtension.create(mapHolder, "positioningExtension");
        } catch (InvalidExtensionId ex) {
            throw new RuntimeException(ex);
        } catch (MapHolder.MapHolderEmpty ex) {
            throw new RuntimeException(ex);
        }

        // Guards against a null result from create as well as the caught exceptions.
        if (extension == null) {
            throw new RuntimeException("Failed to create PositioningExtension");
        }
    }


    /**
     * Stop the Positioning Extension and remove reference to extension.
     */
    @Override
    public void execute() {
        // Fails fast when already released; the extension is stopped but not deleted.
        Preconditions.requireNonNullWithMessage(extension, "PositioningExtension already destroyed");

        extension.stop();
        extension = null;
    }

}
