/*
 * Produces its text by calling a supplied function with the context at resolve time, and refuses
 * to be parceled in either direction.
 */
package app.ui.descriptor.string;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FakeStringDescriptor implements StringDescriptor {
    @NonNull
    public final Function1<Context, String> function;
    /**
     * Created together with the descriptor, so when parceling fails the exception's cause shows
     * where the descriptor was constructed.
     */
    public final Exception stackTrace = new Exception();

    public FakeStringDescriptor(@NonNull Function1<? super Context, String> function) {
        Intrinsics.checkNotNullParameter(function, "function");

        this.function = (Function1<Context, String>) function;
    }

    /**
     * @return resolved text
     */
    @Override
    public String resolve(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The function runs on every resolve call; its result is not cached.
        return function.invoke(context);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Any attempt to put this descriptor in a Parcel, for example inside a Bundle, throws at
        // the point of writing.
        throw new UnsupportedOperationException("Tried to send FakeStringDescriptor(" + function + ") in parcel", stackTrace);
    }

    public static final Parcelable.Creator<FakeStringDescriptor> CREATOR = new FakeStringDescriptorCreator();

    public static final class FakeStringDescriptorCreator implements Parcelable.Creator<FakeStringDescriptor> {
        @Override
        public FakeStringDescriptor createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Reading fails the same way, though writeToParcel never produces data for it to read.
            throw new UnsupportedOperationException("Parcelization is not supported");
        }

        @Override
        public FakeStringDescriptor[] newArray(int size) {
            return new FakeStringDescriptor[size];
        }
    }
}
