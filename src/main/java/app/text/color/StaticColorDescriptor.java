/*
 * Wraps an already known color int and ignores the Context on resolve. The value is parceled as
 * one int and rebuilt by the nested creator, which CREATOR exposes as the entry point Android uses
 * when unparceling. Equality and hashing use only the color.
 */
package app.text.color;

import android.content.Context;
import android.os.Parcel;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

public final class StaticColorDescriptor implements ColorDescriptor {

    @ColorInt public final int color;

    public StaticColorDescriptor(@ColorInt int color) {
        this.color = color;
    }

    @ColorInt
    @Override
    public int resolve(@NonNull Context context) {
        // The context is unused; the same int comes back whatever the theme.
        return color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StaticColorDescriptor)) return false;
        StaticColorDescriptor that = (StaticColorDescriptor) o;
        return color == that.color;
    }

    @Override
    public int hashCode() {
        // The color int is its own hash, e.g. 0xFF000000 hashes to -16777216, so it stays
        // consistent with equals.
        return color;
    }

    @NonNull
    @Override
    public String toString() {
        return "StaticColorDescriptor(" +
            "color=" + color +
        ")";
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flag) {
        // Writes exactly one int; createFromParcel must read that single int back at the same
        // position.
        parcel.writeInt(color);
    }

    /**
     * Android looks this field up by the name CREATOR when unparceling, so it must stay public
     * static with this name.
     */
    public static final Creator<StaticColorDescriptor> CREATOR = new StaticColorDescriptorCreator();

    public static final class StaticColorDescriptorCreator
        implements Creator<StaticColorDescriptor> {

        @Override
        public StaticColorDescriptor createFromParcel(@NotNull Parcel parcel) {
            return new StaticColorDescriptor(parcel.readInt());
        }

        @Override
        public StaticColorDescriptor[] newArray(int size) {
            return new StaticColorDescriptor[size];
        }
    }
}
