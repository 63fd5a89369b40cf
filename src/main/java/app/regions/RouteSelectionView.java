/*
 * Declares the screen contract for listing products with a region listener, redrawing the list,
 * and reading an item's text by position.
 */
package app.regions;

import java.util.List;

import app.context.ScreenLookup;
import app.context.ObservableContext;
import app.map.update.Product;
import app.mapregion.selector.RegionListener;
import app.ui.descriptor.string.StringDescriptor;

public interface RouteSelectionView extends ScreenLookup, ObservableContext {

    void showResults(List<Product> regions, RegionListener listener);

    void refresh();

    StringDescriptor itemAt(int pos);
}
