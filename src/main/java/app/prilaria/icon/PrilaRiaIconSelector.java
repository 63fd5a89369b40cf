/*
 * Chooses the icon whose text area fits a measured label. A first pass keeps icons whose text
 * rect, after the icon is shrunk to the calculator's padding used as maximum height, is still as
 * tall as the text. It then picks the lowest such rect, narrowest on ties, that is also wide
 * enough. If none qualifies, a fallback scales the icons in the tallest rect group so their text
 * rect matches the text height. It takes the narrowest one that stays within the maximum height
 * and is wide enough. Otherwise it returns null. Each icon's getIndex() value is used as the icon
 * height.
 */
package app.prilaria.icon;

import com.obsatro.navui.taskkit.location.IconAssetTask;

import app.prilaria.PrilaRiaDisplayDataRequest;
import app.util.DebugFlags;
import app.util.Dimensions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class PrilaRiaIconSelector implements IconAssetTask.IconInfoSelector {

    public final PrilaRiaDisplayDataRequest request;

    public PrilaRiaIconSelector(PrilaRiaDisplayDataRequest request) {
        this.request = request;
    }

    @Override
    public IconAssetTask.IconInfo2 select(List<IconAssetTask.IconInfo2> iconsList) {
        String textToRender = request.prilaRia.text;
        Dimensions textSize = request.prilaRiaLabelSizeCalculator
                .measureFullSize(textToRender);
        if (DebugFlags.DEBUG_UI) {
            String message = (("text: " + textToRender) + " textSize: " + textSize) + " maxViewHeightPx: " + request.prilaRiaLabelSizeCalculator.getPadding();
        }
        if (DebugFlags.DUMP_ICONS) {
            String message = (("Dump all icons: text: " + textToRender) + "\n") + iconsList;
        }
        // keep only icons whose text area is still high enough for the text once the icon is
        // scaled down to the max view height
        List<IconAssetTask.IconInfo2> icons = new ArrayList<>();
        for (IconAssetTask.IconInfo2 it : iconsList) {
            int iconIndex = it.getIndex();

            IconAssetTask.IconRect textBoundingRectangle = it.getRect();
            int iconTextHeight = textBoundingRectangle.getHeight();
            int textHeight = textSize.height;
            if (fitsTextBounds(iconIndex, iconTextHeight, textHeight)) {
                icons.add(it);
            }
        }
        if (DebugFlags.DUMP_ICONS) {
            String message = (("Dump filtered icons by height: text: " + textToRender) + "\n") + icons;
        }

        IconAssetTask.IconInfo2 best = null;
        // Sorting by rect height and then width means the first icon that also passes the width
        // test has the smallest fitting text area.
        for (Object element : CollectionsKt.sortedWith(icons, new ChainedBoundsComparator<>(new PrimaryBoundsComparator<>()))) {
            IconAssetTask.IconInfo2 icon = (IconAssetTask.IconInfo2) element;
            if (fitsTextBounds(icon.getIndex(), icon.getRect().getWidth(), textSize.width)) {
                best = icon;
                break;
            }
        }
        if (best == null && DebugFlags.LOG_ICON_ASSET_WARNINGS) {
            String message = (("No best matched icon is found: text " + textToRender) + ", text size: " + textSize + " with maxViewHeightInPx: " + request.prilaRiaLabelSizeCalculator.getPadding());
        }
        if (best == null) {
            // The fallback groups the whole input list, not the height-filtered one, by text rect
            // height.
            Map<Integer, List<IconAssetTask.IconInfo2>> iconsGroupedByHeight = new LinkedHashMap<>();
            for (IconAssetTask.IconInfo2 element : iconsList) {
                IconAssetTask.IconRect rect = element.getRect();
                Integer height = rect.getHeight();
                List<IconAssetTask.IconInfo2> group = iconsGroupedByHeight.get(height);
                if (group == null) {
                    group = new ArrayList<>();
                    iconsGroupedByHeight.put(height, group);
                }
                group.add(element);
            }
            // first group with the greatest height
            Map.Entry<Integer, List<IconAssetTask.IconInfo2>> entryMaxHeight = null;
            Iterator<Map.Entry<Integer, List<IconAssetTask.IconInfo2>>> entries = iconsGroupedByHeight.entrySet().iterator();
            if (entries.hasNext()) {
                entryMaxHeight = entries.next();
                if (entries.hasNext()) {
                    int maxHeight = entryMaxHeight.getKey();
                    do {
                        Map.Entry<Integer, List<IconAssetTask.IconInfo2>> entry = entries.next();
                        int height = entry.getKey();
                        if (maxHeight < height) {
                            entryMaxHeight = entry;
                            maxHeight = height;
                        }
                    } while (entries.hasNext());
                }
            }

            // Null only when the input list is empty, since any non-empty input yields at least
            // one group.
            List<IconAssetTask.IconInfo2> iconsWithMaxHeight = entryMaxHeight != null ? entryMaxHeight.getValue() : null;
            if (iconsWithMaxHeight != null) {
                // Within the tallest group, narrower icons are tried first, so the narrowest
                // acceptable one wins.
                for (Object element : CollectionsKt.sortedWith(iconsWithMaxHeight, new SecondaryBoundsComparator<>())) {
                    IconAssetTask.IconInfo2 icon = (IconAssetTask.IconInfo2) element;
                    float textHeight = textSize.height;
                    IconAssetTask.IconRect rect = icon.getRect();
                    // scale the icon so that its text area is as high as the text
                    float scale = textHeight / rect.getHeight();
                    // Example: text height 20 and rect height 40 give scale 0.5; index 100 becomes
                    // 50 and rect width 120 becomes 60, so the icon is accepted if padding is at
                    // least 50 and text width is at most 60.
                    float scaledIconHeight = icon.getIndex() * scale;

                    IconAssetTask.IconRect rect1 = icon.getRect();
                    float scaledTextWidth = scale * rect1.getWidth();

                    if (scaledIconHeight <= request.prilaRiaLabelSizeCalculator.getPadding() && textSize.width <= scaledTextWidth) {
                        best = icon;
                        break;
                    }
                }
            }
        }
        if (best == null) {
            if (DebugFlags.LOG_ICON_ASSET_WARNINGS) {
                String message = (("No icon is found for text " + textToRender) + ", text size: " + textSize + " with maxViewHeightInPx: " + request.prilaRiaLabelSizeCalculator.getPadding());
            }
        } else if (DebugFlags.DEBUG_UI) {
            String message = (((("Selected icon: text: " + textToRender) + ", text size: " + textSize) + " with maxViewHeightInPx: " + request.prilaRiaLabelSizeCalculator.getPadding()) + "\n") + best;
        }
        return best;
    }

    /**
     * Used for both dimensions: callers pass either rect height with text height or rect width
     * with text width.
     */
    public final boolean fitsTextBounds(int iconIndex, int iconTextHeight, int textHeight) {
        // The scale is padding divided by the icon height, capped at 1, so icons are only shrunk.
        // Example: padding 48 and index 96 give 0.5, and a rect height of 30 becomes 15, failing
        // for text 20. A zero index with positive padding gives infinity, which the cap turns into
        // 1.
        float minScale = Math.min((float)request.prilaRiaLabelSizeCalculator.getPadding() / iconIndex, 1f);
        float estimatedHeight = minScale * iconTextHeight;
        return estimatedHeight >= textHeight;
    }
}
