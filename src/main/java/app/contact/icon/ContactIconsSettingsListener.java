/*
 * Regenerates all contact icons on any settings change, whatever the key.
 */
package app.contact.icon;

import app.settings.PreferenceStore;

public final class ContactIconsSettingsListener implements PreferenceStore.PreferenceChangeListener
{
    public final ContactIconManager icons;

    public ContactIconsSettingsListener(ContactIconManager icons)
    {
        this.icons = icons;
    }

    @Override
    public final void onSettingChanged(PreferenceStore source, String key)
    {
        icons.updateIcons();
    }
}
