/*
 * Builds list rows from content. createItem hands each content to a delegate factory and requires
 * a non-null result. createVoiceItem, used by the subclasses, fills the row model for one Voice2.
 * It sets a title with the size, a voice-kind label, locale text, an enabled state, a country flag
 * icon and a second-button click handler tied to the voice service. The constructor needs the
 * host's context and builds the flag provider from it.
 */
package app.ui.content.item;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavListItem;

import app.context.AppContext;
import app.core.model.Content;
import app.core.model.VoiceService;
import app.event.EventListener;
import app.geotag.CountryFlagProvider;
import app.geotag.LocationSource;
import app.screen.NavUtils;
import app.screens.ListItemAdapter;
import app.screens.NavListItemType;
import app.screens2.AppUtilsKt;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.Preconditions;
import app.voice.download.VoiceDownloadClick;
import app.voice.item.Voice2;
import com.squareup.picasso.Picasso;

public class ListItemFactory implements ItemViewFactory
{
    /**
     * Must be set before createItem is called on this class itself. The subclasses override
     * createItem and do not use it.
     */
    public ItemViewFactory delegate;
    public final AppContext host;
    public final LocationSource iconProvider;

    public ListItemFactory(AppContext host, ListItemAdapter listener)
    {
        this.host = host;
        Context context = host.getSystemPort().getContext();
        // Checked up front because both the image loader and the flag provider need a context.
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        // Image loader set up on the application context; the instance itself is not kept
        Context applicationContext = context.getApplicationContext();
        new Picasso.Builder(applicationContext).build();
        iconProvider = new CountryFlagProvider(host.getSystemPort().getContext());
    }

    @Override
    public NavListItemType createItem(Content content)
    {
        NavListItemType item = delegate.createItem(content);
        Preconditions.requireNonNull(item);
        return item;
    }

    public NavListItemType createVoiceItem(final Voice2 voice, final NavListItem.Type itemType)
    {
        NavListItemType item = new NavListItemType(host.getTrafficPort().getControlContext());


        // Keeps the Voice2 on the row as its tag.
        item.tag = voice;
        String voiceSize = NavUtils.formatFileSize(voice.getSize2());
        // The primary text is the name, a spaced dash, then the formatted size. For example, a
        // voice named Anna gives "Anna - " followed by what formatFileSize returns for its size.
        StaticStringDescriptor primaryText = new StaticStringDescriptor(voice.getName() + " - " + voiceSize);
        // Default voices get one secondary label resource and all others get the other. Only the
        // resource id is chosen here; the text itself is resolved later.
        int secondaryResourceId = voice.isDefault() ? R.string.mobile_voice_download_type_computer : R.string.mobile_voice_download_type_recorded;
        ResourceStringDescriptor secondaryText = new ResourceStringDescriptor(secondaryResourceId);
        StringDescriptor tertiaryText;
        tertiaryText = AppUtilsKt.getLocaleDescription(voice.getLocale());

        // Only a default voice with an unsupported locale is disabled. A non-default voice stays
        // enabled whatever its locale.
        if (voice.isDefault() && !voice.isLocaleSupported()) {
            item.getModel().putEnum(NavListItem.Attribute.STATE, NavListItem.State.DISABLED);
        } else {
            item.getModel().putEnum(NavListItem.Attribute.STATE, NavListItem.State.ENABLED);
        }

        item.getModel().putEnum(NavListItem.Attribute.TYPE, itemType);
        item.getModel().putStringDescriptor(NavListItem.Attribute.PRIMARY_TEXT, primaryText);
        item.getModel().putStringDescriptor(NavListItem.Attribute.SECONDARY_TEXT, secondaryText);
        item.getModel().putStringDescriptor(NavListItem.Attribute.TERTIARY_TEXT, tertiaryText);

        int ordinal = itemType.ordinal();
        // Item type ordinals 2 and 3 put the flag in the secondary icon slot, and every other type
        // uses the primary slot. Color 0 is written in whichever slot is used.
        if (ordinal != 2 && ordinal != 3) {
            item.getModel().putDrawableDescriptor(NavListItem.Attribute.PRIMARY_ICON_DRAWABLE, ((CountryFlagProvider) iconProvider).getCountryFlag(voice.getLocale()));
            item.getModel().putInt(NavListItem.Attribute.PRIMARY_ICON_COLOR, 0);
        } else {
            item.getModel().putDrawableDescriptor(NavListItem.Attribute.SECONDARY_ICON_DRAWABLE, ((CountryFlagProvider) iconProvider).getCountryFlag(voice.getLocale()));
            item.getModel().putInt(NavListItem.Attribute.SECONDARY_ICON_COLOR, 0);
        }

        // Every row gets the second-button handler whatever its type. The handler receives the
        // voice, the system port, the voice service kit and the asynchronously looked-up event
        // listener.
        item.getModel().addModelCallback(NavListItem.Attribute.SECOND_BUTTON_LISTENER,
                new VoiceDownloadClick(voice,
                        host.getSystemPort(),
                        host.getTheme().getKit(VoiceService.class),
                        host.getTheme().getKitAsync(EventListener.class)));

        return item;
    }
}
