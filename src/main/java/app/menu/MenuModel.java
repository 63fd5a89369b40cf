/*
 * Holds one menu's id, definition version, database row id and item list, built from a mutable
 * Builder. The constructor copies the builder's items into its own ArrayList and throws
 * IllegalArgumentException when menuId is null or databaseId is negative; Builder defaults
 * databaseId to 0. addItem appends while holding the list's lock, and getItems returns a read-only
 * view that also shows items added later.
 */
package app.menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenuModel {

    public final String menuId;
    public final String allowedInMivaRa;
    public final long menuDefinitionVersion;
    public final long databaseId;
    public final List<MenuItem> items;

    public MenuModel(Builder builder) {
        this.menuDefinitionVersion = builder.menuDefinitionVersion;
        this.menuId = builder.menuId;
        this.databaseId = builder.databaseId;
        this.allowedInMivaRa = builder.allowedInMivaRa;
        this.items = new ArrayList<>(builder.items);

        if (this.menuId == null) {
            throw new IllegalArgumentException("MenuId cannot be null.");
        } else if (this.databaseId < 0L) {
            throw new IllegalArgumentException("DatabaseId cannot be less than 0.");
        }
    }

    public void addItem(MenuItem item) {
        synchronized (items) {
            this.items.add(item);
        }
    }

    public List<MenuItem> getItems() {
        return Collections.unmodifiableList(this.items);
    }

    public static class Builder {

        public String menuId;
        public long menuDefinitionVersion;
        public long databaseId = 0L;
        public String allowedInMivaRa;
        public final List<MenuItem> items = new ArrayList<>();

        public Builder() {
        }
    }
}
