/*
 * Installs the personal locations extension when constructed and reapplies any stored click
 * listener each time createExtension runs. execute stops and deletes the extension, then clears
 * the field. createExtension can then build a fresh one on the same map.
 */
package app.map.overlay;

import com.obsatro.welnenix.map.InvalidExtensionId;
import com.obsatro.welnenix.map.Map;
import com.obsatro.welnenix.map.extension.personallocations.PersonalLocationClickListener;
import com.obsatro.welnenix.map.extension.personallocations.PersonalLocationsExtension;

import app.util.DebugFlags;
import app.util.Preconditions;

import javax.annotation.Nullable;

/**
 * Controls the personal locations extension of a map.
 */
@SuppressWarnings("WeakerAccess")
public class PersonalLocationsController extends ExtensionController {

    /**
     * Null after execute until createExtension runs again.
     */
    public PersonalLocationsExtension extension;
    /**
     * Assigning this field alone does not reach a live extension; it is applied only inside
     * createExtension.
     */
    @Nullable
    public PersonalLocationClickListener clickListener;

    /**
     * Install the Personal Locations Extension on the map.
     *
     * @param map
     */
    public PersonalLocationsController(final com.obsatro.welnenix.map.Map map)
    {
        super(map);
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "PersonalLocationsExtensionController(), map: " + map;
        }

        // Runs during construction, when clickListener is still null, so no listener is set at
        // this point.
        createExtension();
    }


    /**
     * Stop the Personal Locations Extension and remove reference to extension.
     */
    @Override
    public void execute() {
        // Rejects a second release once extension is null.
        Preconditions.requireNonNullWithMessage(extension, "PersonalLocationsExtension already destroyed");

        // Stop, then delete, then drop the reference; the field is the only handle used for the
        // first two steps.
        extension.stop();
        extension.delete();
        extension = null;
    }


    /**
     * Replaces the extension field with a new instance. Each checked failure is rethrown as a
     * RuntimeException.
     */
    public final void createExtension() {
        try {
            extension = PersonalLocationsExtension.create(map, "personalLocationsExtension");
        } catch (InvalidExtensionId e) {
            throw new RuntimeException(e);
        } catch (com.obsatro.welnenix.map.Map.LayerNotFound layerNotFound) {
            throw new RuntimeException(layerNotFound);
        }

        if (extension == null) {
            throw new RuntimeException("Failed to create PersonalLocationsExtension");
        }

        // When a listener was stored earlier, it is attached to the new extension.
        if (clickListener != null) {
            extension.setPersonalLocationClickListener(clickListener);
        }
    }

}
