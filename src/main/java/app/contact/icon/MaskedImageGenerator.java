/*
 * Renders icons by stacking layers on a transparent canvas: a background image fitted to the base
 * box, a mask that trims it, and a foreground drawable tinted and blended on top. initialize must
 * run first; it reads the density from the listener, fixes size, padding, scale and canvas bounds,
 * builds the paints and loads the bitmaps that renderBase and renderOverlay reuse. Subclasses
 * supply ids, colours, opacity and sizes, with -1 meaning no drawable or no tint.
 */
package app.contact.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import app.screens2.AppUtilsKt;
import app.util.DebugFlags;

public abstract class MaskedImageGenerator extends ImageGeneratorBase {

    /**
     * Opaque white where the mask drawable is transparent and clear where it is opaque, so drawing
     * it with DST_OUT keeps only the mask's shape.
     */
    public Bitmap maskBitmap;
    public Bitmap baseBitmap;
    public Bitmap overlayBitmap;
    public Bitmap sourceBitmap;

    public Point size;

    public Point padding;

    public Rect  bounds;

    public Paint basePaint;
    public Paint maskPaint;
    public Paint overlayPaint;

    /**
     * Width divided by height of the base box, 1.0 for square boxes.
     */
    public float scale;

    /**
     * Recycles the mask and base bitmaps and drops the overlay and source bitmaps, which come from
     * theme drawables and can be a drawable's own shared bitmap, so they are not recycled.
     */
    @Override
    public void release() {
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if (baseBitmap != null) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        overlayBitmap = null;
        sourceBitmap = null;
    }

    @Override
    public Point getSize() {
        return size;
    }

    /**
     * Requires the listener to be the generator manager (it holds the density) and the mask resource to load,
     * otherwise it throws.
     */
    @Override
    public void initialize(Context context) {
        this.context = context;
        // Fully qualified because this package has its own ImageGeneratorBase.
        ImageUtils.Density density = ((app.image.generator.task.ImageGeneratorBase) listener).density; // the listener is the generator manager
        size = getBaseSize(density);
        scale = (float) size.x / (float) size.y;
        padding = getPadding(density);
        // Called after size and padding are set, because the default getCanvasSize reads them.
        Point canvas = getCanvasSize(density);
        bounds = new Rect(0, 0, canvas.x, canvas.y);

        // Each paint below copies these flags so its own transfer mode and filter stay separate.
        Paint rummy = new Paint(Paint.DITHER_FLAG |
                                Paint.FILTER_BITMAP_FLAG |
                                Paint.ANTI_ALIAS_FLAG);

        basePaint = new Paint(rummy);
        basePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        maskPaint = new Paint(rummy);
        // DST_OUT erases the canvas where the drawn bitmap is opaque.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        overlayPaint = new Paint(rummy);
        // DST_ATOP gives the result the drawn bitmap's alpha: the canvas shows where it is opaque,
        // its colour fills transparent canvas, and everything outside it is cleared.
        overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

        Bitmap source = AppUtilsKt.drawableToBitmap(this.context ,
                                            getMaskDrawableId());
        if (source == null) {
            throw new IllegalStateException("Mask could not be loaded");
        }

        // White bitmap of the mask's size, from which the mask is cut out below
        maskBitmap = Bitmap.createBitmap(source.getWidth(),
                                         source.getHeight(),
                                         Bitmap.Config.ARGB_8888);
        maskBitmap.eraseColor(Color.WHITE);

        // Apply mask using DST_OUT - only the alpha of the source matters
        Paint maskDsti = new Paint(rummy);
        maskDsti.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Canvas maskCanvas = new Canvas(maskBitmap);
        // Afterwards, alpha is one minus the mask alpha: a fully opaque mask pixel becomes clear,
        // and a transparent one stays white.
        maskCanvas.drawBitmap(source, 0, 0, maskDsti);

        // A -1 id leaves that bitmap null, and composite then skips the layer.
        int resId = getBaseDrawableId();
        if (resId != -1) {
            baseBitmap = AppUtilsKt.drawableToBitmap(this.context ,  resId);
        }
        resId = getOverlayDrawableId();
        if (resId != -1) {
            overlayBitmap = AppUtilsKt.drawableToBitmap(this.context ,  resId);
        }
        resId = getSourceDrawableId();
        if (resId != -1) {
            sourceBitmap = AppUtilsKt.drawableToBitmap(this.context ,  resId);
        }

        // Mask and base are both stretched to bounds when drawn, so equal sizes keep their pixels
        // aligned.
        if (baseBitmap != null) {
            if (maskBitmap.getWidth() != baseBitmap.getWidth()) {
                throw new IllegalStateException("Mask and Base image sizes differ - width");
            }
            if (maskBitmap.getHeight() != baseBitmap.getHeight()) {
                throw new IllegalStateException("Mask and Base image sizes differ - height");
            }
        }
    }

    @Override
    public Bitmap renderBase(Bitmap src, float aspect) {
        // The caller's image is the untinted background fitted by the given aspect, and the base
        // drawable is the foreground at full opacity.
        return composite(baseBitmap, getBaseColor(), 1f,
                         src, -1, // No source colouring for the base
                         aspect);
    }

    @Override
    public Bitmap renderOverlay() {
        // Passing scale as the aspect makes the source fill the base box exactly at the padding
        // offset.
        return composite(overlayBitmap, getOverlayColor(), getOverlayOpacity(),
                         sourceBitmap, getSourceColor(),
                         scale);
    }

    public final Bitmap composite(Bitmap forgeroundTop, int foregroundColor, float foregroundAlpha,
                                  Bitmap background, int backgroundColor,
                                  float aspect) {
        Bitmap canvasBitmap = Bitmap.createBitmap(bounds.width(),
                                                  bounds.height(),
                                                  Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);

        if (background != null) {
            Rect display = new Rect();
            // Cover fit: the background fills the box on its shorter side and is centred on the
            // longer one, overflowing it. With size 128, padding 8 and aspect 2.0: bottom 128,
            // right 256, offset round(0.5 * (128 - 256)) = -64, so the rectangle moves to (-56,
            // 8).
            if (aspect >= scale) {
                // Fill the full height and centre horizontally inside the padding
                display.bottom = size.y;
                display.right = (int) Math.ceil(aspect * (float) display.bottom);
                int offset = Math.round(0.5f * ((float) size.x - (float) display.width()));
                display.offsetTo(padding.x + offset, padding.y);
            } else if (aspect < scale) {
                // Fill the full width and centre vertically inside the padding
                display.right = size.x;
                display.bottom = (int) Math.ceil((float) display.right / aspect);
                int offset = Math.round(0.5f * ((float) size.y - (float) display.height()));
                display.offsetTo(padding.x, padding.y + offset);
            }
            if (DebugFlags.DEBUG_UI) {
                display.toShortString();
            }

            PorterDuffColorFilter filter = null;
            // -1 means no tint; Color.WHITE is also the int -1, which matches multiplying by
            // white.
            if (backgroundColor != -1) {
                filter = new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.MULTIPLY);
            }
            // Set on every call, null included, because the paints are reused between renders and
            // would keep a previous filter.
            basePaint.setColorFilter(filter);
            canvas.drawBitmap(background, null, display, basePaint);
            // Apply mask using DST_OUT
            canvas.drawBitmap(maskBitmap, null, bounds, maskPaint);
        }
        if (forgeroundTop != null) {
            PorterDuffColorFilter filter = null;
            if (foregroundColor != -1) {
                filter = new PorterDuffColorFilter(foregroundColor, PorterDuff.Mode.MULTIPLY);
            }
            overlayPaint.setColorFilter(filter);
            // Opacity 0 to 1 becomes alpha 0 to 255, so 0.5 rounds to 128; it is reset on every
            // call for the same reuse reason.
            overlayPaint.setAlpha(Math.round(foregroundAlpha * 255f));

            canvas.drawBitmap(forgeroundTop, null, bounds, overlayPaint);
        }

        return canvasBitmap;
    }

    /**
     * Base box plus padding on every side; base 32 with padding 2 gives 36 by 36.
     */
    public Point getCanvasSize(ImageUtils.Density density) {
        return new Point(size.x + 2 * padding.x,
                         size.y + 2 * padding.y);
    }

    public abstract int getMaskDrawableId();

    // Base drawable is drawn over the given image, without the source drawable.
    public abstract int getBaseDrawableId();
    public abstract int getBaseColor();

    // Overlay drawable is drawn on top of the source image.
    public abstract int getOverlayDrawableId();
    public abstract int getOverlayColor();
    public abstract float getOverlayOpacity();

    // Colour multiplied into the source image.
    public abstract int getSourceColor();
    public abstract int getSourceDrawableId();

    public abstract Point getPadding(ImageUtils.Density density);
    public abstract Point getBaseSize(ImageUtils.Density density);
}
