/*
 * On model change, reloads the search result image from the IMAGE_URI property: it runs the
 * previous request action, then either starts an icon load or hides the image.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchResultView;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.util.Action;

public final class SearchResultImageBinder implements Model.Listener {

    public final SigSearchResultView view;

    public SearchResultImageBinder(SigSearchResultView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        SigSearchResultView view = this.view;
        String imageUri = view.model.getString(NavSearchResultView.SearchResultProperty.IMAGE_URI);
        // The action stored by the previous change is executed before a new one replaces it.
        Action request = view.imageRequest;
        if (request != null) {
            request.execute();
        }
        NavImage holder = view.getResultImage();
        NavSearchResultView.SearchResultProperty imageProperty = NavSearchResultView.SearchResultProperty.IMAGE_DRAWABLE;
        if (imageUri != null) {
            // Clears the old drawable so no earlier image stays visible while the new icon loads.
            holder.setImageDrawable(null);
            view.imageRequest = view.loadIcon(imageUri, view.new AttributeImageCallback(holder, imageProperty, View.INVISIBLE));
            return;
        }
        view.setImageOrHide(holder, null, imageProperty, View.INVISIBLE);
        // A no-op action is stored so the next change always has an action to execute.
        view.imageRequest = () -> { };
    }
}
