/*
 * Static slot for the policy response matrix that PolicyChecker reads.
 */
package audio.focus.proxy;

public class PolicyMatrixHolder {
    public static SourceResponse[][] matrix;
}
