/*
 * Shows one entry of a more-information panel: an address block, a sub-header label with a
 * divider, a content text and a contact block, stacked in a vertical linear layout. The
 * constructor inflates the layout, looks up the child views and decides which link types the
 * content text turns into links, keeping that in autoLinkMask. setModel stores the model,
 * registers handlers on three of its keys, and gives the address, sub-header and contact views
 * filter models that map their own properties onto this view's keys, so all of them read one
 * shared model.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;
import com.obsatro.navui.viewkit.NavContactView;
import com.obsatro.navui.viewkit.NavMoreInformationItemView;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.navui.binding.MoreInfoBinder;
import app.navui.binding.MoreInfoItemUpdater;
import app.navui.binding.MoreInfoVisibilityUpdater;
import app.navui.binding.ModelBackedComponent;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;

import kotlin.jvm.internal.Intrinsics;

public class SigMoreInformationItemView extends ModelBackedComponent<NavMoreInformationItemView.MoreInformationItemViewKey> implements NavMoreInformationItemView {

    public final NavSearchResultView addressView;

    public final NavLabel subHeaderText;

    public final View subHeaderDividerView;

    public final NavLabel contentText;

    public final NavContactView contactView;

    /**
     * Link types for the content text: the android autoLink value of defStyle when a style is
     * given, otherwise the text view's mask as it stands after the web-link check in the
     * constructor.
     */
    public final int autoLinkMask;

    public SigMoreInformationItemView(final ViewHost viewHost, final Context context, final AttributeSet attr) {
        this(viewHost, context, attr, 0);
    }

    public SigMoreInformationItemView(final ViewHost viewHost, final Context context, final AttributeSet attr, final int defStyle) {
        super(viewHost, context, NavMoreInformationItemView.MoreInformationItemViewKey.class);

        // No default style attribute is passed, so styling comes only from attr and defStyle; the
        // layout must be inflated before any of the findViewTyped lookups below.
        inflateView(SigLinearLayout.class, attr, defStyle, 0, R.layout.navui_sigmoreinformationitemview);

        addressView = findViewTyped(R.id.navui_addressView);
        subHeaderText = findViewTyped(R.id.navui_subHeaderText);
        // The divider is fetched as a plain View rather than a typed wrapper, so it gets no model
        // of its own.
        subHeaderDividerView = rootView.findViewById(R.id.navui_subHeaderDividerView);
        contentText = findViewTyped(R.id.navui_contentText);
        contactView = findViewTyped(R.id.navui_contactView);

        ((LinearLayout) rootView).setOrientation(LinearLayout.VERTICAL);

        // Web links are only made clickable when an activity can open them.
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        final ActivityInfo browserInfo = browserIntent.resolveActivityInfo(this.context.getPackageManager(), browserIntent.getFlags());
        // A resolved activity counts only if it is exported or belongs to this app's own package;
        // a null result, as when nothing handles http, also clears WEB_URLS from the content
        // text's mask.
        final boolean canOpenWebLinks = browserInfo != null
                && (browserInfo.exported || Intrinsics.areEqual(browserInfo.packageName, this.context.getPackageName()));
        if (!canOpenWebLinks) {
            ((TextView) contentText.getView()).setAutoLinkMask(((TextView) contentText.getView()).getAutoLinkMask() & ~Linkify.WEB_URLS);
        }

        if (defStyle != 0) {
            // Reads only android autoLink from the given style; getInt falls back to the text
            // view's current mask when the style doesn't set it.
            final TypedArray a = context.obtainStyledAttributes(defStyle, new int[]{android.R.attr.autoLink});
            autoLinkMask = a.getInt(0, ((TextView) contentText.getView()).getAutoLinkMask());
            a.recycle();
        } else {
            autoLinkMask = ((TextView) contentText.getView()).getAutoLinkMask();
        }
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModel(final Model<NavMoreInformationItemView.MoreInformationItemViewKey> model) {
        this.model = model;

        // A null model is stored, but nothing else happens, so the child views keep whatever
        // models they had before.
        if (model == null) {
            return;
        }

        // Only these three keys drive this view's own handlers; the remaining keys reach the child
        // views through the filter models set below.
        model.addModelChangedListener(NavMoreInformationItemView.MoreInformationItemViewKey.CONTENT_TEXT, new MoreInfoItemUpdater(this));
        this.model.addModelChangedListener(NavMoreInformationItemView.MoreInformationItemViewKey.ADDRESS_PRIMARY_TEXT, new MoreInfoVisibilityUpdater(this));
        this.model.addModelChangedListener(NavMoreInformationItemView.MoreInformationItemViewKey.CONTACT_PHONE_NUMBER, new MoreInfoBinder(this));

        // Nine search-result properties are mapped, so a change to ADDRESS_PRIMARY_TEXT in this
        // model shows up as PRIMARY_TEXT in the address view.
        addressView.setModel(FilterModel.create(this.model, NavSearchResultView.SearchResultProperty.class)
            .addFilter(NavSearchResultView.SearchResultProperty.IMAGE_DRAWABLE, NavMoreInformationItemView.MoreInformationItemViewKey.IMAGE_DRAWABLE)
            .addFilter(NavSearchResultView.SearchResultProperty.IMAGE_URI, NavMoreInformationItemView.MoreInformationItemViewKey.IMAGE_URI)
            .addFilter(NavSearchResultView.SearchResultProperty.PRIMARY_TEXT, NavMoreInformationItemView.MoreInformationItemViewKey.ADDRESS_PRIMARY_TEXT)
            .addFilter(NavSearchResultView.SearchResultProperty.PRIMARY_TEXT_MAX_LINES, NavMoreInformationItemView.MoreInformationItemViewKey.ADDRESS_PRIMARY_TEXT_MAX_LINES)
            .addFilter(NavSearchResultView.SearchResultProperty.SECONDARY_TEXT, NavMoreInformationItemView.MoreInformationItemViewKey.ADDRESS_SECONDARY_TEXT)
            .addFilter(NavSearchResultView.SearchResultProperty.SECONDARY_TEXT_MAX_LINES, NavMoreInformationItemView.MoreInformationItemViewKey.ADDRESS_SECONDARY_TEXT_MAX_LINES)
            .addFilter(NavSearchResultView.SearchResultProperty.TERTIARY_TEXT, NavMoreInformationItemView.MoreInformationItemViewKey.ADDRESS_TERTIARY_TEXT)
            .addFilter(NavSearchResultView.SearchResultProperty.IMAGE_FLAG_ID, NavMoreInformationItemView.MoreInformationItemViewKey.ADDRESS_IMAGE_FLAG_ID)
            .addFilter(NavSearchResultView.SearchResultProperty.IS_BRAND, NavMoreInformationItemView.MoreInformationItemViewKey.IS_BRAND));

        subHeaderText.setModel(FilterModel.create(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, NavMoreInformationItemView.MoreInformationItemViewKey.SUB_HEADER_TEXT));

        // The contact view sees only three keys: its sub-header, the phone entry and the phone
        // number.
        contactView.setModel(FilterModel.create(this.model, NavContactView.ContactAttribute.class)
            .addFilter(NavContactView.ContactAttribute.SUB_HEADER, NavMoreInformationItemView.MoreInformationItemViewKey.CONTACT_SUB_HEADER)
            .addFilter(NavContactView.ContactAttribute.PHONE, NavMoreInformationItemView.MoreInformationItemViewKey.CONTACT_PHONE)
            .addFilter(NavContactView.ContactAttribute.PHONE_NUMBER, NavMoreInformationItemView.MoreInformationItemViewKey.CONTACT_PHONE_NUMBER));
    }
}
