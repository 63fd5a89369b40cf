package unnamed;

import java.util.Comparator;

import app.navview.ViewHost2;

/**
 * The orders in which SigTimelineView sorts its elements.
 */
public final class AddressFormat {
    private AddressFormat() {
    }

    /**
     * Drawing order: elements farther along the route come first, so nearer ones are drawn on top
     * of them; at equal distance the element with the lower sort order comes last.
     */
    public static final Comparator<ViewHost2> ELEMENT_ORDER = (a, b) -> {
        int byDistance = Integer.compare(b.getItemData().getPosition(), a.getItemData().getPosition());
        return byDistance != 0 ? byDistance
                : Integer.compare(b.getItemData().getSortOrder(), a.getItemData().getSortOrder());
    };

    /**
     * Label order: by distance along the route, then sort order, so labels that can overlap stand
     * next to each other.
     */
    public static final Comparator<ViewHost2> LABEL_ORDER = (a, b) -> {
        int byDistance = Integer.compare(a.getItemData().getPosition(), b.getItemData().getPosition());
        return byDistance != 0 ? byDistance
                : Integer.compare(a.getItemData().getSortOrder(), b.getItemData().getSortOrder());
    };
}
