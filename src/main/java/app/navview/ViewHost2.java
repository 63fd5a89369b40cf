/*
 * Host contract for a positioned, resizable view: visibility, expansion, position within a count,
 * width, height, scale, alpha and offset, plus anchor, main, secondary and child views,
 * TimelineItemData and an EntryPriceProvider. Setters pair with getters except for alpha and
 * offset, which are read-only here.
 */
package app.navview;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import java.util.List;

public interface ViewHost2 {
    /**
     * Indicator styles the host reports through getIndicatorMode.
     */
    enum IndicatorMode
    {
        POINT,
        TUBE,
        NONE
    }

    void hide();
    boolean isShown();
    Context getContext();
    void reset();
    void setExpanded(final boolean isExpanded);
    boolean isExpanded();
    int getPosition();
    void setPosition(final int position);
    int getCount();
    int getHeight();
    void setHeight(final int height);
    int getWidth();
    void setWidth(final int width);
    View getAnchor();
    IndicatorMode getIndicatorMode();
    TimelineItemData getItemData();
    void setItemData(final TimelineItemData data);
    EntryPriceProvider getEntryPriceProvider();
    void setPriceProvider(final EntryPriceProvider priceProvider);
    View getMainView();
    View getSecondaryView();
    List<View> getChildViews();
    float getScale();
    void setScale(final float scale);
    float getAlpha();
    Point getOffset();
}
