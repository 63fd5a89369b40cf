/*
 * Two-layer drawable whose layers are both set to the chosen width level: 1 for WIDE, 0 for
 * NARROW.
 */
package app.ralrolin;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class ShieldLayerDrawable extends LayerDrawable {
    public ShieldLayerDrawable(Drawable layer1, Drawable layer2, ShieldWidth level) {
        super(new Drawable[]{layer1, layer2});
        // Copies this drawable's current bounds to the second layer when it is created.
        layer2.setBounds(this.getBounds());
        layer1.setLevel(level.level);
        layer2.setLevel(level.level);
    }

    public enum ShieldWidth {
        WIDE(1),
        NARROW(0);

        public final int level;

        ShieldWidth(int layer) {
            this.level = layer;
        }
    }
}
