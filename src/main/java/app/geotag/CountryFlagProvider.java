package app.geotag;

import android.content.Context;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.ResourceDrawableDescriptor;
import app.util.CountryCodes;
import app.util.CountryCodes.CountryCode;
import app.util.CountryResources;
import app.util.DebugFlags;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Looks up country flag drawables for locales.
 */
public class CountryFlagProvider implements LocationSource {

    /**
     * Used only to look up flag resource ids.
     */
    public final Context context;

    /**
     * Create a new CountryFlagProvider.
     * @param context A context for getting resources.
     */
    public CountryFlagProvider(Context context) {
        this.context = context;
    }

    /**
     * Get the country flag for a given locale.
     * @param locale The locale to query with.
     * @return A DrawableDescriptor for the given locale, or null if none is found.
     */
    public DrawableDescriptor getCountryFlag(Locale locale) {
        // getISO3Country throws MissingResourceException when no three-letter code exists for the
        // locale's country.
        String countryIso3;
        try {
            countryIso3 = locale.getISO3Country();
        } catch (MissingResourceException e) {
            return null;
        }
        // A locale without a country gives an empty string, which this check rejects.
        if (countryIso3 == null || countryIso3.length() != 3) {
            if (DebugFlags.DEBUG_LOG) {
                String.format("failed to retrieve valid ISO-3 country-id for locale \"%s\"", locale);
            }
            return null;
        }

        CountryCode countryId = CountryCodes.fromCode(countryIso3);

        int resId = CountryResources.getFlagResId(this.context, countryId);
        // A resource id of 0 means no flag drawable exists for this country.
        if (resId == 0) {
            if (DebugFlags.DEBUG_LOG) {
                String.format("failed to retrieve country-flag-resource for locale with \"%s\" and country-id \"%s\"", locale, countryId.toString());
            }
            return null;
        }

        return new ResourceDrawableDescriptor(resId);
    }

}
