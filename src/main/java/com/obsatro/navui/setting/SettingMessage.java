/*
 * Shows a settings row with a message, an optional link and an optional icon, all set up from XML
 * style attributes. The constructor reads the link string id and the two hide flags once.
 * onCreateView resolves the localised text and creates the widget. It then fills a Model with the
 * title as the message, the link text, a click callback and the optional icon and background flag,
 * and binds that Model to the widget. apply and the copy constructor make a new instance for an
 * Intent with the same configuration.
 */
package com.obsatro.navui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSettingMessageView;

import app.context.AppContext;
import app.text.ClickListener;
import app.navui.binding.StyleAttrIds;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;

/** Advanced Preference Item to add an icon and message to the list with an optional link. */
public final class SettingMessage extends Setting {

    /**
     * Resolved text for linkTextId. Only initialiseLocalisedStrings sets it, and onCreateView
     * calls that before using it, so a copied instance gets its own text when its view is created.
     */
    private CharSequence linkText;

    /** String resource id for the optional link. */
    private final int linkTextId;

    /** Flag to hide the icon. */
    private final boolean hideIcon;

    /** Flag to hide the background. */
    private final boolean hideBackground;

    public SettingMessage(final AppContext appContext, final Context context, final AttributeSet attrs) {
        super(appContext, context, attrs);
        final TypedArray array = context.obtainStyledAttributes(attrs, StyleAttrIds.navui_SettingMessage, 0, 0);
        // getResourceId returns -1 when the link attribute is absent from the XML. The indices
        // address entries of StyleAttrIds.navui_SettingMessage.
        linkTextId = array.getResourceId(2, -1);
        hideIcon = array.getBoolean(1, false);
        hideBackground = array.getBoolean(0, false);
        array.recycle();
    }

    @Override
    public void initialiseLocalisedStrings(final Context context) {
        super.initialiseLocalisedStrings(context);

        linkText = getStringFromResources(context, linkTextId);
    }

    @Override
    public View onCreateView(final Context context) {
        // Strings are resolved again on every view creation, so the message and link come from the
        // context passed in here.
        initialiseLocalisedStrings(context);
        final NavSettingMessageView settingsMessage = getContext().getTrafficPort().createWidget(NavSettingMessageView.class, context, null);
        mView = settingsMessage.getView();
        final Model model = Model.getModel(NavSettingMessageView.SettingMessageProperty.class);
        model.putCharSequence(NavSettingMessageView.SettingMessageProperty.MESSAGE, getTitle());
        model.putCharSequence(NavSettingMessageView.SettingMessageProperty.LINK, linkText);
        // Clicks on the widget go to the inherited Setting onClick. The qualified super call is
        // needed because this code runs inside an anonymous class.
        model.addModelCallback(NavSettingMessageView.SettingMessageProperty.ON_CLICK_LISTENER, new ClickListener() {

            @Override
            public void onClick(final View v) {
                SettingMessage.super.onClick(v);
            }
        });
        // When the icon is hidden, the ICON property is left unset rather than given an empty
        // value.
        if (!hideIcon) {
            model.putDrawableDescriptor(NavSettingMessageView.SettingMessageProperty.ICON, new ThemeDrawableDescriptor(R.attr.navui_map_setting_message));
        }
        if (hideBackground) {
            model.putBoolean(NavSettingMessageView.SettingMessageProperty.HIDE_BACKGROUND, true);
        }
        settingsMessage.setModelReader(model);
        setupTriggers();
        return mView;
    }

    @Override
    public Setting<?> apply(final Intent intent) {
        return new SettingMessage(this, intent);
    }

    /**
     * linkText is not copied here. The new instance resolves it again when it creates its view.
     */
    public SettingMessage(final SettingMessage setting, final Intent intent) {
        super(setting, intent);
        this.linkTextId = setting.linkTextId;
        this.hideIcon = setting.hideIcon;
        this.hideBackground = setting.hideBackground;
    }
}
