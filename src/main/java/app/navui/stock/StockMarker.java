/*
 * Empty marker interface; it declares no methods for implementers.
 */
package app.navui.stock;

public interface StockMarker {
}
