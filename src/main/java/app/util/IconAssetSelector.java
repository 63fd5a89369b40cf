package app.util;

import d.a.a.q0.functional.Lists;

import com.obsatro.navui.taskkit.location.IconAssetTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

public final class IconAssetSelector
{

    /**
     * Counts the densities from LDPI to XHDPI in the enum's order.
     */
    public static final int densityCount = EnumSet.range(IconAssetTask.IconDensity.LDPI, IconAssetTask.IconDensity.XHDPI).size();

    /**
     * Selects the best matching icon assets for the given display density.
     *
     * @param icons   The list of candidate assets.
     * @param density The density to match on.
     * @param type    The icon type to select.
     * @return The icons matching the density exactly, otherwise the single icon closest in size,
     *         or an empty list when nothing fits.
     */
    public static List<IconAssetTask.IconInfo2> selectBestIcons(List<IconAssetTask.IconInfo2> icons, IconAssetTask.IconDensity density, int type)
    {
        // Only densities from LDPI to XXXHDPI are supported.
        if (!EnumSet.range(IconAssetTask.IconDensity.LDPI, IconAssetTask.IconDensity.XXXHDPI).contains(density)) {
            return Collections.emptyList();
        }

        // An icon counts as a type match when it passes BitmaskFilter for the given type.
        List<IconAssetTask.IconInfo2> typeMatching = Lists.filter(icons, new BitmaskFilter(type));

        // Trap when there are no images of the given type, or for some reason the list is empty.
        if (typeMatching.isEmpty()) {
            return Collections.emptyList();
        }

        List<IconAssetTask.IconInfo2> densityMatching = Lists.filter(typeMatching, new TypeFilter(density));

        // If any icon matches the density exactly, all of those icons are returned, without
        // sorting.
        if (!densityMatching.isEmpty()) {
            // The easiest case where the density exactly matches.
            return densityMatching;
        } else if (densityMatching.size() == densityCount) {
            // Pick an icon by its area rank for the density.
            List<IconAssetTask.IconInfo2> result = new ArrayList<>();
            // Sorting typeMatching reorders the caller's list only if Lists.filter returned the
            // same list.
            Collections.sort(typeMatching, new IconAreaComparator());
            // Only ordinals 1 to 4 pick an icon; any other ordinal gives an empty result. get(n)
            // throws when fewer than n+1 icons are left.
            switch (density.ordinal()) {
                case 1:
                    result.add(typeMatching.get(0));
                    break;
                case 2:
                    result.add(typeMatching.get(1));
                    break;
                case 3:
                    result.add(typeMatching.get(2));
                    break;
                case 4:
                    result.add(typeMatching.get(3));
                    break;
                default:
                    break;
            }
            return result;
        } else {
            // Here the first icon is chosen arbitrarily as the default.
            IconAssetTask.IconInfo2 defaultIcon = typeMatching.get(0);
            Dimensions bestDims;
            // Target sizes are chosen by ordinal. Any ordinal not handled falls back to 0x0, which
            // picks the icon with the smallest width plus height.
            switch (density.ordinal()) {
                case 1:
                    bestDims = new Dimensions(24, 24);
                    break;
                case 2:
                    bestDims = new Dimensions(32, 32);
                    break;
                case 3:
                    bestDims = new Dimensions(48, 48);
                    break;
                case 4:
                    bestDims = new Dimensions(64, 64);
                    break;
                case 5:
                    bestDims = new Dimensions(96, 96);
                    break;
                case 6:
                    bestDims = new Dimensions(128, 128);
                    break;
                default:
                    bestDims = new Dimensions(0, 0);
            }

            int smallestDelta = Integer.MAX_VALUE;
            // Find the icon whose dimensions are closest to the target.
            for (IconAssetTask.IconInfo2 nextIcon : typeMatching) {
                // getFlags is read as width and getIndex as height, the same as in
                // IconAreaComparator.
                int wDelta = Math.abs(bestDims.width - nextIcon.getFlags());
                int hDelta = Math.abs(bestDims.height - nextIcon.getIndex());
                // The strict less-than keeps the earliest icon on ties. For a 48x48 target, a
                // 40x40 icon has delta 16 and beats a 60x60 icon with delta 24.
                if ((wDelta + hDelta) < smallestDelta) {
                    smallestDelta = wDelta + hDelta;
                    defaultIcon = nextIcon;
                }
            }

            return Collections.singletonList(defaultIcon);
        }
    }

    public static final class IconAreaComparator implements Comparator<IconAssetTask.IconInfo2>, Serializable
    {
        @Override
        public int compare(IconAssetTask.IconInfo2 first, IconAssetTask.IconInfo2 second)
        {
            int width1 = first.getFlags();
            int height1 = first.getIndex();
            int area1 = width1 * height1;
            int width2 = second.getFlags();
            int height2 = second.getIndex();

            // Plain int products and subtraction; very large dimensions could overflow.
            return area1 - (width2 * height2);
        }
    }
}
