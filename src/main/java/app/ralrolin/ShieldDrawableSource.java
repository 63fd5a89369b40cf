/*
 * Describes a shield drawable made from downloaded icon bytes at a fixed scale. Two instances are
 * equal when their scale and icon data are equal, which lets styles built from the same icon
 * compare equal.
 */
package app.ralrolin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.obsatro.navui.taskkit.location.IconAssetTask;

import app.navigation.instruction.drawable.DrawableDescriptor;

public final class ShieldDrawableSource implements DrawableDescriptor {
    public final IconAssetTask.IconData asset;
    public final float scale;

    @Override
    public Drawable createDrawable(Context context) {
        byte[] imageBytes = asset.imageBytes;
        Bitmap bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        float scale = this.scale;
        // Both sides are rounded. For example, a 40×30 bitmap at scale 1.5 becomes 60×45.
        Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, Math.round(bmp.getWidth() * scale), Math.round(bmp.getHeight() * scale), true);
        // Setting the density to the screen's density stops BitmapDrawable from rescaling, so the
        // bitmap draws at its scaled pixel size.
        scaledBmp.setDensity(context.getResources().getConfiguration().densityDpi);
        return new BitmapDrawable(context.getResources(), scaledBmp);
    }

    @Override
    public boolean equals(Object rq) {
        if(this == rq) {
            return true;
        }

        if(rq == null || getClass() != rq.getClass()) {
            return false;
        }

        ShieldDrawableSource obj = (ShieldDrawableSource)rq;
        if(Float.compare(scale, obj.scale) != 0) {
            return false;
        }

        return asset.equals(obj.asset);
    }

    @Override
    public int hashCode() {
        int result = Float.valueOf(scale).hashCode();
        result = result * 31 + asset.hashCode();
        return result;
    }

    public ShieldDrawableSource(IconAssetTask.IconData icon, float scale) {
        this.asset = icon;
        this.scale = scale;
    }
}
