package app.util;

import android.content.Context;
import android.graphics.Typeface;

import app.text.ScriptLocale;
import app.text.TextWeight;

/**
 * Gives the font for a text weight and script, as a URI of its file or as a typeface
 * (implemented by FontRegistry).
 */
public interface FontProvider extends Marker2 {

    String resolveFontUri(Context context, TextWeight textWeight, ScriptLocale scriptLocale);

    Typeface getTypeface(Context context, TextWeight textWeight, ScriptLocale scriptLocale);
}
