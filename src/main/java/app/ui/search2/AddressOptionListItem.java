/*
 * Immutable value object for one option row, holding an id, its text, a primary flag, an optional
 * icon and a menu action. Equality, hashing and the string form all use these five fields, so
 * items built from equal values are equal and hash alike.
 */
package app.ui.search2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.context.ContextualMenuProvider;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import java.util.Objects;

public final class AddressOptionListItem {
    public final int itemId;
    @NonNull
    public final StringDescriptor text;
    public final boolean primary;
    @Nullable
    public final DrawableDescriptor icon;
    @NonNull
    public final ContextualMenuProvider.MenuAction type;

    public AddressOptionListItem(final int itemId, @NonNull final StringDescriptor text,
            final boolean primary, @Nullable final DrawableDescriptor icon,
            @NonNull final ContextualMenuProvider.MenuAction type) {
        this.itemId = itemId;
        this.text = text;
        this.primary = primary;
        this.icon = icon;
        this.type = type;
    }

    /**
     * Objects.equals keeps the comparison defined even if a field marked NonNull holds null.
     */
    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof AddressOptionListItem)) return false;
        AddressOptionListItem otherAlias = (AddressOptionListItem)other;
        return itemId == otherAlias.itemId
                && Objects.equals(text, otherAlias.text)
                && primary == otherAlias.primary
                && Objects.equals(icon, otherAlias.icon)
                && Objects.equals(type, otherAlias.type); }

    /**
     * A 31-multiplier fold over the same five fields that equals compares, so equal items give
     * equal hashes. A null field adds 0, and primary adds 1 or 0.
     */
    @Override
    public int hashCode() {
        int result = itemId;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (primary ? 1 : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result; }

    @Override
    public String toString() {
        // Each field is printed through its own toString, so a null icon shows as null.
        return "AddressOptionListItem(id=" + itemId + ", text=" + text + ", primary=" + primary + ", icon=" + icon + ", type=" + type + ")"; }

}
