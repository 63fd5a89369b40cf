/*
 * Base for map extension controllers: it holds the map that subclasses create their extension on,
 * and leaves execute, their release step, to each subclass.
 */
package app.map.overlay;

import com.obsatro.welnenix.map.Map;

import app.util.Action;
import app.util.Preconditions;

public abstract class ExtensionController implements Action
{
    /**
     * Map the extension is created on.
     */
    public final Map map;


    public ExtensionController(Map map)
    {
        // Rejects a null map here, so subclasses can use this.map without checking it.
        Preconditions.requireNonNullWithMessage(map, "ExtensionController map == null");
        this.map = map;
    }

}
