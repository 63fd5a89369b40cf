/*
 * Getter and setter for a rectangle giving a control's extended hit area.
 */
package app.text;

import android.graphics.Rect;

public interface HitAreaProvider {
    Rect getExtendedHitArea();

    void setExtendedHitArea(Rect rect);
}
