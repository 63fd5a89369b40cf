/*
 * Draws an image with an optional small label badge pinned to one edge or corner of it, and
 * punches a hole in the image just under the badge. The constructor reads style attributes, and
 * `inflateBadge` creates the badge label from a ViewStub only once. The `BadgeProperty` model
 * bound in `setModel` drives the badge's text, position, visibility, icon, colour and animation.
 * `onMeasure` works out where the image and badge sit and how much extra room the badge needs,
 * `onLayout` places both children there, and `dispatchDraw` does the cut-out compositing. Image
 * and background calls are passed on to the inner `NavImage`.
 */
package com.obsatro.navui.stockcontrolport;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavBadgedImage;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;

import app.ui.binding.BadgedImageAnimationBinder;
import app.ui.binding.BadgedImageColorBinder;
import app.ui.binding.BadgedImageDrawableBinder;
import app.ui.binding.BadgedImageRefreshBinding;
import app.ui.binding.BadgedImageResetBinding;
import app.ui.binding.BadgedImageTextBinder;
import app.ui.binding.ViewAnimationBinder;
import app.screen.NavUtils;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.navview.Visibility2;
import app.text.HitAreaProvider;
import app.text.TextWeight;
import app.model.ModelBindings;
import app.model.ModelReader;
import app.data.Maybe;
import app.navui.binding.StyleAttrIds;

/**
 * Stock implementation of {@link NavBadgedImage} control.
 */
public class StockBadgedImage extends FrameLayout implements NavBadgedImage, HitAreaProvider {

    public static final int defaultValue = 0;

    public NavImage image;
    public NavLabel badgeView;
    /**
     * Badge position in this view's coordinates, set by `onMeasure` and used by `onLayout`.
     */
    public int badgeX = 0;
    public int badgeY = 0;
    /**
     * Image position in this view's coordinates, recomputed on each `onMeasure` from the padding
     * plus any extra room the badge needs.
     */
    public int imageX;
    public int imageY;
    /**
     * Shape used only to cut the hole out of the image under the badge; its bounds are set in
     * `onLayout` to the badge size plus `badgeInset` on every side.
     */
    public Drawable badgeBackground;
    /**
     * Background of the badge label itself, tinted with `badgeBackgroundColor` by a MULTIPLY
     * colour filter.
     */
    public Drawable badgeBackgroundDrawable;
    public int badgeBackgroundColor;
    public int badgePaddingLeft;
    public int badgePaddingTop;
    public int badgePaddingRight;
    public int badgePaddingBottom;
    public int badgeTextColor;
    public TextWeight badgeTypeface;
    public float badgeTextSize;
    public int badgeGravity;
    public int badgeInset;
    public Drawable badgeContentsIcon;
    public String badgeText;
    /**
     * False after a measure pass in which image plus badge did not fit the parent's spec;
     * `updateBadgeVisibility` then forces the badge to GONE.
     */
    public boolean measuredFits = true;
    /**
     * How far the badge hangs past the image edge named by its position, in pixels.
     */
    public final Point badgeOverspill = new Point();
    /**
     * The DST_OUT transfer mode makes whatever is drawn with this layer clear the pixels below it
     * instead of painting them.
     */
    public final Paint cutoutPaint = new Paint();
    public ControlTag controlContext;
    public ModelReader<NavBadgedImage.BadgeProperty> model;
    public final ModelBindings<NavBadgedImage.BadgeProperty> modelBinder = new ModelBindings<>();
    /**
     * Holds any animation for the badge; `applyBadgeBackground` starts it or clears the badge's
     * animation when the slot is empty.
     */
    public Maybe<Animation> animationSlot = Maybe.NOTHING;
    public final Rect extendedHitArea = new Rect();

    public StockBadgedImage(ControlTag controlContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.controlContext = controlContext;
        // Inflation must run before `findViewById` and before `setImageResource` below, which uses
        // `image`.
        inflate(context, R.layout.stockbadgedimage, this);
        image = (NavImage) findViewById(com.obsatro.gplay.navapp.nds.R.id.image);
        cutoutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // Attribute indices below are positions within StyleAttrIds.BadgedImage, not resource
        // ids; reordering that array changes what each index reads.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.BadgedImage, defStyle, 0);
        int badgeLayout = 0;
        // A resource id of 0 means the attribute is absent, so the image is left unset.
        int imageResourceId = a.getResourceId(5, 0);
        if (imageResourceId != 0) {
            setImageResource(imageResourceId);
        }
        badgeBackground = a.getDrawable(2);
        badgeInset = a.getDimensionPixelSize(3, 0);
        badgeLayout = a.getResourceId(4, 0);
        badgeOverspill.x = a.getDimensionPixelSize(0, defaultValue);
        badgeOverspill.y = a.getDimensionPixelSize(1, defaultValue);
        a.recycle();

        // The badge style is a separate resource; without one, the badge-drawable fields stay null
        // and the badge cannot be styled or shown by the methods that read them.
        if (badgeLayout != 0) {
            a = context.obtainStyledAttributes(badgeLayout, StyleAttrIds.Badge);
            badgeBackgroundDrawable = a.getDrawable(1);

            badgeBackgroundColor = a.getColor(6, 0xffcf0000);
            // Requires the badge style to supply a background drawable; the colour is reapplied in
            // `applyBadgeBackground` whenever the background is rebuilt.
            badgeBackgroundDrawable.setColorFilter(badgeBackgroundColor, PorterDuff.Mode.MULTIPLY);

            badgePaddingLeft = a.getDimensionPixelSize(4, 0);
            badgePaddingTop = a.getDimensionPixelSize(2, 0);
            badgePaddingRight = a.getDimensionPixelSize(5, 0);
            badgePaddingBottom = a.getDimensionPixelSize(3, 0);

            badgeTextColor = a.getColor(7, Color.WHITE);

            // The stored integer is used as an ordinal of `TextWeight`, so it must lie inside that
            // enum's range.
            badgeTypeface = TextWeight.values()[a.getInteger(9, 0)];
            // -1 marks "no size given" and is checked in `inflateBadge` so the label keeps its own
            // text size.
            badgeTextSize = a.getDimension(8, -1.0f);

            badgeGravity = a.getInt(0, 0);

            a.recycle();
        }
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
    }

    @Override
    public void setBackgroundColor(int firstValue, int secondValue) {
        image.setBackgroundColor(firstValue, secondValue);
        // Re-points the image drawables' callbacks at this view, because this view does the
        // drawing in `dispatchDraw`.
        refreshDrawableCallbacks();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        final View imageView = image.getView();

        // The cut-out is drawn only when the badge shows something: an icon, or label text that
        // `NavUtils.hasText` accepts.
        boolean hasIcon = (badgeContentsIcon != null);
        boolean hasText = (null != badgeView)
                && NavUtils.hasText(badgeView.getModel().getString(NavLabel.Attribute.TEXT));
        boolean doCutout = hasText || hasIcon;

        // Compositing needs a measured, non-empty image and a visible badge label; otherwise the
        // else branch draws the image alone.
        if ((image.getView().getMeasuredHeight() != 0) && (image.getView().getMeasuredWidth() != 0)
                && (badgeView != null) && (badgeView.getView().getVisibility() == VISIBLE)
                && doCutout) {
            final View badgeView = this.badgeView.getView();

            int saveCount = canvas.getSaveCount();
            // An off-screen layer isolates the image, so the cut-out below clears only image
            // pixels and not the parent's pixels.
            canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null,
                    Canvas.ALL_SAVE_FLAG);

            // Drawing the image view directly, rather than through `drawChild`, requires moving
            // the canvas to the image's layout position first.
            canvas.translate(imageView.getLeft(), imageView.getTop());
            imageView.draw(canvas);

            // A second layer painted with `cutoutPaint`: restoring it removes the image's pixels
            // wherever `badgeBackground` was drawn.
            canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), cutoutPaint,
                    Canvas.ALL_SAVE_FLAG);

            // The canvas is already shifted by the image's position, which `onLayout` set to
            // `imageX`/`imageY`, so those are subtracted. `badgeInset` is also subtracted so the
            // larger cut-out shape is centred on the badge. For example, with the badge at (40,0)
            // and the image at (6,4) with an inset of 2, the shape starts at (32,-6) relative to
            // the image.
            canvas.translate(badgeView.getLeft() - badgeInset - imageX, badgeView.getTop() - badgeInset
                    - imageY);
            badgeBackground.draw(canvas);

            // Restoring to the count taken before both layers merges the cut-out into the image
            // layer and then onto the canvas, in that order.
            canvas.restoreToCount(saveCount);

            canvas.save();
            // The badge is drawn after the restore, on top of the hole, and is not itself cut.
            drawChild(canvas, badgeView, getDrawingTime());
            canvas.restore();
        } else {
            // In this branch only the image child is drawn; the image is invalidated so it redraws
            // on the next frame as well.
            canvas.save();
            imageView.invalidate();
            drawChild(canvas, imageView, getDrawingTime());
            canvas.restore();
        }
    }

    @Override
    public ColorFilter getBackgroundColorFilter() {
        return image.getBackgroundColorFilter();
    }

    @Override
    public Drawable getBackgroundImageDrawable() {
        return image.getBackgroundImageDrawable();
    }

    @Override
    public int getBackgroundImageResource() {
        return image.getBackgroundImageResource();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Gets the badge overspill.
     * @return A copy of the current badge overspill.
     */
    public Point getBadgeOverspill() {
        // Returns a copy so callers cannot change the overspill without going through
        // `setBadgeOverspill`, which requests a layout.
        return new Point(badgeOverspill);
    }

    @Override
    public ColorFilter getColorFilter() {
        return image.getColorFilter();
    }

    @Override
    public ControlTag getControlContext() {
        return controlContext;
    }

    @Override
    public Rect getExtendedHitArea() {
        // A copy, so callers cannot change the stored hit area in place.
        return new Rect(extendedHitArea);
    }

    @Override
    public Drawable getImageDrawable() {
        return image.getImageDrawable();
    }

    @Override
    public int getImageResource() {
        return image.getImageResource();
    }

    @Override
    public Model<BadgeProperty> getModel() {
        // Lazily creates and binds a default model, so callers always get a non-null model.
        if (model == null) {
            setModel(Model.getModel(BadgeProperty.class));
        }
        return model.getModel();
    }

    @Override
    public boolean isEnabled2() {
        // Reports whether the layout is right-to-left, as decided by `ControlUtils.isLayoutRtl`.
        return ControlUtils.isLayoutRtl(this);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Any drawable change redraws the whole view, because the image is composited with the
        // cut-out in `dispatchDraw`.
        invalidate();
    }

    @Override
    public void setMirrored(boolean mirrored) {
        image.setMirrored(mirrored);
    }

    /**
     * Must run after every change to the image or background drawable so their invalidations reach
     * `invalidateDrawable` on this view.
     */
    public final void refreshDrawableCallbacks() {
        Drawable drawable = image.getImageDrawable();
        if (drawable != null) {
            drawable.setCallback(this);
        }
        drawable = image.getBackgroundImageDrawable();
        if (drawable != null) {
            drawable.setCallback(this);
        }
    }

    /**
     * Runs once: the ViewStub is replaced by the inflated label, and later calls find `badgeView`
     * already set.
     */
    public final void inflateBadge() {
        if (badgeView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.badgeStub);
            // Applies the badge style read in the constructor to the new label: background,
            // relative padding, colour, typeface, size and gravity.
            badgeView = (NavLabel) NavUtils.getInterface(stub.inflate());

            if (badgeBackgroundDrawable != null) {
                badgeView.getView().setBackground(badgeBackgroundDrawable);
            }
            badgeView.getView().setPaddingRelative(badgePaddingLeft, badgePaddingTop, badgePaddingRight,
                    badgePaddingBottom);

            badgeView.setTextColor(badgeTextColor);
            badgeView.setNavTypeface(badgeTypeface);
            if (badgeTextSize != -1.0f) {
                badgeView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, badgeTextSize);
            }
            badgeView.setGravity(badgeGravity);

            // Expects `model` to be set already, since `updateBadgeVisibility` reads it without a
            // null check.
            updateBadgeVisibility();
        }
    }

    /**
     * Needs `badgeView` and `badgeBackgroundDrawable` to exist. With an icon, the icon is layered
     * on top of the tinted background and the label text is cleared, so only the icon shows.
     * Without one, the plain background and `badgeText` are restored.
     */
    public final void applyBadgeBackground() {
        final View badgeView = this.badgeView.getView();
        if (badgeContentsIcon != null) {
            badgeBackgroundDrawable.setColorFilter(badgeBackgroundColor, PorterDuff.Mode.MULTIPLY);
            Drawable[] ld = new Drawable[2];
            ld[0] = badgeBackgroundDrawable;
            ld[1] = badgeContentsIcon;
            Drawable newBackground = new LayerDrawable(ld);
            this.badgeView.getView().setBackground(newBackground);
            this.badgeView.getModel().putString(NavLabel.Attribute.TEXT, null);
        } else {
            badgeBackgroundDrawable.setColorFilter(badgeBackgroundColor, PorterDuff.Mode.MULTIPLY);
            badgeView.setBackground(badgeBackgroundDrawable);
            this.badgeView.getModel().putString(NavLabel.Attribute.TEXT, badgeText);
        }
        // A held animation is passed to a `ViewAnimationBinder` for the badge view; an empty slot
        // clears any running badge animation.
        animationSlot.peek(new ViewAnimationBinder(badgeView)).ifEmpty(badgeView::clearAnimation);
    }

    public final void updateBadgeVisibility() {
        Visibility2 newVisibility = (Visibility2) model.getEnum(NavBadgedImage.BadgeProperty.BADGE_VISIBILITY);

        if (badgeView != null && newVisibility != null) {
            int visibility;
            // The model's visibility is honoured only when the last measure fitted; any value
            // other than INVISIBLE or VISIBLE maps to GONE.
            if (measuredFits) {
                switch (newVisibility) {
                    case INVISIBLE:
                        visibility = INVISIBLE;
                        break;
                    case VISIBLE:
                        visibility = VISIBLE;
                        break;
                    default:
                    case GONE:
                        visibility = GONE;
                        break;
                }
            } else {
                visibility = GONE;
            }
            badgeView.getView().setVisibility(visibility);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The parent layout runs first, and the children are then moved to the positions
        // `onMeasure` computed.
        super.onLayout(changed, left, top, right, bottom);

        int imageWidth = image.getView().getMeasuredWidth();
        int imageHeight = image.getView().getMeasuredHeight();
        image.getView().layout(imageX, imageY, imageX + imageWidth, imageY + imageHeight);

        if (null != badgeView) {
            int badgeWidth = badgeView.getView().getMeasuredWidth();
            int badgeHeight = badgeView.getView().getMeasuredHeight();
            badgeView.getView().layout(badgeX, badgeY, badgeX + badgeWidth, badgeY + badgeHeight);
            // The cut-out shape is the badge's measured size grown by the inset on every side; for
            // example, a 20×16 badge with an inset of 2 gives 24×20.
            badgeBackground.setBounds(0, 0, badgeView.getView().getMeasuredWidth() + badgeInset * 2,
                    badgeView.getView().getMeasuredHeight() + badgeInset * 2);
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        // The image starts at the top-left padding and is moved further only if the badge needs
        // extra room.
        imageX = getPaddingLeft();
        imageY = getPaddingTop();

        int imageWidth = image.getView().getMeasuredWidth();
        int imageHeight = image.getView().getMeasuredHeight();
        
        int desiredWidth = 0;
        int desiredHeight = 0;
        // Before the badge label exists, the badge background's own size stands in for the label
        // size.
        if (badgeView != null) {
            desiredWidth = badgeView.getView().getMeasuredWidth();
            desiredHeight = badgeView.getView().getMeasuredHeight();
        } else {
            desiredWidth = (badgeBackgroundDrawable == null) ? 0 : badgeBackgroundDrawable.getIntrinsicWidth();
            desiredHeight = (badgeBackgroundDrawable == null) ? 0 : badgeBackgroundDrawable.getIntrinsicHeight();
        }

        final int extraWidth;
        final int extraHeight;
        // A GONE badge takes no space; any other value, including null, places the badge, so
        // `model` must be set before measuring.
        if (model.getEnum(NavBadgedImage.BadgeProperty.BADGE_VISIBILITY) != Visibility2.GONE) {
            NavBadgedImage.HorizontalPosition badgeHPos = (NavBadgedImage.HorizontalPosition) model
                    .getEnum(NavBadgedImage.BadgeProperty.BADGE_HORIZONTAL_POSITION);
            // When no position is set, the badge defaults to the top-right corner.
            if (badgeHPos == null) {
                badgeHPos = NavBadgedImage.HorizontalPosition.RIGHT;
            }

            switch (badgeHPos) {
                case LEFT:
                    badgeX = imageX - badgeOverspill.x;
                    break;
                default:
                case RIGHT:
                    // For example, with a left padding of 4, an image width of 48, an overspill of
                    // 6 and a badge width of 20, `badgeX` is 4+48+6-20 = 38.
                    badgeX = imageX + imageWidth + badgeOverspill.x - desiredWidth;
                    break;
                case CENTER:
                    badgeX = (imageWidth - desiredWidth) / 2 + imageX;
                    break;
            }

            // The largest amount the badge sticks out past the padding on either side, never below
            // zero. Continuing the example with a right padding of 4, the candidates are 2, -38, 2
            // and -38, so `extraWidth` is 2.
            extraWidth = Math.max(0,
                    Math.max(Math.max(badgeOverspill.x - getPaddingLeft(),
                            desiredWidth - imageWidth - getPaddingRight() - badgeOverspill.x),
                            Math.max(badgeOverspill.x - getPaddingRight(),
                                    desiredWidth - imageWidth - getPaddingLeft() - badgeOverspill.x)));

            // The extra room is added on the start side by moving both image and badge; in the
            // example `imageX` becomes 6 and `badgeX` 40.
            if (extraWidth > 0) {
                imageX += extraWidth;
                badgeX += extraWidth;
            }

            VerticalPosition badgeVPos = (VerticalPosition) model
                    .getEnum(NavBadgedImage.BadgeProperty.BADGE_VERTICAL_POSITION);
            if (badgeVPos == null) {
                badgeVPos = NavBadgedImage.VerticalPosition.TOP;
            }

            switch (badgeVPos) {
                case TOP:
                    badgeY = imageY - badgeOverspill.y;
                    break;
                default:
                case BOTTOM:
                    badgeY = imageY + imageHeight + badgeOverspill.y - desiredHeight;
                    break;
                case CENTER:
                    badgeY = (imageHeight - desiredHeight) / 2 + imageY;
                    break;
            }

            // The same rule as `extraWidth`, applied to height with the top and bottom paddings.
            extraHeight = Math.max(0,
                    Math.max(Math.max(badgeOverspill.y - getPaddingTop(),
                            desiredHeight - imageHeight - getPaddingBottom() - badgeOverspill.y),
                            Math.max(badgeOverspill.y - getPaddingBottom(),
                                    desiredHeight - imageHeight - getPaddingTop() - badgeOverspill.y)));

            if (extraHeight > 0) {
                imageY += extraHeight;
                badgeY += extraHeight;
            }
        } else {
            extraWidth = extraHeight = 0;
        }

        // The wanted width is the padding plus the image plus the badge's extra room; the wanted
        // height is already offset by `imageY`.
        final int desiredOnStartX = getPaddingStart() + imageWidth + getPaddingEnd() + extraWidth;
        final int desiredOnStartY = imageY + imageHeight + getPaddingBottom();

        final int widthSpecSize = View.MeasureSpec.getSize(widthSpec);
        final int widthSpecMode = View.MeasureSpec.getMode(widthSpec);
        boolean widthFit;
        switch (widthSpecMode) {
        case View.MeasureSpec.AT_MOST:
            widthFit = (desiredOnStartX <= widthSpecSize);
            break;
        case View.MeasureSpec.UNSPECIFIED:
            widthFit = true;
            break;
        case View.MeasureSpec.EXACTLY:
            // Under an EXACTLY spec, the size fits only when it matches the spec exactly; a larger
            // or smaller result counts as not fitting.
            widthFit = (desiredOnStartX == widthSpecSize);
            break;
        default:
            widthFit = false;
            break;
        }

        final int heightSpecSize = View.MeasureSpec.getSize(heightSpec);
        final int heightSpecMode = View.MeasureSpec.getMode(heightSpec);
        boolean heightFit;
        switch (heightSpecMode) {
        case View.MeasureSpec.AT_MOST:
            heightFit = (desiredOnStartY <= heightSpecSize);
            break;
        case View.MeasureSpec.UNSPECIFIED:
            heightFit = true;
            break;
        case View.MeasureSpec.EXACTLY:
            heightFit = (desiredOnStartY == heightSpecSize);
            break;
        default:
            heightFit = false;
            break;
        }

        // When the size fits, it replaces the size set by `super.onMeasure` and the badge may show
        // again.
        if (widthFit && heightFit) {
            setMeasuredDimension(desiredOnStartX, desiredOnStartY);
            measuredFits = true;
        } else {
            // Not enough room: hide the badge and center the image
            measuredFits = false;
            // Otherwise the size from `super.onMeasure` stays, the badge is hidden and the image
            // is centred in the spec size.
            updateBadgeVisibility();

            imageX = (widthSpecSize - imageWidth) / 2;
            imageY = (heightSpecSize - imageHeight) / 2;
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        image.getView().setBackground(background);
        refreshDrawableCallbacks();
    }

    @Override
    public void setBackgroundImageColorFilter(ColorFilter colorFilter) {
        image.setBackgroundImageColorFilter(colorFilter);
    }

    @Override
    public void setBackgroundImageDrawable(Drawable drawable) {
        image.setBackgroundImageDrawable(drawable);
        refreshDrawableCallbacks();
    }

    @Override
    public void setBackgroundImageResource(int id) {
        image.setBackgroundImageResource(id);
        refreshDrawableCallbacks();
    }

    /**
     * Sets the badge overspill. This is the amount which the badge should overhang over the edge
     * specified by its position.
     * @param overspill The new badge overspill.
     */
    public void setBadgeOverspill(Point overspill) {
        // Only passing the field itself is ignored; any other Point is copied in and triggers a
        // relayout, even when its values are equal.
        if (overspill != badgeOverspill) {
            badgeOverspill.set(overspill.x, overspill.y);
            requestLayout();
        }
    }

    @Override
    public void setExtendedHitArea(Rect hitArea) {
        extendedHitArea.set(hitArea);
    }

    @Override
    public void setImageColorFilter(ColorFilter colorFilter) {
        image.setImageColorFilter(colorFilter);
    }

    @Override
    public void setImageTint(int color, PorterDuff.Mode mode) {
        image.setImageTint(color, mode);
    }

    @Override
    public void setBackgroundTint(int color, PorterDuff.Mode mode) {
        image.setBackgroundTint(color, mode);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        image.setImageDrawable(drawable);
        refreshDrawableCallbacks();
    }

    @Override
    public void setImageResource(int id) {
        image.setImageResource(id);
        refreshDrawableCallbacks();
    }

    @Override
    public void setModel(ModelReader<BadgeProperty> reader) {
        // Releases the listeners bound to the previous model before switching, so an old model no
        // longer updates this view.
        modelBinder.disposables.execute();
        model = reader;
        if (model == null) {
            return;
        }
        // Each listener fires when its property changes; `BADGE_TEXT` has two listeners, a refresh
        // binding and a text binder.
        ModelBindings<NavBadgedImage.BadgeProperty>.FilterScope binding = modelBinder.createFilterScope(model);
        binding.bindListener(NavBadgedImage.BadgeProperty.BADGE_TEXT, new BadgedImageRefreshBinding(this));
        // Position changes only need a new measure and layout, because `onMeasure` reads the
        // positions straight from the model.
        binding.bindListener(NavBadgedImage.BadgeProperty.BADGE_HORIZONTAL_POSITION, this::requestLayout);
        binding.bindListener(NavBadgedImage.BadgeProperty.BADGE_VERTICAL_POSITION, this::requestLayout);
        binding.bindListener(NavBadgedImage.BadgeProperty.BADGE_VISIBILITY, new BadgedImageResetBinding(this));
        binding.bindListener(NavBadgedImage.BadgeProperty.BADGE_CONTENTS_ICON, new BadgedImageDrawableBinder(this));
        binding.bindListener(NavBadgedImage.BadgeProperty.BADGE_BACKGROUND_COLOR, new BadgedImageColorBinder(this));
        binding.bindListener(NavBadgedImage.BadgeProperty.BADGE_TEXT, new BadgedImageTextBinder(this));
        binding.bindListener(NavBadgedImage.BadgeProperty.BADGE_ANIMATION, new BadgedImageAnimationBinder(this));
    }

    @Override
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);
    }
}
