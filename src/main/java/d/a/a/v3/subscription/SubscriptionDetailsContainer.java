/*
 * Immutable value for one subscription option: price, duration text, free-trial text, an optional
 * duration icon with a visibility flag, the selection state and a click listener. equals compares
 * all seven fields, and hashCode combines them in the same order, so equal containers hash alike.
 */
package d.a.a.v3.subscription;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.text.ClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionDetailsContainer {
    public final ClickListener clickListener;
    public final StringDescriptor durationText;
    public final DrawableDescriptor durationIcon;
    public final boolean durationIconVisible;
    public final boolean isSelected;
    public final StringDescriptor price;
    public final StringDescriptor tryFreeText;

    /**
     * Every parameter except durationIcon is checked for null here, so only durationIcon may be
     * null.
     */
    public SubscriptionDetailsContainer(StringDescriptor price, StringDescriptor durationText, StringDescriptor tryFreeText, boolean durationIconVisible, DrawableDescriptor durationIcon, boolean isSelected, ClickListener clickListener) {
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(durationText, "durationText");
        Intrinsics.checkNotNullParameter(tryFreeText, "tryFreeText");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.price = price;
        this.durationText = durationText;
        this.tryFreeText = tryFreeText;
        this.durationIconVisible = durationIconVisible;
        this.durationIcon = durationIcon;
        this.isSelected = isSelected;
        this.clickListener = clickListener;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof SubscriptionDetailsContainer) {
            SubscriptionDetailsContainer container = (SubscriptionDetailsContainer) other;
            // Intrinsics.areEqual treats two nulls as equal, so two containers with null icons are
            // equal when the other fields match. The listener is compared too, so distinct
            // listener instances make containers unequal unless the listener defines its own
            // equals.
            return Intrinsics.areEqual(this.price, container.price) && Intrinsics.areEqual(this.durationText, container.durationText) && Intrinsics.areEqual(this.tryFreeText, container.tryFreeText) && this.durationIconVisible == container.durationIconVisible && Intrinsics.areEqual(this.durationIcon, container.durationIcon) && this.isSelected == container.isSelected && Intrinsics.areEqual(this.clickListener, container.clickListener);
        }
        return false;
    }

    public int hashCode() {
        StringDescriptor price = this.price;
        int listenerHash = 0;
        // Each field hash is added to the running value and the sum is multiplied by 31, with null
        // counting as 0. For example, with all field hashes 0, the icon visible and the item
        // unselected: (0+1)*31 = 31, then 31*31 = 961, then 961*31 = 29791.
        int priceHash = (price != null ? price.hashCode() : 0) * 31;
        StringDescriptor durationText = this.durationText;
        int durationHash = (priceHash + (durationText != null ? durationText.hashCode() : 0)) * 31;
        StringDescriptor tryFreeText = this.tryFreeText;
        int tryFreeHash = (durationHash + (tryFreeText != null ? tryFreeText.hashCode() : 0)) * 31;
        boolean iconVisible = this.durationIconVisible;
        // Starts at 1 and drops to 0 only when isSelected is false, which gives the usual 1 or 0
        // term for a boolean.
        int selectedBit = 1;
        int visibilityHash = (tryFreeHash + (iconVisible ? 1 : 0)) * 31;
        DrawableDescriptor durationIcon = this.durationIcon;
        int iconHash = (visibilityHash + (durationIcon != null ? durationIcon.hashCode() : 0)) * 31;
        boolean selected = this.isSelected;
        if (!selected) {
            selectedBit = selected ? 1 : 0;
        }
        int selectedHash = (iconHash + selectedBit) * 31;
        ClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            listenerHash = clickListener.hashCode();
        }
        return selectedHash + listenerHash;
    }

    public String toString() {
        // Labels the flag durationIconVisibility, which is not its field name.
        StringBuilder builder = new StringBuilder("SubscriptionDetailsContainer(price=");
        builder.append(this.price);
        builder.append(", durationText=");
        builder.append(this.durationText);
        builder.append(", tryFreeText=");
        builder.append(this.tryFreeText);
        builder.append(", durationIconVisibility=");
        builder.append(this.durationIconVisible);
        builder.append(", durationIcon=");
        builder.append(this.durationIcon);
        builder.append(", isSelected=");
        builder.append(this.isSelected);
        builder.append(", clickListener=");
        builder.append(this.clickListener);
        builder.append(")");
        return builder.toString();
    }
}
