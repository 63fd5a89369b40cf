/*
 * Builds the styled search input label for a POI category once its marker drawable is ready. With
 * a drawable, a leading space carries a CircleSpan icon followed by the first and second text.
 * Without one, the text is plain "first second" with the category style on the first part. The
 * result is passed to updateSearchInputText, together with whether the second text is empty.
 */
package app.search.controller;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import app.navview.MarkerStyles.DrawableCallback;

public final class SpannedLabelCallback implements DrawableCallback {
    public final SearchPresenter owner;
    public final String firstText;
    public final String secondText;
    public final int textStart;
    public final CharSequence elements;

    public SpannedLabelCallback(SearchPresenter searchPresenter, String firstText, String secondText, int textStart, CharSequence elements) {
        this.owner = searchPresenter;
        this.firstText = firstText;
        this.secondText = secondText;
        this.textStart = textStart;
        this.elements = elements;
    }

    @Override
    public final void onDrawableReady(Drawable drawable) {
        String firstText = this.firstText;
        String secondText = this.secondText;
        int textStart = this.textStart;
        SpannableString spannableString;
        if (drawable != null) {
            // The span is stored on the owner only in this branch; without a drawable, the owner
            // keeps its previous mapCodeSpan.
            this.owner.mapCodeSpan = new SearchPresenter.CircleSpan(drawable, this.owner.context, textStart);
            spannableString = new SpannableString(" " + firstText + " " + secondText);
            // Text typed at the edges does not extend the icon span.
            spannableString.setSpan(this.owner.mapCodeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // For a first text "Fuel" the style covers 1 to 5, after the icon.
            spannableString.setSpan(this.owner.poiCategoryStyle, 1, firstText.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            spannableString = new SpannableString(firstText + " " + secondText);
            // Example: first text "Fuel" gives a style over 0 to 4, since there is no icon
            // character to skip.
            spannableString.setSpan(this.owner.poiCategoryStyle, 0, firstText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // The last argument is true when secondText is null or empty, as TextUtils.isEmpty
        // reports.
        this.owner.searchController.updateSearchInputText(this.elements, spannableString, TextUtils.isEmpty(this.secondText));
    }
}
