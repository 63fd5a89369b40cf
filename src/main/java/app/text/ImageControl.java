/*
 * Contract for a control that shows an image by resource id or drawable, with a Gravity choosing
 * where the image sits.
 */
package app.text;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public interface ImageControl {

    enum Gravity {
        START(0),
        TOP(1),
        END(2),
        BOTTOM(3);

        /**
         * Filled once in the static block from each constant's value, so BY_VALUE.get(2) gives END
         * and an unlisted number gives null.
         */
        public static final Map<Integer, Gravity> BY_VALUE;
        public final int value;

        static {
            int i = 0;
            BY_VALUE = new HashMap<>();
            Gravity[] values = values();
            while (i < values.length) {
                Gravity gravity = values[i];
                BY_VALUE.put(Integer.valueOf(gravity.value), gravity);
                i++;
            }
        }

        Gravity(int value) {
            this.value = value;
        }
    }

    int getImage();

    Drawable getImageDrawable();

    void setImage(int image);

    void setImageGravity(Gravity gravity);
}
