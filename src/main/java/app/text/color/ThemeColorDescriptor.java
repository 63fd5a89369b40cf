/*
 * Holds a theme attribute id and turns it into a color only when resolve is called, so the result
 * follows the theme of whichever Context is supplied. The lookup goes through NavUtils with
 * Color.WHITE passed as the default argument. Only the attribute id is parceled, compared and
 * hashed, never a resolved color.
 */
package app.text.color;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.screen.NavUtils;

import org.jetbrains.annotations.NotNull;

public final class ThemeColorDescriptor implements ColorDescriptor {

    @AttrRes public final int colorAttr;

    public ThemeColorDescriptor(@AttrRes int colorAttr) {
        this.colorAttr = colorAttr;
    }

    @ColorInt
    @Override
    public int resolve(@NonNull Context context) {
        // Nothing is cached, so calling this with contexts carrying different themes can give
        // different colors from the same descriptor.
        return NavUtils.getColorOrDefault(context, colorAttr, Color.WHITE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ThemeColorDescriptor)) return false;
        ThemeColorDescriptor that = (ThemeColorDescriptor) o;
        return colorAttr == that.colorAttr;
    }

    @Override
    public int hashCode() {
        // The attribute id is the hash, matching equals, which also compares only this id.
        return colorAttr;
    }

    @NonNull
    @Override
    public String toString() {
        return "ThemeColorDescriptor(" +
            "colorAttr=" + colorAttr +
        ")";
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flag) {
        // Parcels the attribute id rather than a color, so the rebuilt copy resolves again against
        // the receiving context's theme.
        parcel.writeInt(colorAttr);
    }

    public static final Creator<ThemeColorDescriptor> CREATOR =
        new ThemeColorDescriptorCreator();

    public static final class ThemeColorDescriptorCreator
        implements Creator<ThemeColorDescriptor> {

        @Override
        public ThemeColorDescriptor createFromParcel(@NotNull Parcel parcel) {
            return new ThemeColorDescriptor(parcel.readInt());
        }

        @Override
        public ThemeColorDescriptor[] newArray(int size) {
            return new ThemeColorDescriptor[size];
        }
    }
}
