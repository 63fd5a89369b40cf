/*
 * Keeps one fixed search controller reference in an object that serves as a controller listener.
 */
package app.search.controller;

public final class ScreenHolder implements SearchMasterController.ControllerListener {
    
    public final BaseSearchController screen;
    
    public ScreenHolder(BaseSearchController screen) {
        this.screen = screen;
    }
    
}
