/*
 * Switches the photo view from its contents to the photo image on each model change and loads the
 * PHOTO_URI image, rotated by ExifRotationTransform, into that image.
 */
package app.mobile.viewbinding;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileNavigateToPhotoView;
import com.obsatro.navui.viewkit.NavNavigateToPhotoView;

import d.a.a.r1.image.ExifRotationTransform;

public final class PhotoViewBinder implements Model.Listener
{
    public final MobileNavigateToPhotoView photoView;

    public PhotoViewBinder(final MobileNavigateToPhotoView photoView)
    {
        this.photoView = photoView;
    }

    @Override
    public final void onChanged()
    {
        this.photoView.contentsView.setVisibility(View.GONE);
        final ImageView imageView = (ImageView) this.photoView.photoImage.getView();
        imageView.setVisibility(View.VISIBLE);
        final Uri photoUri = (Uri) this.photoView.model.getObject(NavNavigateToPhotoView.NavigateToPhotoViewKey.PHOTO_URI);
        // The memory cache is emptied on every change, before either branch runs.
        this.photoView.memoryCache.clear();
        if (photoUri != null) {
            // ExifRotationTransform gets the content resolver and the same URI so it can read the
            // photo's orientation.
            this.photoView.picasso.load(photoUri).transform(new ExifRotationTransform(this.photoView.context.getContentResolver(), photoUri)).into(imageView, this.photoView.noopCallback);
        } else {
            // With no URI the image gets layout weight 1.0 and an empty drawable; the cast
            // requires the image's parent to be a LinearLayout.
            final ImageView view = (ImageView) this.photoView.photoImage.getView();
            ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = 1.0f;
            view.setImageDrawable(null);
        }
    }
}
