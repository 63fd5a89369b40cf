/*
 * Mutable holder of selection and anchor positions, paging position and loading flags; both
 * indexes start at -1.
 */
package app.util;

public final class ItemWindowState
{
    public int selectedIndex = -1;

    public int anchorIndex = -1;

    public int pageOffset = 0;

    public int pageIndex = 0;

    public boolean loading = false;

    public boolean exhausted = false;

    public boolean hasMore = false;

}
