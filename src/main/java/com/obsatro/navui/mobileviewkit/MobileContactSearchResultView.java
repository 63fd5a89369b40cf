/*
 * Adapts the generic search-result row for contacts by enlarging the picture by a border dimension
 * and shifting the surrounding padding and text to make room.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigviewkit.SigSearchResultView;
import com.obsatro.navui.viewkit.NavContactSearchResultView;

import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;

public class MobileContactSearchResultView extends SigSearchResultView implements NavContactSearchResultView {

    public MobileContactSearchResultView(ViewHost viewHost, Context context, AttributeSet attrs, int defStyleAttr) {
        super(viewHost, context, attrs, defStyleAttr);

        // Enlarge the picture by the border size and shift the text to make room for it.
        final int pictureBorderSize = context.getResources().getDimensionPixelSize(R.dimen.contact_list_item_image_border_size);

        ImageView image = (ImageView) findViewTyped(R.id.navui_searchResultImage);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) image.getLayoutParams();

        // With a border of 4 px, a 48x48 image with a right margin of 16 becomes 52x52 with a
        // right margin of 12, so the picture grows without pushing the text to its right.
        params.width = params.width + pictureBorderSize;
        params.height = params.height + pictureBorderSize;
        params.rightMargin = params.rightMargin - pictureBorderSize;

        image.setLayoutParams(params);

        // The root's left and top padding shrink by the border size, so the larger picture expands
        // outward instead of into the row's content area. Right and bottom padding are unchanged.
        rootView.setPadding(rootView.getPaddingLeft() - pictureBorderSize, rootView.getPaddingTop() - pictureBorderSize, rootView.getPaddingRight(), rootView.getPaddingBottom());

        // Move the primary text down by the border size.
        TextView primaryText = (TextView) findViewTyped(R.id.navui_searchResultPrimaryText);
        // The text moves down by the same amount that the picture grew at the top, keeping the two
        // aligned.
        primaryText.setPadding(primaryText.getPaddingLeft(), primaryText.getPaddingTop() + pictureBorderSize, primaryText.getPaddingRight(), primaryText.getPaddingBottom());
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
