/*
 * Shows, as a caption, the label that matches a list setting's stored value. Entries and values
 * are read as literal text arrays and must have equal length when both are given. While a view
 * exists, a preference listener on the setting's key rewrites the caption title on each change.
 * That listener is also invoked once at creation, so the title is filled immediately.
 */
package com.obsatro.navui.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSettingCaptionView;

import app.ui.descriptor.string.StaticStringDescriptor;
import app.settings.PreferenceStore;
import com.obsatro.gplay.navapp.nds.R;
import app.context.AppContext;

public class ListSettingCaption extends Setting {

    private Model<NavSettingCaptionView.SettingCaptionProperty> mModel;
    private static final String TAG = "ListSettingCaption";

    /**
     * Labels and values are paired by index; getValueIndex maps a stored value to the label
     * position.
     */
    private final CharSequence[] mEntries;
    private final CharSequence[] mEntryValues;

    public ListSettingCaption(AppContext context, Context appContext, AttributeSet attrs) {
        super(context, appContext, attrs);

        TypedArray typedArray = appContext.obtainStyledAttributes(attrs, R.styleable.ListSetting, 0, 0);
        final int indexCount = typedArray.getIndexCount();
        CharSequence[] entries = null, entryValues = null;
        for (int i = 0; i < indexCount; ++i) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.ListSetting_entries) {
                entries = typedArray.getTextArray(attr);
            } else if (attr == R.styleable.ListSetting_entryValues) {
                entryValues = typedArray.getTextArray(attr);
            }
        }

        typedArray.recycle();

        mEntries = entries;
        mEntryValues = entryValues;

        if ((mEntries != null && mEntryValues != null) && (mEntries.length != mEntryValues.length)) {
            throw new InflateException("ListSetting for key " + getKey()
                    + " must have the same number of entries(" + mEntries.length + ") as entryValues ("
                    + mEntryValues.length + ")");
        }
    }

    /**
     * Exact string match on values; returns -1 when the value is absent.
     */
    private int getValueIndex(String value) {
        for (int i = 0; i < mEntryValues.length; ++i) {
            if (mEntryValues[i].toString().equals(value)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View onCreateView(Context context) {
        NavSettingCaptionView view = getContext().getTrafficPort().createWidget(
                NavSettingCaptionView.class,
                context,
                null);
        mModel = view.getModel();
        PreferenceStore system = getContext().getSystemPort().getSettings("com.obsatro.navui.settings");
        system.addListener(mSettingChangeListener, getKey());
        // This direct call fills the title without waiting for a change.
        mSettingChangeListener.onSettingChanged(system, getKey());
        return view.getView();
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before mModel is cleared, since the listener writes into the
        // model.
        getContext().getSystemPort().getSettings("com.obsatro.navui.settings")
                .removeListener(mSettingChangeListener, getKey());
        mModel = null;
        super.onDestroyView();
    }

    private final PreferenceStore.PreferenceChangeListener mSettingChangeListener = new PreferenceStore.PreferenceChangeListener() {

        @Override
        public void onSettingChanged(PreferenceStore preferenceStore, String key) {
            // A missing value reads as the first entry value, and an unknown one falls back to
            // index 0, so the caption always shows some label. Example: values [a, b] with "z"
            // stored show the first label.
            String value = preferenceStore.getStringOrDefault(key, mEntryValues[0].toString());
            int index = getValueIndex(value);
            if (index < 0) {
                index = 0;
            }
            mModel.putStringDescriptor(NavSettingCaptionView.SettingCaptionProperty.TITLE,
                    new StaticStringDescriptor(mEntries[index].toString()));
        }
    };
}
