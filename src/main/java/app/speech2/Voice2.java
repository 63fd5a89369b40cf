/*
 * Parcelable description of a voice: id, name, engine, locale, gender flag and default marker.
 */
package app.speech2;

import android.os.Parcelable;

import java.util.Locale;

public interface Voice2 extends Parcelable{
    int getId();
    String getName();
    String getEngineName();
    Locale getLocale();
    boolean getGender();
    boolean isDefaultVoice();
}
