/*
 * Declares an empty interface with no methods to implement.
 */
package app.menu;

public interface MenuItemSource {

}
