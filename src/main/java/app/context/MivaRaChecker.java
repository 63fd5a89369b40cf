package app.context;

import com.obsatro.navui.appkit.MivaRaScreenToPop;

public final class MivaRaChecker {

    /**
     * Helper to know if the screen we are popping is the MivaRaScreen.
     * @param screenToPop : the screen to pop
     * @return true if the screen we pop is the MivaRaScreen
     */
    public static boolean isMivaRaScreen(MivaRaScreenToPop screenToPop,
                                             Class resultFragmentClass) {
        // Only the class argument is compared; screenToPop is ignored.
        return MivaRaScreenToPop.class.equals(resultFragmentClass);
    }
}
