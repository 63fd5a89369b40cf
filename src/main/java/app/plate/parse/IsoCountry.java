/*
 * Pairs locale-style codes with a turn rule and keeps a static index for looking a constant up by
 * its code.
 */
package app.plate.parse;

import app.core.value.RouteInstruction;

import java.util.HashMap;
import java.util.Map;

public enum IsoCountry {

    JAPANESE("jpn_JPN", RouteInstruction.TurnRuleSet.TurnRule.PREFIX_ACTION);

    /**
     * Filled from values() in the static block, which runs after the constants exist. Looking up
     * "jpn_JPN" returns JAPANESE, and an unknown code returns null.
     */
    public static final Map<String, IsoCountry> BY_CODE;
    public final String code;
    public final RouteInstruction.TurnRuleSet.TurnRule action;

    IsoCountry(String code, RouteInstruction.TurnRuleSet.TurnRule action) {
        this.code = code;
        this.action = action;
    }

    static {
        BY_CODE = new HashMap<>();

        for (IsoCountry isoCountry : values()) {
            BY_CODE.put(isoCountry.code, isoCountry);
        }
    }
}
