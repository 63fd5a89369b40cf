/*
 * Looks up the policy response for a switch between two source kinds in a shared matrix, where the
 * target kind selects the row and the origin kind the column.
 */
package audio.focus.proxy;

import app.audio.source.SourceGroups;
import app.util.DebugFlags;

public class PolicyChecker {
    /**
     * Read once when the class is initialised, so it holds whatever PolicyMatrixHolder.matrix
     * referenced at that moment.
     */
    public static SourceResponse[][] policyMatrix = PolicyMatrixHolder.matrix;

    public static SourceResponse checkPolicy(SourceGroups.SourceKind from, SourceGroups.SourceKind to) {
        SourceResponse response = SourceResponse.RESP_INVALID;
        if (DebugFlags.DEBUG_UI) {
            String message = "checkPolicyAction - to " + to + " from " + from;
        }
        if (to == null || from == null) {
            return response;
        }
        // Both indices are ordinal minus one, so ordinal 3 reads row or column 2. A null kind or
        // an index outside the matrix gives RESP_INVALID.
        int toIndex = to.ordinal() - 1;
        int fromIndex = from.ordinal() - 1;
        if (toIndex < 0 || toIndex >= policyMatrix.length) {
            if (!DebugFlags.DEBUG_ERRORS) {
                return response;
            }
            int length = policyMatrix.length;
            return response;
        } else if (fromIndex >= 0 && fromIndex < policyMatrix[0].length) {
            return policyMatrix[toIndex][fromIndex];
        } else {
            if (!DebugFlags.DEBUG_ERRORS) {
                return response;
            }
            int length = policyMatrix[0].length;
            return response;
        }
    }
}
