/*
 * Checks that ArrivalMode.DEFAULT, written to a Parcel, takes up only its own bytes, so a string
 * written after it reads back unchanged.
 */
package app.core.value;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArrivalModeTest {

    /** The shared default has no location; parcelled before other data, both read back as written. */
    @Test
    public void aModeWithoutLocationLeavesTheFollowingDataToItsReader() {
        final Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(ArrivalMode.DEFAULT, 0);
        parcel.writeString("KEY_DESTINATION");
        // Reading must start from 0, because writing leaves the position at the end of the data.
        parcel.setDataPosition(0);
        assertEquals(ArrivalMode.DEFAULT, parcel.readParcelable(ArrivalMode.class.getClassLoader()));
        assertEquals("KEY_DESTINATION", parcel.readString());
        parcel.recycle();
    }
}
