package nav.ui.app.context;

/**
 * Marks a screen that shows the map (home, location preview, mini app, thrilling route).
 */
public interface MapsController {
}
