/*
 * Checks that InstructionResourceMap.resolve, for a right drive side at a roundabout, flips the
 * picture for a right U-turn and not for a left one. Robolectric supplies the application context
 * the lookup is given.
 */
package app.navigation.guidance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guidance.instruction2.DriveSide;
import app.guidance.instruction2.InstructionType;
import app.guidance.instruction2.JunctionType;

@RunWith(RobolectricTestRunner.class)
public class InstructionResourceMapTest {

    @Test
    public void aRightUTurnAtARightHandRoundaboutMirrorsTheLeftOne() {
        // The application context from Robolectric, used by resolve.
        final Context context = RuntimeEnvironment.getApplication();

        // Same drive side, junction and final false flag in both calls; only the U-turn's side
        // differs, and with it the flip flag.
        assertFalse(InstructionResourceMap.resolve(context, DriveSide.RIGHT, JunctionType.ROUNDABOUT,
                InstructionType.U_TURN_LEFT, false).flip);
        assertTrue(InstructionResourceMap.resolve(context, DriveSide.RIGHT, JunctionType.ROUNDABOUT,
                InstructionType.U_TURN_RIGHT, false).flip);
    }
}
