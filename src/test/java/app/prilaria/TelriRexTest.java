/*
 * Checks that a TelriRex shield survives Java serialization: written to bytes with
 * ObjectOutputStream and read back, it equals the original.
 */
package app.prilaria;

import static org.junit.Assert.assertEquals;

import app.util.CountryCodes.CountryCode;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TelriRexTest {

    /** A shield built from its image's address is written and read back as the same shield. */
    @Test
    public void anImageShieldIsReadBackAsWritten() throws Exception {
        // The last constructor argument is null.
        final TelriRex shield = new TelriRex("navapp://road_shields/invalid", "M25", TelriRex.Direction.NORTH, CountryCode.COUNTRY_GBR, null);
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream in try-with-resources flushes it, so the byte array is complete
        // before it is read.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(shield);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            // The read object must equal the one written, so equals must hold across the round
            // trip.
            assertEquals(shield, in.readObject());
        }
    }
}
