/*
 * Empties the app's shared preferences file while keeping a fixed set of keys. The constructor
 * registers each key with its value type. execute reads every registered key into its entry, then
 * clears and commits the whole file. It then writes back the entries that held a value, commits
 * again and notifies observers. Only String and Boolean entries are handled.
 */
package app.nav.eta;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import app.action2.ActionHost;
import app.screens.AppContext;
import app.action.ObservableRouteAction;

import java.util.ArrayList;
import java.util.List;

public class ClearSettingsAction extends ObservableRouteAction implements ActionHost
{

    /**
     * Pairs a preference key with the Java type used to read and write it. value holds what was
     * read between the clear and the restore, and is null when the key was absent.
     */
    public static class SettingEntry<K>
    {
        public final Class<K> type;

        public final String key;

        public K value;

        public SettingEntry( Class<K> type, String key )
        {
            this.type = type;
            this.key = key;
        }
    }

    public final List<SettingEntry<? extends Object>> entries = new ArrayList<SettingEntry<? extends Object>>();

    public ClearSettingsAction( AppContext appContext, Uri uri )
    {
        super( appContext, uri );

        entries.add( new SettingEntry<String>( String.class, "com.obsatro.mobile.settings.MOBILE_ROUTE_CALCULATION_TOKEN" ) );
        entries.add( new SettingEntry<Boolean>( Boolean.class, "com.obsatro.navui.setting.CurrentNightMode" ) );
        entries.add( new SettingEntry<Boolean>( Boolean.class, "com.obsatro.mobile.setting.MOBILE_IS_MAP_REGION_INSTALLED" ) );
        entries.add( new SettingEntry<Boolean>( Boolean.class,
                "com.obsatro.mobile.setting.MOBILE_BONUS_PERIOD_DIALOG_SHOWN" ) );

        entries
                .add( new SettingEntry<String>( String.class, "com.obsatro.navui.setting.feature.fuzzy.search" ) );
    }

    @SuppressWarnings( "unchecked" )
    @Override
    public boolean execute()
    {
        final Context androidContext = appContext.getSystemPort().getContext();
        final SharedPreferences settings = androidContext.getSharedPreferences(
                "com.obsatro.navui.settings", 0 );

        for ( final SettingEntry<? extends Object> entry : entries )
        {
            // Absent keys get a null value, so the restore loop skips them instead of writing a
            // default such as false.
            if ( settings.contains( entry.key ) )
            {
                if ( String.class.equals( entry.type ) )
                {
                    final SettingEntry<String> stringEntry = (SettingEntry<String>) entry;
                    stringEntry.value = settings.getString( entry.key, null );
                }
                else if ( Boolean.class.equals( entry.type ) )
                {
                    final SettingEntry<Boolean> booleanEntry = (SettingEntry<Boolean>) entry;
                    booleanEntry.value = settings.getBoolean( entry.key, false );
                }
                else
                {
                    // A present key of any other type throws before the clear runs, so the
                    // preferences stay untouched.
                    throw new IllegalArgumentException( "Argument of type " + entry.type + " is not supported" );
                }
            }
            else
            {
                entry.value = null;
            }
        }
        // The clear is committed on its own before any value is put back, so the file is empty
        // between the two commits.
        final SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();

        // Restore the preserved entries
        for ( final SettingEntry<? extends Object> entry : entries )
        {
            if ( entry.value == null )
            {
                // Nothing to set
                continue;
            }

            if ( String.class.equals( entry.type ) )
            {
                final SettingEntry<String> stringEntry = (SettingEntry<String>) entry;
                editor.putString( stringEntry.key, stringEntry.value );
            }
            else if ( Boolean.class.equals( entry.type ) )
            {
                final SettingEntry<Boolean> booleanEntry = (SettingEntry<Boolean>) entry;
                editor.putBoolean( booleanEntry.key, booleanEntry.value );

            }
            else
            {
                // The first loop already throws for a present key of another type and sets absent
                // keys to null. Entries read in this call therefore do not reach this branch.
                throw new IllegalArgumentException( "Argument of type " + entry.type
                        + " is not supported. Something went wrong." );
            }
        }

        editor.commit();
        // Observers are notified only after the second commit has returned, so they see the
        // restored values.
        notifyObservers();
        return true;
    }
}
