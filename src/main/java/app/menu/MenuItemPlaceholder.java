/*
 * Declares an empty class with no members; MenuUrlSanitizer's constructor accepts one.
 */
package app.menu;

public class MenuItemPlaceholder {

    }
