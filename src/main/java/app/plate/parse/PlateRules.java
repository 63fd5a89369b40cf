/*
 * Turns a road reference string such as "I 5 N/US 101" into route shields plus one name text, with
 * the rules chosen by country, region and map position. parseCountryShields dispatches on the
 * country code's ordinal. Most branches call parseWithPattern, which splits on "/", matches each
 * ref from its first character and lets a ShieldMatchFunction build a TelriRex. Other branches run
 * their own loops and send rejected refs to parseRoadPart, or pick their rules by BoundingBox
 * containment of the RouteStatus. Each call collects shields and text in fresh lists, and most end
 * in buildShieldResult, which gives null when no shield was found.
 */
package app.plate.parse;

import app.core.value.RouteStatus;
import app.core.value.RoadForm;
import app.route.elements.PrilaRiaInfo;
import app.prilaria.TelriRex;
import app.screen.NavUtils;
import app.util.BoundingBox;
import app.util.CountryCodes;
import app.util.DebugFlags;
import app.util.StateCodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PlateRules {
    /**
     * Captures a direction such as N, NB or SE: one of N, E, W or S, optionally followed by B, E
     * or W. Each %s use adds one capturing group, so every composed pattern below shifts its later
     * group numbers by one for each use.
     */
    private final static String DIR_FMT = "([NEWS][BEW]?)";
    /**
     * Same as DIR_FMT, but O is also allowed as the first letter; parseDirection reads O as WEST.
     */
    private final static String DIR_FMT_NSEW = "([NEWSO][BEW]?)";
    /**
     * Captures "BUSINESS LOOP " or "BUSINESS SPUR " together with the blanks that follow. In the
     * combined pattern it is the leading group 4, and interstateFormat repeats the same text
     * inline as a trailing group 7.
     */
    private final static String BUSINESS_LOOP_FMT = "(BUSINESS\\s(?:LOOP|SPUR)\\s+)";
    /**
     * Two-letter codes that stateRouteFormat accepts as an optional prefix, as in "CA 1". There
     * the alternation sits in a non-capturing group, so it adds no group number.
     */
    private final static String STATE_CODES =
            "AL|AK|AZ|AR|CA|CT|DE|FL|GA|HI|ID|IL|IN|IA|KS|KY|LA|ME|MD|MA|MI|MN|MO|MT|NE|NV|NH|NJ|NM|NY|NC|ND|OH|OK|OR|PA|RI|SC|SD|TN|TX|UT|VT|VA|WA|WV|WI|WY|DC|FM|RM";

    /**
     * parseGeneralShields compares the matcher's result against this exact instance with !=. A ref
     * that yields it is neither kept as a shield nor passed to parseRoadPart, so its text is lost
     * as well.
     */
    public final static TelriRex invalidShield = new TelriRex("navapp://road_shields/invalid", "", null, null, null);

    /**
     * Matches a string that is only "RD", in any case, with optional blanks. The (?i) after ^
     * turns on case-insensitivity for the rest of the pattern. addNonRdPart uses this pattern to
     * drop such parts.
     */
    public final static Pattern rdPattern = Pattern.compile("^(?i)\\s*RD\\s*$");
    /**
     * Matches a whole part made of RD, one or two letters, or one or two digits, with blanks
     * allowed around it. Group 1 is the token without blanks, so "  12 " gives "12". "ab" gives
     * "ab" because (?i) also widens [A-Z] to lowercase.
     */
    public final static Pattern shieldNumberPattern = Pattern.compile("^(?i)\\s*(RD|[A-Z]{1,2}|[0-9]{1,2})\\s*$");

    /**
     * Group 1 is the whole prefix, group 2 an optional leading direction and group 3 a trailing
     * one, which is the layout consumeShieldPrefix reads. "PENNSYLVANIA TPKE W EXIT" gives group 1
     * "PENNSYLVANIA TPKE W" and group 3 "W". The long form needs a blank after TPKE, while
     * PATURNPIKE may be followed directly by a direction.
     */
    public final static String pennsylvaniaTurnpikeFormat =
            String.format("((?i)^%s?\\s*(?:PENNSYLVANIA\\s+TPKE\\s|PATURNPIKE)+(?:%s\\b)?)", DIR_FMT, DIR_FMT);
    public final static Pattern pennsylvaniaTurnpikePattern = Pattern.compile(pennsylvaniaTurnpikeFormat);

    /**
     * Held in a HashSet, so a membership test is a constant-time contains on a boxed Integer; the
     * order of the list has no meaning.
     */
    public final static Set<Integer> majorRouteNumbers = new HashSet<>(
            Arrays.asList(5, 205, 8, 10, 15, 16, 20, 24, 25, 26, 27, 29, 229,
                    30, 35, 40, 44, 45, 55, 59, 64, 65, 66, 69, 70, 71, 72, 74, 75,
                    376, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 89, 90, 94, 95, 495,
                    96, 196, 496, 696));

    /**
     * Splits text into everything before the last blank run (group 2) and a trailing direction
     * letter with an optional B (group 3). The greedy (.*) makes group 2 as long as possible, so
     * "US 1 BUS NB" gives "US 1 BUS" and "NB". Text with no blank before the suffix does not
     * match.
     */
    public final static Pattern businessSuffixPattern = Pattern.compile("((?i)(.*)\\s+([NEWS]B?)$)");

    /**
     * Inside combinedPattern this becomes group 2. Group 3 is a leading direction, 5 the "I", "I-"
     * or "INTERSTATE " prefix, 6 the number with an optional H and letter, 7 a trailing business
     * loop or spur, and 8 a trailing direction. Because the prefix is optional, a bare "95" also
     * matches here. "I-95 N Exit 3" gives 5 "I-", 6 "95" and 8 "N", and the blank after N falls
     * outside group 2.
     */
    public final static String interstateFormat =
            String.format("(%s?\\s*%s?(I(?:NTERSTATE)?(?:\\s+|-)?)?(H?[0-9]{1,3}(?:[NEWS])?)\\s*(BUSINESS\\s(?:LOOP|SPUR)\\s*)?%s?(?:\\s*(?:HWY|PKWY|HIGHWAY)?)?)(?:\\s+|$)"
                    ,DIR_FMT, BUSINESS_LOOP_FMT, DIR_FMT);

    /**
     * Inside combinedPattern this is group 9, and it includes the trailing blank. Group 10 is a
     * leading direction, 11 the number with an optional letter, 12 a BUS, ALT or BYP suffix and 13
     * a trailing direction. Everything in group 12 is optional, so it can match an empty string
     * instead of being null; this is why parseGeneralShields tests it with hasText. "US 101 BUS N"
     * gives 11 "101", 12 "BUS" and 13 "N".
     */
    public final static String usRouteFormat =
            String.format("(%s?\\s*U\\s?S(?:\\s+(?:HWY|HIGHWAY))?(?:\\s+|-)([0-9]+[A-Z]?)\\s*((?:BUS(?:INESS)?|ALT(?:ERNATE)?|BYP(?:ASS)?)?(?:\\s+(?:HWY|HIGHWAY))?)?\\s*%s?(?:\\s+|$))"
                    , DIR_FMT, DIR_FMT);

    /**
     * The shared tail of the state and county formats: a blank or dash, then the route id (an
     * optional letter, up to four digits and up to two letters) and a direction group. Every piece
     * of the id is optional, so when the tail matches, its group can be empty but not null.
     */
    public final static String routeSuffixFormat =
            String.format("(?:\\s+|-)([A-Z]?[0-9]{0,4}[A-Z]{0,2})\\s*(?:HWY\\s*)?%s?(?:\\s+|$)", DIR_FMT);
    /**
     * This is group 14 of combinedPattern, with 15 a leading direction, 16 the route id and 17 a
     * trailing direction. The state code and the keyword are both optional, so the tail's leading
     * blank or dash is what separates them from the id. "CA 1 N" gives 16 "1" and 17 "N".
     */
    public final static String stateRouteFormat = String.format("(%s?\\s*(?:(?:%s)\\s*)?(?:STATE HWY|STATE HIGHWAY|STATE ROUTE|ROUTE|HWY|HIGHWAY|RTE)?(?:\\s+)?%s)"
            , DIR_FMT, STATE_CODES, routeSuffixFormat);

    /**
     * This is group 18 of combinedPattern, with 19 a leading direction, 20 the route id and 21 a
     * trailing direction. It needs CO or COUNTY, then blanks, then one of HWY, HIGHWAY, RTE or
     * ROUTE, as in "COUNTY RTE 12".
     */
    public final static String countyRouteFormat = String.format("(%s?\\s*(?:CO(?:UNTY)?)\\s+(?:HWY|HIGHWAY|RTE|ROUTE)%s)"
            , DIR_FMT, routeSuffixFormat);

    /**
     * At each position the alternatives are tried in the listed order, and find() takes the
     * earliest position, so callers also check start(1) == 0. The (?i) at the start of group 1
     * makes all four alternatives case-insensitive. Adding or removing a capturing group in any
     * alternative renumbers the groups that parseGeneralShields reads.
     */
    public final static String combinedFormat = String.format("((?i)%s|%s|%s|%s)",
            interstateFormat, usRouteFormat, stateRouteFormat, countyRouteFormat);
    public final static Pattern combinedPattern = Pattern.compile(combinedFormat);


    /**
     * Matches TC alone, or TC followed by a blank or dash, an optional number of up to three
     * digits with one letter, and an optional direction. In tcOrStatePattern these are groups 2, 3
     * and 4, so "TC-1 E" gives "TC-1 E", "1" and "E".
     */
    public final static String tcFormat = String.format("(TC(?:(?:-|\\s)([0-9]{1,3}[A-Z]{0,1})?\\s?(?:%s\\b)?)?)", DIR_FMT_NSEW);

    /**
     * Has no enclosing capture group, so in tcOrStatePattern group 5 is only the two-letter code,
     * group 6 the number and group 7 the direction: "ON-17 W" gives "ON", "17" and "W". For that
     * reason parseRouteNumbers measures group 5 and cuts the ref at the end of group 7 or group 6.
     */
    public final static String stateCodeRouteFormat = String.format("(?:([A-Z]{2})-?([0-9]{1,4}[A-Z]{0,1}))\\s?(?:%s\\b)?", DIR_FMT_NSEW);

    /**
     * The (?i) at the start covers both alternatives, so "tc 1" and "on-17" also match. The TC
     * alternative is tried first at each position.
     */
    public final static String tcOrStateFormat = String.format("((?i)%s|%s)",
            tcFormat, stateCodeRouteFormat);

    public final static Pattern tcOrStatePattern = Pattern.compile(tcOrStateFormat);

    /**
     * Group 1 is the whole prefix, anchored by ^, with groups 2 and 3 as the leading and trailing
     * directions; this is the layout consumeShieldPrefix expects. The QEW, Don Valley and Gardiner
     * patterns below share it.
     */
    public final static String yellowheadFormat = String.format("((?i)^%s?\\s*yellowhead\\s+hwy\\s*(?:%s\\b)?)",
            DIR_FMT_NSEW, DIR_FMT_NSEW);
    public final static Pattern yellowheadPattern = Pattern.compile(yellowheadFormat);

    public final static String qewFormat = String.format("((?i)^%s?\\s*qew\\s*(?:%s\\b)?)", DIR_FMT_NSEW, DIR_FMT_NSEW);
    public final static Pattern qewPattern = Pattern.compile(qewFormat);

    public final static String donValleyFormat = String.format("((?i)^%s?\\s*don\\svalley\\spky\\s*(?:%s\\b)?)", DIR_FMT_NSEW, DIR_FMT_NSEW);
    public final static Pattern donValleyPattern = Pattern.compile(donValleyFormat);

    public final static String gardinerFormat = String.format("((?i)^%s?\\s*gardiner\\sexpy\\s*(?:%s\\b)?)", DIR_FMT_NSEW, DIR_FMT_NSEW);
    public final static Pattern gardinerPattern = Pattern.compile(gardinerFormat);

    /**
     * (?i) applies to all alternatives. Group 2 is the number after MEX and a blank or dash, and
     * group 3 its optional D. The named avenue has no group. Group 4 is the number after a
     * two-to-four-letter code and a dash. "MEX-57D" gives 2 "57D" and 3 "D".
     */
    public final static String mexicoFormat = String.format("((?i)MEX(?:\\s|-)([0-9]{1,3}(D?))|%s|[A-Z]{2,4}-([0-9]{1,3}))",
            "Eje Central L\u00e1zaro C\u00e1rdenas");
    public final static Pattern mexicoPattern = Pattern.compile(mexicoFormat);

    /**
     * Group 2 is the number after SH or "state highway", with or without a blank or dash, so
     * "SH1", "SH-16" and "State Highway 2" all match.
     */
    public final static Pattern stateHighwayPattern = Pattern.compile("((?i)(?:SH|(?:state\\shighway))(?:\\s*|-)([0-9]+[A-Z]?))");

    /**
     * Each alternative k, from 1 to 5, holds its whole text in group 2k and its number in group
     * 2k+1; parseEuropeanRoads picks one of the even groups by shield type. The second alternative
     * wraps one group in another, so groups 4 and 5 hold the same text, such as "m4".
     */
    public final static String otherRouteFormat = String.format("((?i)%s|%s|%s|%s|%s)"
        , "((?:national|federal)\\s+(?:highway|route)\\s+([ma]?[0-9]+[a-z]{0,1}))"
        , "(([abcm][0-9]+))"
        , "(tourist\\s+drive\\s+([0-9]+))"
        , "(state\\s+route\\s+([0-9]+))"
        , "(metroad\\s+([0-9]+))");
    public final static Pattern otherRoutePattern = Pattern.compile(otherRouteFormat);

    /**
     * Group 2 is an optional junction suffix such as " J12" after an M number, and group 3 the
     * "(M)" after an A number. B numbers need three or four digits.
     */
    public final static Pattern ukMotorwayPattern =
            Pattern.compile("(E[0-9]+|M[0-9]{1,3}(\\s*J[0-9]{1,3}[A-Z]?)?|A[0-9]{1,4}(\\s*\\(M\\))?|B[0-9]{3,4})");

    public final static Pattern irelandPattern = Pattern.compile("(E[0-9]+|M[0-9]{1,2}(\\s*J[0-9]{1,3}[A-Z]?)?|N[0-9]{1,2}|R[0-9]{3})");
    public final static Map<Character, TelriRex.PrilaRiaType> irelandTypeMap = new HashMap<>();
    static {
        irelandTypeMap.put('E', TelriRex.PrilaRiaType.IRL_E);
        irelandTypeMap.put('M', TelriRex.PrilaRiaType.IRL_M);
        irelandTypeMap.put('N', TelriRex.PrilaRiaType.IRL_N);
        irelandTypeMap.put('R', TelriRex.PrilaRiaType.IRL_R);
    }

    public final static Pattern netherlandsPattern =
            Pattern.compile("(E[0-9]+|A[0-9]{1,3}|N[0-9]{1,3}|[sS][12][0125][0-9]|r1[01][0-9])");


    /**
     * Keys are matched as exact chars, so both 's' and 'S' are listed because netherlandsPattern
     * accepts S roads in either case. Only lowercase 'r' is listed because that is the only case
     * the r alternative allows.
     */
    public final static Map<Character, TelriRex.PrilaRiaType> netherlandsTypeMap = new HashMap<>();
    static {
        netherlandsTypeMap.put('E', TelriRex.PrilaRiaType.NLD_E);
        netherlandsTypeMap.put('A', TelriRex.PrilaRiaType.NLD_A);
        netherlandsTypeMap.put('N', TelriRex.PrilaRiaType.NLD_N);
        netherlandsTypeMap.put('S', TelriRex.PrilaRiaType.NLD_S);
        netherlandsTypeMap.put('s', TelriRex.PrilaRiaType.NLD_S);
        netherlandsTypeMap.put('r', TelriRex.PrilaRiaType.NLD_R);
    }

    /**
     * Covers E, A and N roads with short suffixes, and D or M roads with a long list of suffix
     * forms such as ".1", "BIS", Roman numerals or letter-digit codes. The suffix is optional, so
     * "D12" alone matches.
     */
    public final static Pattern francePattern = Pattern.compile("(E[0-9]+" +
            "|A[0-9]{1,4}[ABWabw]?" +
            "|N[0-9]{1,4}([AERaer]|([Ii]{2})|[Bb][Ii][Ss])?" +
            "|(D|M)([Nn]|ST|st)?[0-9]{1,4}(\\.([0-9]{1,2}|[Ff]|[Ii]([Vv]|[Xx]|[Ii]{1,2})?|[Vv]([Ii]{1,3})?|xi|XI)|[AaEe][Bb](IS|is)|[Aa] [Tt][Ee][Rr]|[Bb][Ii][Ss]{1,2}([Aa]?[0-9]{1,2}|[Aa]|[Ii]?[Vv]|[Ii]{1,3})?|[Bb]?[IiVvXx]+|[Ee][0-9]{1,2}|[Nn][Ee]?|TER|ter|[A-Za-z][0-9]-[A-Za-z]|[Ee]?[A-Za-z][0-9]|[A-Za-z]{1,2})?)");

    /**
     * 'M' shares FRA_D with 'D', so M refs get the same type as D refs.
     */
    public final static Map<Character, TelriRex.PrilaRiaType> franceTypeMap = new HashMap<>();
    static {
        franceTypeMap.put('E', TelriRex.PrilaRiaType.FRA_E);
        franceTypeMap.put('A', TelriRex.PrilaRiaType.FRA_A);
        franceTypeMap.put('N', TelriRex.PrilaRiaType.FRA_N);
        franceTypeMap.put('D', TelriRex.PrilaRiaType.FRA_D);
        franceTypeMap.put('M', TelriRex.PrilaRiaType.FRA_D);
    }

    /**
     * Covers E and A roads, B roads with an optional letter, and L roads with optional letters.
     * The last alternative is a catch-all: a listed capital, up to three letters including a few
     * listed non-ASCII ones, then digits. The pattern has no (?i), so GermanyShieldMatcher sees
     * the case as written.
     */
    public final static Pattern germanyPattern = Pattern.compile(
            "(E[0-9]+|A[0-9]{1,3}|B[0-9]{1,3}[A-Za-z]?|L[0-9]+([A-Za-z]+)?|" +
                    "(C|D|F|G|H|I|K|L|M|N|O|P|R|S|T|U|W)([A-Za-z\u00d6\u00f6\u00dc\u00fc]{1,3})?[0-9]+|(A|B|E)[A-Za-zs]{1,2}[0-9]+)");

    public final static Pattern belgiumPattern = Pattern.compile("(E[0-9]+|A[0-9]{1,3}a?|B[0-9]{3}|R[0-9]{1,2}[a-z]?" +
            "|N[0-9]{1,3}[a-z]?)");


    public final static Map<Character, TelriRex.PrilaRiaType> belgiumTypeMap = new HashMap<>();
    static {
        belgiumTypeMap.put('E', TelriRex.PrilaRiaType.BEL_E);
        belgiumTypeMap.put('N', TelriRex.PrilaRiaType.BEL_N);
        belgiumTypeMap.put('A', TelriRex.PrilaRiaType.BEL_A);
        belgiumTypeMap.put('B', TelriRex.PrilaRiaType.BEL_B);
        belgiumTypeMap.put('R', TelriRex.PrilaRiaType.BEL_R);
    }

    public final static Pattern luxembourgPattern = Pattern.compile("(E[0-9]+|A[0-9]{1,2}|B[1-9][A-Za-z]?|[Cc][Rr][0-9]{1,3}[A-Za-z]?" +
            "|N[0-9]{1,3}[A-Za-z]?)");

    public final static Pattern denmarkPattern = Pattern.compile("(E[0-9]+|[0-9]{1,3}|O[1-4])");


    /**
     * E numbers may carry a two-digit ".NN" suffix, and plain numbers may carry ".01" or ".02".
     * swedenTypeMap holds only the 'E' key.
     */
    public final static Pattern swedenPattern = Pattern.compile("(E[0-9]+(\\.[0-9]{2})?|[0-9]{1,3}(\\.0[12])?)");
    public final static Map<Character, TelriRex.PrilaRiaType> swedenTypeMap = new HashMap<>();
    static {
        swedenTypeMap.put('E', TelriRex.PrilaRiaType.SWE_E);
    }

    public final static Pattern finlandPattern = Pattern.compile("(E[0-9]+|[0-9]{1,4})");

    public final static Pattern czechPattern =
            Pattern.compile("(E[0-9]+|D[0-9]{1,2}|[0-9]{1,3}[a-e]?|[0-9]{4,5}|I[1-3])");
    public final static Map<Character, TelriRex.PrilaRiaType> czechTypeMap = new HashMap<>();
    static {
        czechTypeMap.put('E', TelriRex.PrilaRiaType.CZE_E);
        czechTypeMap.put('D', TelriRex.PrilaRiaType.CZE_D);
        czechTypeMap.put('I', TelriRex.PrilaRiaType.CZE_R);
    }

    public final static Pattern austriaPattern = Pattern.compile("([EABS]?[0-9]+[A-Za-z]?)");
    public final static Map<Character, TelriRex.PrilaRiaType> austriaTypeMap = new HashMap<>();
    static {
        austriaTypeMap.put('E', TelriRex.PrilaRiaType.AUT_E);
        austriaTypeMap.put('A', TelriRex.PrilaRiaType.AUT_A);
        austriaTypeMap.put('B', TelriRex.PrilaRiaType.AUT_B);
        austriaTypeMap.put('S', TelriRex.PrilaRiaType.AUT_S);
    }

    public final static Pattern switzerlandPattern =
            Pattern.compile("(E[0-9]+|A[0-9]{1,2}([a-zA-Z]|\\.1)?|[0-9]{1,2}[abAB]?)");
    public final static Map<Character, TelriRex.PrilaRiaType> switzerlandTypeMap = new HashMap<>();
    static {
        switzerlandTypeMap.put('E', TelriRex.PrilaRiaType.CHE_E);
        switzerlandTypeMap.put('A', TelriRex.PrilaRiaType.CHE_A);
    }

    /**
     * Both %s slots receive the same suffix expression, which has only non-capturing groups. So
     * group 2 is the STRADA class word, group 3 its number and group 4 the optional suffix after
     * it: "STRADA STATALE 36" gives 2 "STATALE" and 3 "36". "SS36BIS" matches through the S[PSCR]
     * alternative, which has no inner groups.
     */
    public final static String italianFormat = String.format("(?i)" +
                    "(E[0-9]+|A[0-9]{1,2}(?:dir)?|(?:STRADA\\s(STATALE|PROVINCIALE|REGIONALE|COMUNALE)\\s(?:NUMERO\\s)?([0-9]+[a-z]{0,1})\\s*(%s(?:\\s+|$))?)" +
                    "|S[PSCR][0-9]{1,3}%s?" +
                    "|T[1-9]|RA[0-9]{1,3})", "-?(?:BIS(?:\\s+DIR)?|DIR(?:\\s+[A-Z]{1})?|QUARTER|R(?:ACC|ADD)?|T(?:ER|RAV)?|VAR|(?:\\.)?[0-9]{1,2}|(?:[IVX]+(?:-[IVX]+)?)|[A-M](?:[12]DIR|[0-9]+)?)"
            , "-?(?:BIS(?:\\s+DIR)?|DIR(?:\\s+[A-Z]{1})?|QUARTER|R(?:ACC|ADD)?|T(?:ER|RAV)?|VAR|(?:\\.)?[0-9]{1,2}|(?:[IVX]+(?:-[IVX]+)?)|[A-M](?:[12]DIR|[0-9]+)?)");
    public final static Pattern italyPattern = Pattern.compile(italianFormat);

    public final static Pattern hungaryPattern = Pattern.compile("(E[0-9]+|M[0-9]{1,2}|[0-9]{1,5})");
    public final static Map<Character, TelriRex.PrilaRiaType> hungaryTypeMap = new HashMap<>();
    static {
        hungaryTypeMap.put('E', TelriRex.PrilaRiaType.HUN_E);
        hungaryTypeMap.put('M', TelriRex.PrilaRiaType.HUN_M);
    }

    /**
     * Group 2 holds the digits of a plain number without its optional trailing "a", so "12a" gives
     * "12".
     */
    public final static Pattern polandPattern = Pattern.compile("(E[0-9]+|A[0-9]{1,2}a?|S[0-9]{1,2}|([0-9]{1,3})a?)");

    public final static Pattern lithuaniaPattern = Pattern.compile("(E[0-9]+|A[0-9]{1,2}|[0-9]{1,4})");

    public final static Pattern slovakiaPattern = Pattern.compile("(E[0-9]+|D[1-4]|R[1-7]|([0-9]{1,3}[a-zA-Z]?)|I[12])");
    public final static Map<Character, TelriRex.PrilaRiaType> slovakiaTypeMap = new HashMap<>();
    static {
        slovakiaTypeMap.put('E', TelriRex.PrilaRiaType.SVK_E);
        slovakiaTypeMap.put('D', TelriRex.PrilaRiaType.SVK_D);
        slovakiaTypeMap.put('R', TelriRex.PrilaRiaType.SVK_RING);
    }

    public final static Pattern sloveniaPattern = Pattern.compile("(E[0-9]+|A[1-5]|H[1-7]|[0-9]{1,3})");
    public final static Map<Character, TelriRex.PrilaRiaType> sloveniaTypeMap = new HashMap<>();
    static {
        sloveniaTypeMap.put('E', TelriRex.PrilaRiaType.SVN_E);
        sloveniaTypeMap.put('A', TelriRex.PrilaRiaType.SVN_A);
        sloveniaTypeMap.put('H', TelriRex.PrilaRiaType.SVN_H);
    }


    public final static Pattern croatiaPattern = Pattern.compile("(E[0-9]+|A[0-9]{1,2}|B[1-9]|[0-9]{1,4})");

    public final static Pattern romaniaPattern = Pattern.compile("(E[0-9]+|A[1-9]|([Dd][nN][0-9]{1,2}[A-Za-z]?)" +
            "|([Dd][Jj][0-9]{3}[A-Za-z]?)|([Dd][Cc][0-9]{1,3}[A-Za-z]?))");

    public final static Pattern andorraPattern = Pattern.compile("(CG-[1-6][A-Za-z]?|CS-[1-3][0-9]{2})", Pattern.CASE_INSENSITIVE);

    public final static Pattern bulgariaPattern = Pattern.compile("(E[0-9]+|A[1-9]|[0-9]{1,3}([A-Za-z])?)");
    public final static Map<Character, TelriRex.PrilaRiaType> bulgariaTypeMap = new HashMap<>();
    static {
        bulgariaTypeMap.put('E', TelriRex.PrilaRiaType.BGR_E);
        bulgariaTypeMap.put('A', TelriRex.PrilaRiaType.BGR_A);
    }

    /**
     * The five-digit alternative is listed before the one-or-two-digit one. So "12345" fills group
     * 2 and "12" fills group 3, while a three-digit "123" matches only as "12".
     */
    public final static Pattern estoniaPattern = Pattern.compile("(E[0-9]+|([0-9]{5})|([0-9]{1,2}))");

    public final static Pattern latviaPattern = Pattern.compile("(E[0-9]+|A[0-9]{1,2}|P[0-9]{1,3}|V[0-9]{1,4})");
    public final static Map<Character, TelriRex.PrilaRiaType> latviaTypeMap = new HashMap<>();
    static {
        latviaTypeMap.put('E', TelriRex.PrilaRiaType.LVA_E);
        latviaTypeMap.put('A', TelriRex.PrilaRiaType.LVA_A);
        latviaTypeMap.put('P', TelriRex.PrilaRiaType.LVA_1STCLASS);
        latviaTypeMap.put('V', TelriRex.PrilaRiaType.LVA_P);
    }

    public final static Pattern russiaPattern = Pattern.compile("(E[0-9]+|M[0-9]{1,2}|A[1-3][0-9]{3}|P[0-9]{3}|[12]R[0-9]{2,3}|MKA[Dd])");

    public final static BoundingBox portugalBoundsT = new BoundingBox(32454156, -17520859, 33162846, -16076157);
    public final static BoundingBox portugalBoundsU = new BoundingBox(36421282, -32259155, 40313043, -23426147);
    public final static Pattern portugalIcPattern =
            Pattern.compile("(?i)(VR1|VE[1-7]|R[0-9]{3}|ER[0-9]{3})");
    public final static Pattern portugalIcPatternAlt =
            Pattern.compile("(?i)(ER[0-9](-[0-9][A-Za-z])?|E?N[0-9]-[0-9][a-zA-Z])");
    /**
     * Group 2 is an E number. Groups 3 and 4 are an AE or A road and its number, 5 and 6 an IP
     * road and its digit, and 7 and 8 an IC road and its number. Groups 9 to 12 are an N, R or M
     * road, with an optional E or C prefix (10), the letter (11) and the number with an optional
     * dash suffix (12). Each alternative may start with "ESTRADA ".
     */
    public final static Pattern portugalPattern = Pattern.compile("((?i)(E[0-9]+)" +
            "|((?:ESTRADA\\s)?AE?([0-9]{1,2}(?:-[0-9])?))" +
            "|((?:ESTRADA\\s)?IP([1-9]))" +
            "|((?:ESTRADA\\s)?IC([0-9]{1,2}))" +
            "|((?:ESTRADA\\s)?(E|C)?([NRM])([0-9]{1,4}(?:-[0-9]{1,2}[A-Z]?)?)))");


    /**
     * The alternatives have no inner groups, so group 1 is the whole ref. The four-digit Ma form
     * is listed before the short one, so "Ma-1234" is taken whole rather than as "Ma-12".
     */
    public final static Pattern spainPattern = Pattern.compile(String.format("(%s|%s|%s)",
            "Ma-?[0-9]{4}[a-z]?|Ma-?[0-9]{1,2}[a-z]?", "Me-?[0-9]{1,2}|RC-?[0-9]",
            "C-?73[13]|PM-?[0-9]{1,3}|E-?[0-9]{2}|PM-V-[0-9]{3}-[0-9]"), Pattern.CASE_INSENSITIVE);

    public final static Pattern spainRegionalPattern = Pattern.compile(String.format("(%s|%s|%s|%s|%s)",
            "GC-?[0-9]{1,3}|C-?81[0-9]|CI-?[0-9]{2}-[0-9]{1,2}", "FV-?[0-9]{1,3}",
            "LZ-?[0-9]{1,3}", "TF-?[0-9]{1,3}", "HI-?[0-9]{1,3}"), Pattern.CASE_INSENSITIVE);

    public final static Pattern mlPattern = Pattern.compile("(ML-?[0-9]{3})", Pattern.CASE_INSENSITIVE);

    /**
     * parseSpanishGroups searches the full text for this pattern anywhere. A hit sets spainA3 for
     * every ref, which makes matchRange use primaryType instead of secondaryType. The second word
     * is accepted with a plain or an accented i.
     */
    public final static Pattern autopistaPattern =
            Pattern.compile("(Autopista|Autov(i|í)a)", Pattern.CASE_INSENSITIVE);

    /* BEGIN SPANISH BOUNDING BOXES */
    public final static BoundingBox spainBoundsC = new BoundingBox(42868000, 158000, 40522000, 3345000);
    public final static BoundingBox spainBoundsD = new BoundingBox(43670000, -7200000, 42880000, -4500000);
    public final static BoundingBox spainBoundsE = new BoundingBox(43530000, -4860000, 42730000, -3120000);
    public final static BoundingBox spainBoundsF = new BoundingBox(43480000, -3450000, 42470000, -1630000);
    public final static BoundingBox spainBoundsG = new BoundingBox(42655000, -3149000, 41903000, -1303000);
    public final static BoundingBox spainBoundsH = new BoundingBox(43333000, -2510000, 41906000, -709000);
    public final static BoundingBox spainBoundsI = new BoundingBox(43820000, -9360000, 41800000, -6700000);
    public final static BoundingBox spainBoundsJ = new BoundingBox(43220000, -3370000, 41050000, -1710000);
    public final static BoundingBox spainBoundsK = new BoundingBox(43253000, -7042000, 41166000, -2883000);
    public final static BoundingBox spainBoundsL = new BoundingBox(43250000, -7040000, 40070000, -3540000);
    public final static BoundingBox spainBoundsM = new BoundingBox(42940000, -2190000, 39840000, 770000);
    public final static BoundingBox spainBoundsN = new BoundingBox(40490000, -7560000, 37940000, -4660000);
    public final static BoundingBox spainBoundsO = new BoundingBox(41160000, -4590000, 39870000, -3040000);
    public final static BoundingBox spainBoundsP = new BoundingBox(40820000, -1540000, 37840000, 530000);
    /**
     * Holds the same values as spainBoundsP, so a context inside one is inside both.
     * parseSpanishShieldD therefore runs only for refs that parseSpanishShieldC returned null for.
     */
    public final static BoundingBox spainBoundsQ = new BoundingBox(40820000, -1540000, 37840000, 530000);
    public final static BoundingBox spainBoundsR = new BoundingBox(41360000, -5590000, 38020000, -890000);
    public final static BoundingBox spainBoundsS = new BoundingBox(38740000, -7510000, 36000000, -1630000);
    /* END SPANISH BOUNDING BOXES */

    public final static Pattern spainGeneralPattern = Pattern.compile(
            "([A-Z]([a-zA-Z]{1,2}(-[A-Z])?)?(-?[0-9]+(/[0-9]+)?-?[a-zA-Z0-9]?|(-I{1,3}|IV|V|VI)[A-Za-z]?))($|\\s)",
            Pattern.CASE_INSENSITIVE);

    /**
     * parseSpanishRegional tests U, V and W in that order, each with its own pattern, before it
     * falls back to the per-letter rules of parseSpanishGroups.
     */
    public final static BoundingBox spainBoundsU = new BoundingBox(40438586, 888245, 38479395, 4920227);
    public final static BoundingBox spainBoundsV = new BoundingBox(29783449, -19449097, 27313214, -12439819);
    public final static BoundingBox spainBoundsW = new BoundingBox(35360496, -3025703, 35248984, -2891464);

    public final static Pattern norwayPattern = Pattern.compile("(Ev?[0-9]{2,3}|[0-9]{1,3})");
    public final static Map<Character, TelriRex.PrilaRiaType> norwayTypeMap = new HashMap<>();
    static {
        norwayTypeMap.put('E', TelriRex.PrilaRiaType.NOR_E);
    }

    public final static Pattern maltaPattern = Pattern.compile("([0-9]{1,3})");

    /**
     * Accepts E numbers, O and D numbers with an optional dot or dash, and a dd-dd form. The dd-dd
     * form starts with a digit, and turkeyTypeMap has no digit key.
     */
    public final static Pattern turkeyPattern = Pattern.compile("(E[0-9]{1,3}|O[.-]?[0-9]+([A-Za-z])?|D[.-]?[0-9]+|[0-9]{2}-[0-9]{2})");
    public final static Map<Character, TelriRex.PrilaRiaType> turkeyTypeMap = new HashMap<>();
    static {
        turkeyTypeMap.put('E', TelriRex.PrilaRiaType.TUR_E);
        turkeyTypeMap.put('O', TelriRex.PrilaRiaType.TUR_O);
        turkeyTypeMap.put('D', TelriRex.PrilaRiaType.TUR_D);
    }

    public final static Pattern serbiaPattern = Pattern.compile("(E[0-9]{1,3}|[AMR][0-9]{1,3}(?:\\.[0-9]{1,2})?[A-Za-z]?)");
    public final static Map<Character, TelriRex.PrilaRiaType> serbiaTypeMap = new HashMap<>();
    static {
        serbiaTypeMap.put('E', TelriRex.PrilaRiaType.SRB_E);
    }

    public final static Pattern kosovoPattern = Pattern.compile("(E[0-9]{1,3}|R7|M[0-9]{1,2}(?:[.-][0-9])?|R[0-9]{1,3}[A-Za-z]?)");
    public final static Map<Character, TelriRex.PrilaRiaType> kosovoTypeMap = new HashMap<>();
    static {
        kosovoTypeMap.put('E', TelriRex.PrilaRiaType.XKS_E);
    }

    public final static Pattern bosniaPattern = Pattern.compile("(E[0-9]{1,3}|A[0-9]|M[0-9]{1,2}(-[0-9]{1,2})?|R4[0-9]{2}[A-Za-z]?)");
    public final static Map<Character, TelriRex.PrilaRiaType> bosniaTypeMap = new HashMap<>();
    static {
        bosniaTypeMap.put('E',TelriRex.PrilaRiaType.BIH_E);
        bosniaTypeMap.put('A',TelriRex.PrilaRiaType.BIH_1);
        bosniaTypeMap.put('M',TelriRex.PrilaRiaType.BIH_2);
        bosniaTypeMap.put('R',TelriRex.PrilaRiaType.BIH_3);
    }

    public final static Pattern montenegroPattern = Pattern.compile("(E[0-9]{1,3}|M?[0-9]{1,2}(-[0-9]{1,2})?|P[0-9]{1,2}[A-Za-z]?)");
    public final static Map<Character, TelriRex.PrilaRiaType> montenegroTypeMap = new HashMap<>();
    static {
        montenegroTypeMap.put('E', TelriRex.PrilaRiaType.MNE_E);
        montenegroTypeMap.put('M', TelriRex.PrilaRiaType.MNE_1);
        montenegroTypeMap.put('P', TelriRex.PrilaRiaType.MNE_2);
    }

    public final static Pattern albaniaPattern = Pattern.compile("(E[0-9]{1,3}|A[0-9]+|SH[0-9]{1,3}|RR[0-9]{1,3}|K[0-9]{1,2})");
    public final static Map<Character, TelriRex.PrilaRiaType> albaniaTypeMap = new HashMap<>();
    static {
        albaniaTypeMap.put('E',TelriRex.PrilaRiaType.ALB_E);
        albaniaTypeMap.put('A',TelriRex.PrilaRiaType.ALB_1);
    }

    public final static Pattern macedoniaPattern = Pattern.compile("(E[0-9]{1,3}|[APKM]-?[0-9]+)");
    public final static Map<Character, TelriRex.PrilaRiaType> macedoniaTypeMap = new HashMap<>();
    static {
        macedoniaTypeMap.put('E',TelriRex.PrilaRiaType.MAC_E);
    }
    public final static Pattern moroccoPattern = Pattern.compile("(A[0-9]|N[0-9]{2}|R[0-9]{3}|P[0-9]{4})");
    public final static Map<Character, TelriRex.PrilaRiaType> moroccoTypeMap = new HashMap<>();
    static {
        moroccoTypeMap.put('A',TelriRex.PrilaRiaType.MAR_A);
        moroccoTypeMap.put('N',TelriRex.PrilaRiaType.MAR_N);
        moroccoTypeMap.put('R',TelriRex.PrilaRiaType.MAR_R);
        moroccoTypeMap.put('P',TelriRex.PrilaRiaType.MAR_P);
    }

    /**
     * Group 2 is an RN, RR or RL ref, with the second letter in either case, and group 3 its
     * number with an optional capital suffix; blanks are allowed between them, as in "RN 5".
     */
    public final static Pattern tunisiaPattern = Pattern.compile("(A[0-9]+|(R[NnRrLl]\\s*([0-9]+(?:[A-Z]+)?)))");


    public final static Pattern mauritaniaPattern = Pattern.compile("(N[0-9]+)");
    public final static Map<Character, TelriRex.PrilaRiaType> mauritaniaTypeMap = new HashMap<>();
    static {
        mauritaniaTypeMap.put('N',TelriRex.PrilaRiaType.MRT_N);
    }

    public final static Pattern senegalPattern = Pattern.compile("(N[0-9]+)");
    public final static Map<Character, TelriRex.PrilaRiaType> senegalTypeMap = new HashMap<>();
    static {
        senegalTypeMap.put('N',TelriRex.PrilaRiaType.SEN_N);
    }

    public final static Pattern maliPattern = Pattern.compile("(N[0-9]+)");
    public final static Map<Character, TelriRex.PrilaRiaType> maliTypeMap = new HashMap<>();
    static {
        maliTypeMap.put('N',TelriRex.PrilaRiaType.MLI_N);
    }

    /**
     * The 'R' key covers the RD form the pattern allows, such as "RD12" or "Rd12".
     */
    public final static Pattern zambiaPattern = Pattern.compile("([TMD][0-9]+|R[Dd][0-9]+)");
    public final static Map<Character, TelriRex.PrilaRiaType> zambiaTypeMap = new HashMap<>();
    static {
        zambiaTypeMap.put('T', TelriRex.PrilaRiaType.ZMB_T);
        zambiaTypeMap.put('M', TelriRex.PrilaRiaType.ZMB_M);
        zambiaTypeMap.put('D', TelriRex.PrilaRiaType.ZMB_D);
        zambiaTypeMap.put('R', TelriRex.PrilaRiaType.ZMB_RD);
    }

    /**
     * "IR5" starts with 'I' and "R5" starts with 'R', so the two forms get different types.
     */
    public final static Pattern ghanaPattern = Pattern.compile("(N[0-9]+|I?[Rr][0-9]+)");
    public final static Map<Character, TelriRex.PrilaRiaType> ghanaTypeMap = new HashMap<>();
    static {
        ghanaTypeMap.put('N',TelriRex.PrilaRiaType.GHA_N);
        ghanaTypeMap.put('I',TelriRex.PrilaRiaType.GHA_IR);
        ghanaTypeMap.put('R',TelriRex.PrilaRiaType.GHA_R);
    }

    public final static Pattern togoPattern = Pattern.compile("(N[0-9]+)");
    public final static Map<Character, TelriRex.PrilaRiaType> togoTypeMap = new HashMap<>();
    static {
        togoTypeMap.put('N',TelriRex.PrilaRiaType.TGO_N);
    }

    public final static Pattern burkinaPattern = Pattern.compile("([NRD][0-9]+)");
    public final static Map<Character, TelriRex.PrilaRiaType> burkinaTypeMap = new HashMap<>();
    static {
        burkinaTypeMap.put('N',TelriRex.PrilaRiaType.BFA_N);
        burkinaTypeMap.put('R',TelriRex.PrilaRiaType.BFA_R);
        burkinaTypeMap.put('D',TelriRex.PrilaRiaType.BFA_D);
    }

    /**
     * find() looks for one digit at the very end of the ref, and parseWithPattern also requires
     * that digit to start the ref. So only a ref that is a single digit, such as "7", is taken as
     * a shield.
     */
    public final static Pattern beninPattern = Pattern.compile("([0-9])$");

    public final static Pattern nigerPattern = Pattern.compile("(N[0-9]+)");
    public final static Map<Character, TelriRex.PrilaRiaType> nigerTypeMap = new HashMap<>();
    static {
        nigerTypeMap.put('N', TelriRex.PrilaRiaType.NER_N);
    }

    public final static Pattern nigeriaPattern = Pattern.compile("([0-9]{1,4}|A[0-9]+)");

    public final static Pattern cameroonPattern = Pattern.compile("(N[0-9]+)");
    public final static Map<Character, TelriRex.PrilaRiaType> cameroonTypeMap = new HashMap<>();
    static {
        cameroonTypeMap.put('N',TelriRex.PrilaRiaType.CMR_N);
    }

    /**
     * Group 2 is the number after one of three listed prefix characters, group 3 an optional
     * suffix with its leading blanks, and group 4 that suffix character. Group 5 is the other
     * alternative, with group 6 its leading character from the listed set and group 7 an optional
     * "-d" ending.
     */
    public final static String taiwanFormat =
            String.format("([\u570b\u53f0\u7e23]([0-9]{1,3})(\\s*([\u7532\u4e59\u4e19\u4e01\u620a\u5df1]))?|%s)",
                    "((\u5317|\u5b9c|\u6843|\u7af9|\u82d7|\u4e2d|\u5f70|\u6295|\u96f2|\u5609|\u5357|\u9ad8|\u5c4f|\u82b1|\u6771|\u6f8e)[0-9]{1,3}(-[0-9])?)");
    public final static Pattern taiwanPattern = Pattern.compile(taiwanFormat);

    /**
     * Anchored at both ends, so the whole string must equal one of the listed numbers, some of
     * which carry a suffix character.
     */
    public final static Pattern taiwanFreewayNumberPattern =
            Pattern.compile("^(61|61\u7532|62|62\u7532|64|65|66|68|72|74|76|78|82|84|86|88)$");

    public final static Pattern chinaPattern = Pattern.compile("(G[0-9]{1,4}|S[0-9]{1,4}|X[0-9]{1,3})");

    public final static Pattern brazilPattern = Pattern.compile("([A-Za-z]{2}-[0-9]{2,3})");

    /**
     * Matches FT with one to four digits, E with one or two digits, or a letter from A-D or G-T,
     * or SA, with one to three digits. Because of the alternation order, "FT12" is matched by the
     * first alternative.
     */
    public final static Pattern malaysiaPattern = Pattern.compile("((FT)?[0-9]{1,4}|E[0-9]{1,2}|([A-D]|[G-T]|SA)[0-9]{1,3})");

    public final static Pattern singaporePattern = Pattern.compile("([A-Z]{3})");

    public final static Pattern bahrainPattern = Pattern.compile("(M[0-9]{1,3})");
    public final static Map<Character, TelriRex.PrilaRiaType> bahrainTypeMap = new HashMap<>();
    static {
        bahrainTypeMap.put('M', TelriRex.PrilaRiaType.BHR_M);
    }

    public final static Pattern jordanPattern = Pattern.compile("(M?[0-9]{1,3})");
    public final static Pattern kuwaitPattern = Pattern.compile("(M?[0-9]{1,3})");

    public final static Pattern lebanonPattern = Pattern.compile("(M[0-9]{1,3})");
    public final static Map<Character, TelriRex.PrilaRiaType> lebanonTypeMap = new HashMap<>();
    static {
        lebanonTypeMap.put('M',TelriRex.PrilaRiaType.LBN_M);
    }

    public final static Pattern omanPattern = Pattern.compile("(M?[0-9]{1,3})");

    /**
     * Group 2 is an optional M or Q with one to three digits. Group 3 is a letter from B to F
     * followed by "-ring-road" in exactly that case. Group 4 is N followed by characters from a
     * listed digit range.
     */
    public final static Pattern qatarPattern = Pattern.compile("(([MQ]?[0-9]{1,3})|([B-F]-ring-road)|(N[\u0660\u0661\u0662\u0663\u0664\u0665\u0666\u0667\u0668\u0669]+))");

    public final static Pattern saudiPattern = Pattern.compile("(M?[0-9]{1,4})");

    /**
     * D, F and S all map to UAE_LR, so those three prefixes get one type.
     */
    public final static Pattern uaePattern = Pattern.compile("([MEDFS][0-9]{1,3})");
    public final static Map<Character, TelriRex.PrilaRiaType> uaeTypeMap = new HashMap<>();
    static {
        uaeTypeMap.put('M', TelriRex.PrilaRiaType.UAE_M);
        uaeTypeMap.put('E', TelriRex.PrilaRiaType.UAE_ER);
        uaeTypeMap.put('D', TelriRex.PrilaRiaType.UAE_LR);
        uaeTypeMap.put('F', TelriRex.PrilaRiaType.UAE_LR);
        uaeTypeMap.put('S', TelriRex.PrilaRiaType.UAE_LR);
    }

    /**
     * Only the first character decides, case-insensitively: "NB" and "north" give NORTH, "SE"
     * gives SOUTH, and O gives WEST just as W does. Any other first character gives null, as does
     * a null or empty suffix.
     */
    public static TelriRex.Direction parseDirection(String textSuffix) {
        TelriRex.Direction direction = TelriRex.Direction.WEST;
        if (textSuffix == null || "".equals(textSuffix)) {
            return null;
        }

        switch (Character.toUpperCase(textSuffix.charAt(0))) {
            case 'N':
                direction = TelriRex.Direction.NORTH;
                break;
            case 'E':
                direction = TelriRex.Direction.EAST;
                break;
            case 'S':
                direction = TelriRex.Direction.SOUTH;
                break;
            case 'W':
                direction = TelriRex.Direction.WEST;
                break;
            //'O' (ouest) is west as well
            case 'O':
                direction = TelriRex.Direction.WEST;
                break;
            default:
                direction = null;
        }
        return direction;
    }

    /**
     * Drops a part that is only "RD", in any case, with blanks. Everything else is trimmed and
     * appended, including a blank-only part, which becomes an empty string.
     */
    public static void addNonRdPart(String lastPart, List<String> parts) {
        Matcher rdm = rdPattern.matcher(lastPart);
        if (!rdm.find() || rdm.start() != 0) {
            //skip parts that are only "RD", otherwise show full non-shield part
            parts.add(lastPart.trim());
        }
    }

    public static void parseRoadPart(String part, List<String> parts, StateCodes.StateCode region, List<TelriRex> shields) {
        Matcher pnm = shieldNumberPattern.matcher(part);
        // pnm.start() == 0 together with the ^ and $ anchors means the whole part, blanks aside, is
        // "RD", one or two letters, or one or two digits. Such a part is never added as text; it
        // can only extend or create a shield.
        if (pnm.find() && pnm.start() == 0) {
            //
            // Part is only a number or only the shield prefix RD, so it can't
            // be parsed as a road shield
            //

            String prNumber = pnm.group(1);
            // Cases are region enum ordinals, so they depend on the declaration order of
            // StateCodes.StateCode. In this method 47 is the general-highway region, 24 is
            // Missouri and 37 is Pennsylvania. 65 is Ontario, 59 and 68 are Yellowhead regions, 58
            // is British Columbia and 57 is Alberta.
            switch (region.ordinal()) {
                //region with general highway shields
                case 47:
                    // Only digit tokens are used here; letter tokens and RD are dropped without a
                    // trace.
                    if (Character.isDigit(prNumber.charAt(0))) {
                        //joins B/24 with C/24 for example, done this way because there may be a non-shield part in the middle
                        int shieldsCount = shields.size();
                        // With no shield yet, the number is kept as text, so a part "24" on its
                        // own becomes a name part.
                        if (shieldsCount == 0) {
                            parts.add(prNumber);
                        } else {
                            // The last shield is removed. Unless it is a general-highway shield,
                            // it is put back unchanged at the end, so list order is kept. A
                            // general-highway shield is replaced by a new one whose text gains "/"
                            // and the number, keeping the old direction: a shield "12" followed by
                            // a part "7" becomes "12/7".
                            TelriRex prevRs = shields.remove(shieldsCount - 1);
                            if (!TelriRex.PrilaRiaType.USA_GENERALHWY.equals(prevRs.type)) {
                                shields.add(prevRs);
                                parts.add(prNumber);
                            } else {
                                shields.add(new TelriRex(prevRs.type, prevRs.text + "/" + prNumber,
                                        prevRs.direction, CountryCodes.CountryCode.COUNTRY_USA, region));
                            }
                        }
                    }
                    break;
                //Missouri
                case 24:
                    // A digit token gives the primary type. Anything else, including "RD" or one
                    // or two letters, becomes USA_MO_SR_S with the token as its text.
                    if (Character.isDigit(prNumber.charAt(0))) {
                        //represent the route as the "Primary" type
                        shields.add(new TelriRex(TelriRex.PrilaRiaType.USA_MO_SR_P,
                                prNumber, null, CountryCodes.CountryCode.COUNTRY_USA, region));
                    } else {
                        shields.add(new TelriRex(TelriRex.PrilaRiaType.USA_MO_SR_S,
                                prNumber, null, CountryCodes.CountryCode.COUNTRY_USA, region));
                    }
                    break;

                // In any other region a bare token is dropped: it becomes neither a shield nor
                // text.
                default:
                    break;

            }
            return;
        }

        // These are region ordinals again. Each listed case uses consumeShieldPrefix to turn a
        // known named-highway prefix into a shield, and returns early when that prefix was the
        // whole part.
        switch (region.ordinal()) {
            //Pennsylvania
            case 37:
                part = consumeShieldPrefix(pennsylvaniaTurnpikePattern, part, shields,
                        TelriRex.PrilaRiaType.USA_PA_TP, CountryCodes.CountryCode.COUNTRY_USA, region);
                if (part == null) {
                    return;
                }
                break;
            //Ontario
            case 65:
                // The three prefixes are tried in turn on whatever is left. "QEW E DON VALLEY PKY"
                // yields a QEW shield heading EAST, then a Don Valley shield, after which nothing
                // remains and no text is added.
                part = consumeShieldPrefix(qewPattern, part, shields,
                        TelriRex.PrilaRiaType.CAN_ONTARIO_QUEEN_ELISABETH_WAY, CountryCodes.CountryCode.COUNTRY_CAN, region);
                if (part == null) {
                    return;
                }
                part = consumeShieldPrefix(donValleyPattern, part, shields,
                        TelriRex.PrilaRiaType.CAN_ONTARIO_DON_VALLEY_PARKWAY, CountryCodes.CountryCode.COUNTRY_CAN, region);
                if (part == null) {
                    return;
                }
                part = consumeShieldPrefix(gardinerPattern, part, shields,
                        TelriRex.PrilaRiaType.CAN_ONTARIO_GARDINER_EXPRESSWAY, CountryCodes.CountryCode.COUNTRY_CAN, region);
                if (part == null) {
                    return;
                }
                break;
            case 59:
            case 68:
                part = consumeShieldPrefix(yellowheadPattern, part, shields,
                        TelriRex.PrilaRiaType.CAN_YELLOWHEAD_HIGHWAY, CountryCodes.CountryCode.COUNTRY_CAN, region);
                if (part == null) {
                    return;
                }
                break;
            //British Columbia
            case 58:
                part = consumeShieldPrefix(yellowheadPattern, part, shields,
                        TelriRex.PrilaRiaType.CAN_BRITISH_COLUMBIA_YELLOWHEAD, CountryCodes.CountryCode.COUNTRY_CAN, region);
                if (part == null) {
                    return;
                }
                break;

            //Alberta
            case 57:
                part = consumeShieldPrefix(yellowheadPattern, part, shields,
                        TelriRex.PrilaRiaType.CAN_ALBERTA_YELLOWHEAD_HIGHWAY, CountryCodes.CountryCode.COUNTRY_CAN, region);
                if (part == null) {
                    return;
                }
                break;
            default:
                break;
        }

        // Whatever is left, including text after a stripped prefix, is trimmed and kept as text;
        // unlike addNonRdPart, there is no RD check here.
        parts.add(part.trim());
    }

    /**
     * Needs a pattern whose group 1 is the prefix anchored at the part's start and whose groups 2
     * and 3 are leading and trailing directions. The third argument becomes the shield type, the
     * fourth its country and the last its region. Returns the part unchanged on no match, null
     * when the prefix used the whole part, and the untrimmed rest otherwise. For example,
     * "PENNSYLVANIA TPKE W EXIT" adds a USA_PA_TP shield heading WEST and returns " EXIT".
     */
    public static String consumeShieldPrefix(Pattern patternV, String part, List<TelriRex> shields, TelriRex.PrilaRiaType qewEast, CountryCodes.CountryCode canada, StateCodes.StateCode region) {
        Matcher matcher = patternV.matcher(part);
        if (matcher.find() && matcher.start(1) == 0) {
            // A leading direction wins. The trailing one is read only when group 2 is absent, and
            // parseDirection turns an absent group into a null direction.
            TelriRex.Direction dir = matcher.group(2) != null ?
                    parseDirection(matcher.group(2)) :
                    parseDirection(matcher.group(3));
            // Turnpike shields carry the text "PA" and all others a single blank, so the shield
            // text is never empty.
            if (qewEast == TelriRex.PrilaRiaType.USA_PA_TP) {
                shields.add(new TelriRex(qewEast, "PA", dir, canada, region));
            } else {
                shields.add(new TelriRex(qewEast, " ", dir, canada, region));
            }

            // The prefix length can serve as the cut point because start(1) is 0; group 1 may
            // include blanks before the name.
            int pfxLen = matcher.group(1).length();
            if (pfxLen >= part.length()) {
                return null;
            }
            part = part.substring(pfxLen);
        }
        return part;
    }

    /**
     * When typeOnly is true, shields match on type plus text, so "I 5" and "I 5 N" count as one
     * shield. Otherwise the match uses TelriRex.equals. The returned iterator sits right after
     * the match, and replaceShield depends on that position.
     */
    public static ListIterator<TelriRex> findMatchingShield(TelriRex rs, List<TelriRex> shields, boolean typeOnly) {
        // The scan is linear and returns at the first match in list order; an empty list or no
        // match gives null. Types are compared with ==, which is enough for enum constants.
        if (!shields.isEmpty()) {
            ListIterator<TelriRex> iShield = shields.listIterator();
            while (iShield.hasNext()) {
                TelriRex currentShield = iShield.next();
                if (typeOnly) {
                    if (currentShield.type == rs.type &&
                            currentShield.text.equals(rs.text)) {
                        return iShield;
                    }
                } else if (currentShield.equals(rs)) {
                    return iShield;
                }

            }
        }
        return null;
    }

    /**
     * The cases are CountryCode ordinals from rctx.getOptions(), so they depend on that enum's
     * declaration order, and several ordinals share one rule set and one fixed country code. Most
     * handlers are built anew on each call, but the GBR and NZL branches reuse shared instances.
     * isUtah only reaches parseGeneralShields.
     */
    public static RoadForm parseCountryShields(RouteStatus rctx, String trimmed, boolean isUtah) {

        CountryCodes.CountryCode cc = rctx.getOptions();
        // With no country code there is nothing to choose, so null is returned before any parsing.
        if (cc == null) {
            return null;
        }

        // Any RuntimeException from a parser ends here, and the method then returns null for the
        // whole text. Examples are StringIndexOutOfBoundsException from charAt on a short ref and
        // NumberFormatException from an unguarded parseInt.
        try {
            switch (cc.ordinal()) {
                case 5:
                    return parseWithPattern(trimmed, albaniaPattern, CountryCodes.CountryCode.COUNTRY_ALB, null,
                            new MapRefHandler(albaniaTypeMap, CountryCodes.CountryCode.COUNTRY_ALB, null, TelriRex.PrilaRiaType.ALB_2));
                case 6:
                    return parseWithPattern(trimmed, andorraPattern, CountryCodes.CountryCode.COUNTRY_AND, null,
                            new AndorraRefParser(CountryCodes.CountryCode.COUNTRY_AND));
                case 7:
                    return parseWithPattern(trimmed, uaePattern, CountryCodes.CountryCode.COUNTRY_ARE, null,
                            new MapRefHandler(uaeTypeMap, CountryCodes.CountryCode.COUNTRY_ARE, null, null));
                case 14:
                    return parseEuropeanRoads(trimmed);
                case 15:
                    return parseWithPattern(trimmed, austriaPattern, CountryCodes.CountryCode.COUNTRY_AUT, null,
                            new MapRefHandler(austriaTypeMap, CountryCodes.CountryCode.COUNTRY_AUT, null, TelriRex.PrilaRiaType.AUT_Dig));
                case 18:
                    return parseWithPattern(trimmed, belgiumPattern, CountryCodes.CountryCode.COUNTRY_BEL, null,
                            new MapRefHandler(belgiumTypeMap, CountryCodes.CountryCode.COUNTRY_BEL, null, null));
                case 19:
                    return parseWithPattern(trimmed, beninPattern, CountryCodes.CountryCode.COUNTRY_BEN, null,
                            new BenPlateParser(CountryCodes.CountryCode.COUNTRY_BEN));
                case 21:
                    return parseWithPattern(trimmed, burkinaPattern, CountryCodes.CountryCode.COUNTRY_BFA, null,
                            new MapRefHandler(burkinaTypeMap, CountryCodes.CountryCode.COUNTRY_BFA, null, null));
                case 23:
                    return parseWithPattern(trimmed, bulgariaPattern, CountryCodes.CountryCode.COUNTRY_BGR, null,
                            new MapRefHandler(bulgariaTypeMap, CountryCodes.CountryCode.COUNTRY_BGR, null, TelriRex.PrilaRiaType.BGR_Dig));
                case 24:
                    return parseWithPattern(trimmed, bahrainPattern, CountryCodes.CountryCode.COUNTRY_BHR, null,
                            new MapRefHandler(bahrainTypeMap, CountryCodes.CountryCode.COUNTRY_BHR, null, null));
                case 26:
                    return parseWithPattern(trimmed, bosniaPattern, CountryCodes.CountryCode.COUNTRY_BIH, null,
                            new MapRefHandler(bosniaTypeMap, CountryCodes.CountryCode.COUNTRY_BIH, null, null));
                // These six ordinals all run the French pattern and map, and every shield is
                // tagged COUNTRY_FRA whatever the actual code was.
                case 27:
                case 75:
                case 85:
                case 93:
                case 138:
                case 154:
                    return parseWithPattern(trimmed, francePattern, CountryCodes.CountryCode.COUNTRY_FRA, null,
                            new MapRefHandler(franceTypeMap, CountryCodes.CountryCode.COUNTRY_FRA, null, null));
                case 32:
                    return parseWithPattern(trimmed, brazilPattern, CountryCodes.CountryCode.COUNTRY_BRA, null,
                            new BrazilRefHandler(CountryCodes.CountryCode.COUNTRY_BRA));
                //countries without road shield parsing
                case 38:
                case 44:
                case 51:
                case 60:
                case 67:
                case 71:
                case 84:
                case 86:
                case 87:
                case 88:
                case 89:
                case 126:
                case 127:
                case 140:
                case 180:
                case 192:
                case 199:
                case 202:
                case 205:
                case 216:
                case 240:
                    // The ordinals listed above break out of the switch, so the method returns
                    // null and no shield is built.
                    break;
                case 39:
                    return parseRouteNumbers(trimmed, rctx);
                case 41:
                case 129:
                    return parseWithPattern(trimmed, switzerlandPattern, CountryCodes.CountryCode.COUNTRY_CHE, null,
                            new SwitzerlandRefHandler(CountryCodes.CountryCode.COUNTRY_CHE));
                case 43:
                    return parseWithPattern(trimmed, chinaPattern, CountryCodes.CountryCode.COUNTRY_CHN, null,
                            new ChinaPlateParser(CountryCodes.CountryCode.COUNTRY_CHN));
                case 45:
                    return parseWithPattern(trimmed, cameroonPattern, CountryCodes.CountryCode.COUNTRY_CMR, null,
                            new MapRefHandler(cameroonTypeMap, CountryCodes.CountryCode.COUNTRY_CMR, null, null));
                case 58:
                    return parseWithPattern(trimmed, czechPattern, CountryCodes.CountryCode.COUNTRY_CZE, null,
                            new MapRefHandler(czechTypeMap, CountryCodes.CountryCode.COUNTRY_CZE, null, TelriRex.PrilaRiaType.CZE_Dig1));
                case 59:
                    return parseGermanShields(trimmed, rctx);
                case 62:
                    return parseWithPattern(trimmed, denmarkPattern, CountryCodes.CountryCode.COUNTRY_DNK, null,
                            new DenmarkRefParser(CountryCodes.CountryCode.COUNTRY_DNK));
                case 69:
                    return parseSpanishRegional(trimmed, rctx);
                case 70:
                    return parseWithPattern(trimmed, estoniaPattern, CountryCodes.CountryCode.COUNTRY_EST, null,
                            new EstPlateParser(CountryCodes.CountryCode.COUNTRY_EST));
                case 72:
                    return parseWithPattern(trimmed, finlandPattern, CountryCodes.CountryCode.COUNTRY_FIN, null,
                            new FinPlateParser(CountryCodes.CountryCode.COUNTRY_FIN));
                // These six ordinals share the UK pattern and the single GbrPlateParser instance,
                // and every shield gets COUNTRY_GBR.
                case 74:
                case 79:
                case 81:
                case 83:
                case 103:
                case 113:
                    return parseWithPattern(trimmed, ukMotorwayPattern, CountryCodes.CountryCode.COUNTRY_GBR, null, GbrPlateParser.INSTANCE);
                case 82:
                    return parseWithPattern(trimmed, ghanaPattern, CountryCodes.CountryCode.COUNTRY_GHA, null,
                            new MapRefHandler(ghanaTypeMap, CountryCodes.CountryCode.COUNTRY_GHA, null, null));
                case 99:
                    return parseWithPattern(trimmed, croatiaPattern, CountryCodes.CountryCode.COUNTRY_HRV, null,
                            new HrvPlateParser(CountryCodes.CountryCode.COUNTRY_HRV));
                case 101:
                    return parseWithPattern(trimmed, hungaryPattern, CountryCodes.CountryCode.COUNTRY_HUN, null,
                            new MapRefHandler(hungaryTypeMap, CountryCodes.CountryCode.COUNTRY_HUN, null, TelriRex.PrilaRiaType.HUN_Dig));
                case 106:
                    return parseWithPattern(trimmed, irelandPattern, CountryCodes.CountryCode.COUNTRY_IRL, null,
                            new MapRefHandler(irelandTypeMap, CountryCodes.CountryCode.COUNTRY_IRL, null, null));
                case 111:
                    return parseWithPattern(trimmed, italyPattern, CountryCodes.CountryCode.COUNTRY_ITA, null,
                            new ItalyPlateParser(CountryCodes.CountryCode.COUNTRY_ITA));
                case 114:
                    return parseWithPattern(trimmed, jordanPattern, CountryCodes.CountryCode.COUNTRY_JOR, null,
                            new JorPlateParser(CountryCodes.CountryCode.COUNTRY_JOR));
                case 123:
                    return parseWithPattern(trimmed, kuwaitPattern, CountryCodes.CountryCode.COUNTRY_KWT, null,
                            new KuwaitPlateParser(CountryCodes.CountryCode.COUNTRY_KWT));
                case 125:
                    return parseWithPattern(trimmed, lebanonPattern, CountryCodes.CountryCode.COUNTRY_LBN, null,
                            new MapRefHandler(lebanonTypeMap, CountryCodes.CountryCode.COUNTRY_LBN, null, null));
                case 132:
                    return parseWithPattern(trimmed, lithuaniaPattern, CountryCodes.CountryCode.COUNTRY_LTU, null,
                            new LithuaniaRefHandler(CountryCodes.CountryCode.COUNTRY_LTU));
                case 133:
                    return parseWithPattern(trimmed, luxembourgPattern, CountryCodes.CountryCode.COUNTRY_LUX, null,
                            new LuxRefHandler(CountryCodes.CountryCode.COUNTRY_LUX));
                case 134:
                    return parseWithPattern(trimmed, latviaPattern, CountryCodes.CountryCode.COUNTRY_LVA, null,
                            new MapRefHandler(latviaTypeMap, CountryCodes.CountryCode.COUNTRY_LVA, null, null));
                case 137:
                    return parseWithPattern(trimmed, moroccoPattern, CountryCodes.CountryCode.COUNTRY_MAR, null,
                            new MapRefHandler(moroccoTypeMap, CountryCodes.CountryCode.COUNTRY_MAR, null, null));
                case 142:
                    return parseMexicanShields(trimmed, rctx);
                case 144:
                    return parseWithPattern(trimmed, macedoniaPattern, CountryCodes.CountryCode.COUNTRY_MKD, null,
                            new MapRefHandler(macedoniaTypeMap, CountryCodes.CountryCode.COUNTRY_MKD, null, TelriRex.PrilaRiaType.UNKNOWN));
                case 145:
                    return parseWithPattern(trimmed, maliPattern, CountryCodes.CountryCode.COUNTRY_MLI, null,
                            new MapRefHandler(maliTypeMap, CountryCodes.CountryCode.COUNTRY_MLI, null, null));
                case 146:
                    return parseWithPattern(trimmed, maltaPattern, CountryCodes.CountryCode.COUNTRY_MLT, null,
                            new MaltaRefParser(CountryCodes.CountryCode.COUNTRY_MLT));
                case 148:
                    return parseWithPattern(trimmed, montenegroPattern, CountryCodes.CountryCode.COUNTRY_MNE, null,
                            new MapRefHandler(montenegroTypeMap, CountryCodes.CountryCode.COUNTRY_MNE, null, null));
                case 152:
                    return parseWithPattern(trimmed, mauritaniaPattern, CountryCodes.CountryCode.COUNTRY_MRT, null,
                            new MapRefHandler(mauritaniaTypeMap, CountryCodes.CountryCode.COUNTRY_MRT, null, null));
                case 157:
                    return parseWithPattern(trimmed, malaysiaPattern, CountryCodes.CountryCode.COUNTRY_MYS, null,
                            new MysPlateParser(CountryCodes.CountryCode.COUNTRY_MYS));
                case 161:
                    return parseWithPattern(trimmed, nigerPattern, CountryCodes.CountryCode.COUNTRY_NER, null,
                            new MapRefHandler(nigerTypeMap, CountryCodes.CountryCode.COUNTRY_NER, null, null));
                case 163:
                    return parseNigerianShields(trimmed, rctx);
                case 166:
                    return parseWithPattern(trimmed, netherlandsPattern, CountryCodes.CountryCode.COUNTRY_NLD, null,
                            new MapRefHandler(netherlandsTypeMap, CountryCodes.CountryCode.COUNTRY_NLD, null, null));
                case 167:
                    return parseWithPattern(trimmed, norwayPattern, CountryCodes.CountryCode.COUNTRY_NOR, null,
                            new MapRefHandler(norwayTypeMap, CountryCodes.CountryCode.COUNTRY_NOR, null, TelriRex.PrilaRiaType.NOR_Dig));
                // This branch takes only "SH" or "state highway" refs, through stateHighwayPattern
                // and a shared handler instance.
                case 170:
                    return parseWithPattern(trimmed, stateHighwayPattern, CountryCodes.CountryCode.COUNTRY_NZL, null,
                            NewZealandRefHandler.instance);
                case 171:
                    return parseWithPattern(trimmed, omanPattern, CountryCodes.CountryCode.COUNTRY_OMN, null,
                            new OmanRefHandler(CountryCodes.CountryCode.COUNTRY_OMN));
                case 179:
                    return parseWithPattern(trimmed, polandPattern, CountryCodes.CountryCode.COUNTRY_POL, null,
                            new PolandRefParser(CountryCodes.CountryCode.COUNTRY_POL));
                case 182:
                    return parsePortugueseShields(trimmed, rctx);
                case 186:
                    return parseWithPattern(trimmed, qatarPattern, CountryCodes.CountryCode.COUNTRY_QAT, null,
                            new QatarRefHandler(CountryCodes.CountryCode.COUNTRY_QAT));
                case 188:
                    return parseWithPattern(trimmed, romaniaPattern, CountryCodes.CountryCode.COUNTRY_ROU, null,
                            new RomaniaRefHandler(CountryCodes.CountryCode.COUNTRY_ROU));
                case 189:
                    return parseWithPattern(trimmed, russiaPattern, CountryCodes.CountryCode.COUNTRY_RUS, null,
                            new RussiaRefHandler(CountryCodes.CountryCode.COUNTRY_RUS));
                case 191:
                    return parseWithPattern(trimmed, saudiPattern, CountryCodes.CountryCode.COUNTRY_SAU, null,
                            new SaudiRefHandler(CountryCodes.CountryCode.COUNTRY_SAU));
                case 193:
                    return parseWithPattern(trimmed, senegalPattern, CountryCodes.CountryCode.COUNTRY_SEN, null,
                            new MapRefHandler(senegalTypeMap, CountryCodes.CountryCode.COUNTRY_SEN, null, null));
                case 194:
                    return parseWithPattern(trimmed, singaporePattern, CountryCodes.CountryCode.COUNTRY_SGP, null,
                            new SingaporeRefHandler(CountryCodes.CountryCode.COUNTRY_SGP));
                case 204:
                    return parseWithPattern(trimmed, serbiaPattern, CountryCodes.CountryCode.COUNTRY_SRB, null,
                            new MapRefHandler(serbiaTypeMap, CountryCodes.CountryCode.COUNTRY_SRB, null, null));
                case 208:
                    return parseWithPattern(trimmed, slovakiaPattern, CountryCodes.CountryCode.COUNTRY_SVK, null,
                            new MapRefHandler(slovakiaTypeMap, CountryCodes.CountryCode.COUNTRY_SVK, null, TelriRex.PrilaRiaType.SVK_Dig2));
                case 209:
                    return parseWithPattern(trimmed, sloveniaPattern, CountryCodes.CountryCode.COUNTRY_SVN, null,
                            new MapRefHandler(sloveniaTypeMap, CountryCodes.CountryCode.COUNTRY_SVN, null, TelriRex.PrilaRiaType.SVN_Dig));
                case 210:
                    return parseWithPattern(trimmed, swedenPattern, CountryCodes.CountryCode.COUNTRY_SWE, null,
                            new MapRefHandler(swedenTypeMap, CountryCodes.CountryCode.COUNTRY_SWE, null, TelriRex.PrilaRiaType.SWE_Dig));
                case 217:
                    return parseWithPattern(trimmed, togoPattern, CountryCodes.CountryCode.COUNTRY_TGO, null,
                            new MapRefHandler(togoTypeMap, CountryCodes.CountryCode.COUNTRY_TGO, null, null));
                case 225:
                    return parseWithPattern(trimmed, tunisiaPattern, CountryCodes.CountryCode.COUNTRY_TUN, null,
                            new TunisiaRefParser(CountryCodes.CountryCode.COUNTRY_TUN));
                case 226:
                    return parseWithPattern(trimmed, turkeyPattern, CountryCodes.CountryCode.COUNTRY_TUR, null,
                            new MapRefHandler(turkeyTypeMap, CountryCodes.CountryCode.COUNTRY_TUR, null, TelriRex.PrilaRiaType.TUR_Dig));
                case 228:
                    return parseWithPattern(trimmed, taiwanPattern, CountryCodes.CountryCode.COUNTRY_TWN, null,
                            new TaiwanRefHandler(CountryCodes.CountryCode.COUNTRY_TWN));
                case 234:
                    return parseGeneralShields(trimmed, rctx, isUtah);
                case 245:
                    return parseWithPattern(trimmed, kosovoPattern, CountryCodes.CountryCode.COUNTRY_XKS, null,
                            new MapRefHandler(kosovoTypeMap, CountryCodes.CountryCode.COUNTRY_XKS, null, null));
                case 248:
                    return parseWithPattern(trimmed, zambiaPattern, CountryCodes.CountryCode.COUNTRY_ZMB, null,
                            new MapRefHandler(zambiaTypeMap, CountryCodes.CountryCode.COUNTRY_ZMB, null, null));
                default:
                    if (DebugFlags.LOG_INFO) {
                        String message = "country: " + cc + " without road shield parsing";
                    }
                    break;
            }
        } catch (RuntimeException e) {
            if (DebugFlags.LOG_ERROR) {
                String message = "failed to parse: " + trimmed + ", country: " + cc;
            }
        }
        return null;

    }

    /**
     * Shields decide whether there is a result at all: with none, null is returned even if text
     * parts exist, so text-only input gives no result. Only the first text part becomes the name
     * and later parts are dropped, so parts ["Main St", "Exit 5"] give the name "Main St".
     */
    public static RoadForm buildShieldResult(List<TelriRex> shields, ArrayList<String> parts, String fallback) {
        if (shields.isEmpty()) {
            return null;
        }
        String part;
        if (parts.isEmpty()) {
            part = "";
        } else {
            if (parts.size() > 1 && DebugFlags.LOG_DEBUG) {
                for (String s : parts) {
                }
            }
            // The first part is trimmed again, so leading or trailing blanks never reach
            // PrilaRiaInfo.
            part = parts.get(0).trim();
        }
        return new PrilaRiaInfo(part, shields);
    }

    /**
     * Uses otherRoutePattern and the shared AustraliaRefHandler instance. Unlike most loops here,
     * the match need not start at the ref's first character, and there is no duplicate check. A
     * ref the handler rejects is dropped entirely, as neither shield nor text.
     */
    public static RoadForm parseEuropeanRoads(String fullText) {
        Pattern pattern = otherRoutePattern;

        AustraliaRefHandler matcher = AustraliaRefHandler.instance;

        String[] refParts = fullText.split("/");

        ArrayList<TelriRex> shields = new ArrayList<>();
        ArrayList<String> parts = new ArrayList<>();
        for (String refPart : refParts) {
            Matcher m = pattern.matcher(refPart);
            if (m.find()) {
                String shieldRef = m.group(1);
                TelriRex shieldObj = matcher.parseMatch(m, shieldRef);

                if (shieldObj != null) {
                    shields.add(shieldObj);
                    //group holding the whole shield text for the matched alternative
                    int tollGid;
                    // This ordinal-to-group table has to agree with the types AustraliaRefHandler
                    // builds for each alternative, because group 2k holds the whole text of
                    // alternative k.
                    switch (shieldObj.type.ordinal()) {
                        case 268:
                            tollGid = 2;
                            break;
                        case 269:
                        case 270:
                        case 275:
                        case 276:
                        case 277:
                        case 278:
                            tollGid = 4;
                            break;
                        case 272:
                            tollGid = 6;
                            break;
                        case 274:
                            tollGid = 8;
                            break;
                        default:
                            tollGid = 10;
                            break;
                    }
                    String matched = m.group(tollGid);
                    int tollPfxLen = matched.length();

                    // Nothing is kept when the shield text is the whole ref.
                    if (tollPfxLen < refPart.length()) {
                        // When the shield starts the ref, the text after it is kept. When the
                        // shield sits later, only the text before it is kept, and anything after
                        // the shield is lost. In "Main Rd metroad 3", the shield text starts at 8,
                        // so "Main Rd " is passed on and trimmed to "Main Rd".
                        if (m.start(tollGid) == 0) {
                            String nonTollPart = refPart.substring(tollPfxLen);
                            addNonRdPart(nonTollPart, parts);
                        } else {
                            String nonTollPart = refPart.substring(0, m.start(tollGid));
                            addNonRdPart(nonTollPart, parts);
                        }
                    }
                }
            } else {
                // A ref with no match anywhere is kept as text unless it is only "RD".
                addNonRdPart(refPart, parts);
            }
        }

        return buildShieldResult(shields, parts, fullText);
    }

    /**
     * Called after a successful find, with the ref's group 1 text as the second argument.
     * Implementations may read any group of the matcher. Returning null means the matched text
     * gives no shield.
     */
    public interface ShieldMatchFunction {
        TelriRex parseMatch(Matcher m, String index);
    }

    /**
     * Prefix rules for refs inside spainBoundsS. The text is upper-cased with Locale.ENGLISH so
     * the result does not depend on the device locale, and the shields built carry that upper-case
     * text. The E, R and N helpers run first and the first non-null result wins. The charAt(1)
     * calls need a ref of at least two characters.
     */
    public static TelriRex parseSpanishShieldA(String part, boolean spainA3) {
        final CountryCodes.CountryCode ESP = CountryCodes.CountryCode.COUNTRY_ESP;
        String upperCase = part.toUpperCase(Locale.ENGLISH);
        TelriRex rs = parseEPrefixShield(upperCase);
        if (rs != null) {
            return rs;
        }

        rs = parseRPrefixShield(upperCase);
        if (rs != null) {
            return rs;
        }

        rs = parseNPrefixShield(upperCase);
        if (rs != null) {
            return rs;
        }

        switch (upperCase.charAt(0)) {
            case 'A':
                if (upperCase.charAt(1) == 'P') {
                    rs = new TelriRex(TelriRex.PrilaRiaType.ESP_1, upperCase, null, ESP, null);
                    break;
                }

                // An A followed by a letter other than P yields a shield only for AL, which is
                // ranged from index 2; any other A-letter pair gives null.
                if (upperCase.charAt(1) != '-' && !Character.isDigit(upperCase.charAt(1))) {
                    if (upperCase.charAt(1) == 'L') {
                        // The ranges are (0, ESP_4), (100, ESP_1/ESP_2) and (MAX, ESP_4). "AL-12"
                        // parses "-12", whose absolute value 12 falls under 100, giving ESP_1 with
                        // spainA3 or ESP_2 without. "AL-300" gives ESP_4. A non-numeric rest gives
                        // -1 and so ESP_4 from the first range.
                        rs = matchRange(upperCase, 2, spainA3, new ShieldRange(0, TelriRex.PrilaRiaType.ESP_4),
                                new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1, TelriRex.PrilaRiaType.ESP_2),
                                new ShieldRange(TelriRex.PrilaRiaType.ESP_4));
                    }
                    break;
                }

                // The number bands are: under 100 gives ESP_1, except 92 which gives ESP_5; under
                // 1000 gives ESP_3; under 10000 gives ESP_4; and 10000 or more leaves rs null. So
                // "A-7" is ESP_1 and "A-384" is ESP_3.
                try {
                    int number = Integer.parseInt(upperCase.substring(upperCase.charAt(1) == '-' ? 2 : 1));
                    if (number < 100) {
                        if (number == 92) {
                            rs = new TelriRex(TelriRex.PrilaRiaType.ESP_5, upperCase, null, ESP, null);
                        } else {
                            rs = new TelriRex(TelriRex.PrilaRiaType.ESP_1, upperCase, null, ESP, null);
                        }
                    } else if (number < 1000) {
                        rs = new TelriRex(TelriRex.PrilaRiaType.ESP_3, upperCase, null, ESP, null);
                    } else if (number < 10000) {
                        rs = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric rest yields a shield only for the A-92 family, so "A-92A" is
                    // ESP_5 while "A-7A" gives null.
                    if (upperCase.startsWith("A92") || upperCase.startsWith("A-92")) {
                        rs = new TelriRex(TelriRex.PrilaRiaType.ESP_5, upperCase, null, ESP, null);
                    }
                }
                break;
            // CA and CO use the same three ranges as AL. CH, CV and CP are always ESP_4, and other
            // C refs give null.
            case 'C': {
                char second = upperCase.charAt(1);
                if (second == 'A' || second == 'O') {
                    rs = matchRange(upperCase, 2, spainA3, new ShieldRange(0, TelriRex.PrilaRiaType.ESP_4),
                            new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1, TelriRex.PrilaRiaType.ESP_2),
                            new ShieldRange(TelriRex.PrilaRiaType.ESP_4));
                } else if (second == 'H' || second == 'V' || second == 'P') {
                    rs = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                }
                break;
            }
            // H followed by a letter gives ESP_4 only for HF, HU or HV. H followed by a dash or
            // digit is ranged from index 1, so "H-30" is ESP_1 or ESP_2 and "H-200" is ESP_4.
            case 'H': {
                char second = upperCase.charAt(1);
                if (second != '-' && !Character.isDigit(second)) {
                    if (second == 'F' || second == 'U' || second == 'V') {
                        rs = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                    }
                } else {
                    rs = matchRange(upperCase, 1, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1, TelriRex.PrilaRiaType.ESP_2),
                            new ShieldRange(TelriRex.PrilaRiaType.ESP_4));
                }
                break;
            }
            case 'J': {
                char second = upperCase.charAt(1);
                if (second != '-' && !Character.isDigit(second)) {
                    if (second == 'A' || second == 'F' || second == 'H' || second == 'M'
                            || second == 'P' || second == 'V') {
                        rs = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                    }
                } else {
                    rs = matchRange(upperCase, 1, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1, TelriRex.PrilaRiaType.ESP_2),
                            new ShieldRange(TelriRex.PrilaRiaType.ESP_4));
                }
                break;
            }
            // MA here and SE below both split at 100 into ESP_1 or ESP_2, with an ESP_4 catch-all;
            // GR is always ESP_4.
            case 'M':
                if (upperCase.charAt(1) == 'A') {
                    rs = matchRange(upperCase, 2, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1, TelriRex.PrilaRiaType.ESP_2),
                            new ShieldRange(TelriRex.PrilaRiaType.ESP_4));
                }
                break;
            case 'S':
                if (upperCase.charAt(1) == 'E') {
                    rs = matchRange(upperCase, 2, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1, TelriRex.PrilaRiaType.ESP_2),
                            new ShieldRange(TelriRex.PrilaRiaType.ESP_4));
                }
                break;
            case 'G':
                if (upperCase.charAt(1) == 'R') {
                    rs = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                }
                break;
        }

        return rs;
    }

    /**
     * Uses tcOrStatePattern with a CanadaRefParser built for this context. A ref matched at its
     * start that yields a shield is merged by type and text. A ref that matches but yields no
     * shield is dropped entirely, while a ref that does not match goes to parseRoadPart with the
     * context's region.
     */
    public static RoadForm parseRouteNumbers(String fullText, RouteStatus contx) {
        Pattern pattern = tcOrStatePattern;
        CanadaRefParser matcher = new CanadaRefParser(contx);

        String[] refParts = fullText.split("/");
        ArrayList<String> parts = new ArrayList<>();
        ArrayList<TelriRex> shields = new ArrayList<>();

        for (String refPart : refParts) {
            Matcher m = pattern.matcher(refPart);
            // start(1) == 0 keeps a TC or code that appears later in the ref, as in "Main St
            // ON-17", out of the shield path; such refs go to parseRoadPart instead.
            if (m.find() && m.start(1) == 0) {
                String shieldRef = m.group(1);
                TelriRex shieldObj = matcher.parseMatch(m, shieldRef);
                if (shieldObj != null) {
                    // typeOnly matching ignores direction, so a later ref with the same type and
                    // text either supplies a direction the earlier shield lacked or is dropped.
                    ListIterator<TelriRex> iShield = findMatchingShield(shieldObj, shields, true);
                    if (iShield != null) {
                        replaceShield(shieldObj, iShield);
                    } else {
                        shields.add(shieldObj);
                    }

                    //the Trans-Canada alternative uses groups 2-4, the province code alternative groups 5-7
                    if (shieldObj.type.ordinal() != 229) {
                        // The rest of the ref starts after the direction (group 7) if there is
                        // one, otherwise after the number (group 6), so "ON-17 W Hwy" keeps "Hwy".
                        int tollLength = m.group(5).length();
                        if (tollLength < refPart.length()) {
                            int tollPfxLen;
                            if (m.group(7) != null) {
                                tollPfxLen = m.end(7);
                            } else if (m.group(6) != null) {
                                tollPfxLen = m.end(6);
                            } else {
                                tollPfxLen = refPart.length();
                            }

                            if (tollPfxLen < refPart.length()) {
                                String nonTollPart = refPart.substring(tollPfxLen);
                                addNonRdPart(nonTollPart, parts);
                            }
                        }
                    } else {
                        // The same cut for the TC alternative, using groups 4 and 3; a bare "TC"
                        // has neither, so no text is kept.
                        int tollLength = m.group(2).length();
                        if (tollLength < refPart.length()) {
                            int tollPfxLen;
                            if (m.group(4) != null) {
                                tollPfxLen = m.end(4);
                            } else if (m.group(3) != null) {
                                tollPfxLen = m.end(3);
                            } else {
                                tollPfxLen = refPart.length();
                            }

                            if (tollPfxLen < refPart.length()) {
                                String nonTollPart = refPart.substring(tollPfxLen);
                                addNonRdPart(nonTollPart, parts);
                            }
                        }
                    }

                }
            } else {
                // The region from getRouteStatus decides how parseRoadPart treats bare tokens and
                // named prefixes.
                parseRoadPart(refPart, parts, contx.getRouteStatus(), shields);
            }
        }
        return buildShieldResult(shields, parts, fullText);
    }

    /**
     * Prefix rules for spainBoundsR, with the same helper order as parseSpanishShieldA but
     * different letter cases. "A-4" or "A4" is ESP_1 under 100 and ESP_4 from 100; AB is ESP_4 and
     * AP is ESP_1.
     */
    public static TelriRex parseSpanishShieldB(String part, boolean spainA3) {
        final CountryCodes.CountryCode ESP = CountryCodes.CountryCode.COUNTRY_ESP;
        String upperCase = part.toUpperCase(Locale.ENGLISH);
        TelriRex rs = parseEPrefixShield(upperCase);
        if (rs != null) {
            return rs;
        }

        rs = parseRPrefixShield(upperCase);
        if (rs != null) {
            return rs;
        }

        rs = parseNPrefixShield(upperCase);
        if (rs != null) {
            return rs;
        }

        switch (upperCase.charAt(0)) {
            case 'A':
                if (upperCase.charAt(1) == 'P') {
                    rs = new TelriRex(TelriRex.PrilaRiaType.ESP_1, upperCase, null, ESP, null);
                    break;
                }

                if (upperCase.charAt(1) == '-' || Character.isDigit(upperCase.charAt(1))) {
                    rs = matchRange(upperCase, 1, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1),
                            new ShieldRange(TelriRex.PrilaRiaType.ESP_4));
                    break;
                }
                if (upperCase.charAt(1) == 'B') {
                    rs = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                    break;
                }
                break;
            case 'C':
                if (upperCase.charAt(1) == 'M') {
                    // The CM bands are: under 100 gives ESP_1 or ESP_2 by spainA3, under 1000
                    // ESP_5, under 10000 ESP_3, and null from 10000. So "CM-412" gives ESP_5 and
                    // "CM-4010" gives ESP_3.
                    rs = matchRange(upperCase, 2, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1, TelriRex.PrilaRiaType.ESP_2),
                            new ShieldRange(1000, TelriRex.PrilaRiaType.ESP_5), new ShieldRange(10000, TelriRex.PrilaRiaType.ESP_3));
                    break;
                } else if (upperCase.charAt(1) == 'U' || upperCase.charAt(1) == 'R' || upperCase.charAt(1) == 'V') {
                    rs = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                }

                break;
            case 'G':
                if (upperCase.charAt(1) == 'U') {
                    rs = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                }
                break;
            // L followed by a dash or digit is always ESP_4; G gives a shield only for GU, and T
            // only for TO.
            case 'L':
                if (upperCase.charAt(1) == '-' || Character.isDigit(upperCase.charAt(1))) {
                    rs = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                }
                break;
            case 'T':
                if (upperCase.charAt(1) == 'O') {
                    rs = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                }
                break;
        }

        return rs;
    }

    /**
     * Prefix rules for spainBoundsP. Here the R helper runs before the E helper, then N.
     */
    public static TelriRex parseSpanishShieldC(String part, boolean spainA3) {
        final CountryCodes.CountryCode ESP = CountryCodes.CountryCode.COUNTRY_ESP;
        String upperCase = part.toUpperCase(Locale.ENGLISH);
        TelriRex rs = parseRPrefixShield(upperCase);
        if (rs != null) {
            return rs;
        }

        rs = parseEPrefixShield(upperCase);
        if (rs != null) {
            return rs;
        }

        rs = parseNPrefixShield(upperCase);
        if (rs != null) {
            return rs;
        }

        switch (upperCase.charAt(0)) {
            case 'A':
                if (upperCase.charAt(1) == 'P') {
                    rs = new TelriRex(TelriRex.PrilaRiaType.ESP_1, upperCase, null, ESP, null);
                    break;
                } else if (upperCase.charAt(1) == '-' || Character.isDigit(upperCase.charAt(1)) && spainA3)
                    rs = new TelriRex(TelriRex.PrilaRiaType.ESP_1, upperCase, null, ESP, null);
                break;

            case 'C':
                if (upperCase.charAt(1) == 'V') {
                    // CV under 100 is ESP_5 in both modes and anything else ESP_4. V followed by a
                    // dash or digit is ESP_1 under 100 and ESP_4 from 100.
                    rs = matchRange(upperCase, 2, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_5),
                            new ShieldRange(TelriRex.PrilaRiaType.ESP_4));
                }
                break;

            case 'V':
                if (upperCase.charAt(1) == '-' || Character.isDigit(upperCase.charAt(1))) {
                    rs = matchRange(upperCase, 1, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1),
                            new ShieldRange(TelriRex.PrilaRiaType.ESP_4));
                }
                break;
        }

        return rs;
    }

    /**
     * Prefix rules for spainBoundsQ. Unlike the other three sets, it skips parseEPrefixShield and
     * handles E refs itself.
     */
    public static TelriRex parseSpanishShieldD(String part, boolean spainA3) {
        final CountryCodes.CountryCode ESP = CountryCodes.CountryCode.COUNTRY_ESP;
        String upperCase = part.toUpperCase(Locale.ENGLISH);
        TelriRex rs = parseRPrefixShield(upperCase);
        if (rs != null) {
            return rs;
        }

        rs = parseNPrefixShield(upperCase);
        if (rs != null) {
            return rs;
        }

        switch (upperCase.charAt(0)) {
            case 'E':
                if (upperCase.charAt(1) == '-') {
                    try {
                        // Only dashed E refs count: a number of 15 after the dash gives ESP_3 and
                        // any other number gives ESP_4, so "E-15" is ESP_3 and "E-901" is ESP_4. A
                        // non-numeric rest leaves rs null, and "E15" gets no shield here.
                        rs = Integer.parseInt(upperCase.substring(upperCase.charAt(2) == '-' ? 3 : 2)) == 15
                                ? new TelriRex(TelriRex.PrilaRiaType.ESP_3, upperCase, null, ESP, null)
                                : new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                    } catch (NumberFormatException ignored) {
                    }
                }
                break;
            case 'M':
                // MU has no catch-all: a non-numeric rest gives ESP_4, a number under 100 gives
                // ESP_1 or ESP_2, and 100 or more gives null.
                if (upperCase.charAt(1) == 'U') {
                    rs = matchRange(upperCase, 2, spainA3, new ShieldRange(0, TelriRex.PrilaRiaType.ESP_4),
                            new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1, TelriRex.PrilaRiaType.ESP_2));
                }
                break;
            case 'A':
                if (upperCase.charAt(1) == 'P') {
                    rs = new TelriRex(TelriRex.PrilaRiaType.ESP_1, upperCase, null, ESP, null);
                    break;
                }

                // An A followed by a letter, or by a digit without spainA3, is ESP_4, so "AB1" is
                // ESP_4 and, outside autopista text, so is "A7". "A-7", and "A7" with spainA3, go
                // to the range, which gives ESP_1 under 100 and null from 100.
                if (upperCase.charAt(1) != '-' && (!Character.isDigit(upperCase.charAt(1)) || !spainA3)) {
                    rs = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                    break;
                }
                rs = matchRange(upperCase, 1, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1));
                break;
            // B, C and F give ESP_4 only when a dash follows the letter.
            case 'B':
            case 'C':
            case 'F':
                if (upperCase.charAt(1) == '-') {
                    rs = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                }
                break;
        }

        return rs;
    }

    /**
     * Runs the German pattern with a GermanyShieldMatcher for this context, then filters the
     * shields by type ordinal; the ordinals depend on PrilaRiaType's declaration order.
     */
    public static RoadForm parseGermanShields(String fullText, RouteStatus rctx) {
        RoadForm result = parseWithPattern(fullText, germanyPattern, CountryCodes.CountryCode.COUNTRY_DEU, null,
                new GermanyShieldMatcher(rctx));
        // The cast holds because parseWithPattern only ever returns null or a PrilaRiaInfo.
        if (result != null) {
            ArrayList<TelriRex> removed = new ArrayList<>();
            PrilaRiaInfo info = (PrilaRiaInfo) result;
            for (TelriRex shield : info.getShields()) {
                // Ordinal 0 shields are always dropped. The list size is read before removeAll, so
                // two ordinal-36 shields on their own are both removed.
                int ordinal = shield.type.ordinal();
                if (ordinal == 0) {
                    removed.add(shield);
                } else if (ordinal == 36 && info.getShields().size() != 1) {
                    removed.add(shield);
                }
            }
            info.getShields().removeAll(removed);
            // The fallback runs only when every shield was filtered out and there is no name text.
            // DEU_E shields among the removed ones are put back. If there are none, the first
            // removed shield's text becomes the name and the result has no shields.
            if (info.getShields().isEmpty() && !removed.isEmpty() && "".equals(info.familiarName)) {
                //keep E roads when nothing else is left
                for (TelriRex shield : removed) {
                    if (TelriRex.PrilaRiaType.DEU_E.equals(shield.type)) {
                        info.getShields().add(shield);
                    }
                }
                if (info.getShields().isEmpty()) {
                    info.familiarName = removed.get(0).text;
                }
            }
        }
        return result;
    }

    /**
     * The boxes are tested in the order U, V, W, and the first one containing the context picks
     * the pattern and handler. Outside all three, the per-ref prefix rules of parseSpanishGroups
     * decide.
     */
    public static RoadForm parseSpanishRegional(String fullText, RouteStatus rctx) {
        if (spainBoundsU.contains(rctx)) {
            return parseWithPattern(fullText, spainPattern, CountryCodes.CountryCode.COUNTRY_ESP, null, new SpainCodeRefHandler(CountryCodes.CountryCode.COUNTRY_ESP));
        } else if (spainBoundsV.contains(rctx)) {
            return parseWithPattern(fullText, spainRegionalPattern, CountryCodes.CountryCode.COUNTRY_ESP, null, new SpainRefHandler(CountryCodes.CountryCode.COUNTRY_ESP));
        } else if (spainBoundsW.contains(rctx)) {
            return parseWithPattern(fullText, mlPattern, CountryCodes.CountryCode.COUNTRY_ESP, null,
                    new FixedTypeRefHandler(TelriRex.PrilaRiaType.ESP_4, CountryCodes.CountryCode.COUNTRY_ESP, null));
        } else {
            return parseSpanishGroups(fullText, rctx);
        }
    }

    /**
     * Uses mexicoPattern with a MexicoRefParser for this context. Each ref matched at its start
     * adds the parser's result with no duplicate check. Refs that do not match go to parseRoadPart
     * with the context's region.
     */
    public static RoadForm parseMexicanShields(String fullText, RouteStatus rctx) {
        Pattern pattern = mexicoPattern;
        MexicoRefParser matcher = new MexicoRefParser(rctx);

        String[] refParts = fullText.split("/");
        ArrayList<String> parts = new ArrayList<>();
        ArrayList<TelriRex> shields = new ArrayList<>();

        for (String refPart : refParts) {
            Matcher m = pattern.matcher(refPart);
            if (m.find() && m.start(1) == 0) {
                String shieldRef = m.group(1);
                TelriRex shieldObj = matcher.parseMatch(m, shieldRef);
                shields.add(shieldObj);
                int pfxLen;
                // These type ordinals follow PrilaRiaType declaration order. 264, 265 and 267
                // keep the text after the shield. 266 is the named-avenue alternative, which
                // replaces all text parts collected so far with the avenue name.
                switch (shieldObj.type.ordinal()) {
                    case 264:
                    case 265:
                    case 267:
                        pfxLen = m.group(1).length();
                        if (pfxLen < refPart.length()) {
                            String nonRdPart = refPart.substring(pfxLen);
                            addNonRdPart(nonRdPart, parts);
                        }
                        break;
                    case 266:
                        // Text parts from earlier refs are discarded, so the avenue name becomes
                        // the first part and thus the name; text from later refs is appended after
                        // it.
                        parts.clear();
                        addNonRdPart("Eje Central L\u00e1zaro C\u00e1rdenas", parts);
                        break;
                    default:
                        break;
                }
            } else {
                parseRoadPart(refPart, parts, rctx.getRouteStatus(), shields);
            }
        }
        return buildShieldResult(shields, parts, fullText);
    }

    /**
     * config is used only as the region of the fallback UNKNOWN shields. For each ref the pattern
     * must match at the ref's first character; the matched length is the shield, and the trimmed
     * rest, if not empty, is text. "A1 Nord/xyz", with a pattern that matches "A1", gives shields
     * A1 and UNKNOWN "xyz" plus the text "Nord".
     */
    public static RoadForm parseWithPattern(String fullText, Pattern pattern, CountryCodes.CountryCode cc,
                                             StateCodes.StateCode config, ShieldMatchFunction matchFunction) {
        // String.split drops trailing empty strings, so "A1/B2/" gives two refs. "A1//B2",
        // however, yields an empty middle ref, which becomes an UNKNOWN shield with empty text
        // when the pattern does not match it.
        String[] refParts = fullText.split("/");
        ArrayList<TelriRex> shields = new ArrayList<>();
        ArrayList<String> parts = new ArrayList<>();

        int processed = 0;
        for (String refPart : refParts) {
            Matcher m = pattern.matcher(refPart);
            if (m.find() && m.start(1) == 0) {
                String shieldRef = m.group(1);

                // Because the match starts at 0, m.end() is the number of characters the shield
                // consumed, including any trailing blank the pattern takes.
                int inc = m.end();
                processed += inc;

                // A null from the handler still consumes the matched text, so only the rest of the
                // ref can become text.
                TelriRex shieldObj = matchFunction.parseMatch(m, shieldRef);
                if (shieldObj != null) {
                    shields.add(shieldObj);
                }
            } else {
                if (refParts.length > 1) {
                    //fall back to unknown when we have multiple refs, so we don't miss data
                    TelriRex shieldObj = new TelriRex(TelriRex.PrilaRiaType.UNKNOWN, refPart, null, cc, config);
                    shields.add(shieldObj);
                    processed += refPart.length();
                }
            }

            // processed is reset for each ref, so this compares within the current ref. A single
            // unmatched ref falls through with processed at 0, and the whole trimmed ref becomes
            // text.
            if (processed != refPart.length()) {
                String nonRdPart = refPart.substring(processed).trim();
                if (!nonRdPart.isEmpty()) {
                    parts.add(nonRdPart);
                }
            }
            processed = 0;
        }
        return buildShieldResult(shields, parts, fullText);
    }

    /**
     * Each ref must match spainGeneralPattern from its first character. Group 1 is then tried
     * against the prefix rules of each box in the order C, D, E, F, G, H, I, J/K/L, M, O, N, P, Q,
     * R and S. The first box that both contains the context and yields a shield ends the search
     * for that ref. A matched ref that no rule types becomes an UNKNOWN shield, and only the last
     * ref's leftover becomes the name.
     */
    public static RoadForm parseSpanishGroups(String fullText, RouteStatus contx) {

        String[] refParts = fullText.split("/");
        ArrayList<TelriRex> shields = new ArrayList<>();

        // spainA3 is decided once for the whole text, so an Autopista or Autovía word in any ref
        // makes matchRange use primaryType for every ref.
        Matcher autopistaCheck = autopistaPattern.matcher(fullText);
        boolean spainA3 = autopistaCheck.find();

        int processed = 0;
        int refStart = 0;
        for (String refPart : refParts) {
            // processed starts each ref at that ref's offset in fullText.
            processed = refStart;
            // The +1 steps over the "/" that split removed.
            refStart += refPart.length() + 1;
            Matcher m = spainGeneralPattern.matcher(refPart);
            TelriRex shieldObj;
            CountryCodes.CountryCode ESP = CountryCodes.CountryCode.COUNTRY_ESP;
            // Group 1 excludes the trailing blank-or-end group, so m.end() can be one character
            // past the end of group 1.
            if (m.find() && m.start(1) == 0) {
                String shieldRef = m.group(1);

                int inc = m.end();
                // processed is an offset into fullText here, unlike in parseWithPattern, because
                // it is used at the end.
                processed += inc;

                // The rules inside a box upper-case the ref and store that upper-case text, while
                // the UNKNOWN fallback keeps the original case. In box C the helpers run in the
                // order E, A, N, R, followed by the B, C, G, L and T cases by first letter.
                if (spainBoundsC.contains(contx)) {
                    String upperCase = shieldRef.toUpperCase(Locale.ENGLISH);
                    shieldObj = parseEPrefixShield(upperCase);
                    if (shieldObj == null) {

                        shieldObj = parseAPrefixShield(upperCase);
                        if (shieldObj == null) {
                            shieldObj = parseNPrefixShield(upperCase);
                            if (shieldObj == null) {
                                shieldObj = parseRPrefixShield(upperCase);
                                if (shieldObj == null) {
                                    // B followed by P or V is ESP_4. Other B refs are ESP_1 or
                                    // ESP_2 under 100, so "B-23" gives ESP_2 without spainA3, and
                                    // ESP_4 from 100. C refs split the same way but give ESP_3
                                    // from 100.
                                    switch (upperCase.charAt(0)) {
                                        case 'B':
                                            char second = upperCase.charAt(1);
                                            if (second == 'P' || second == 'V') {
                                                shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                                            } else {
                                                shieldObj = matchRange(upperCase, 1, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1, TelriRex.PrilaRiaType.ESP_2),
                                                        new ShieldRange(TelriRex.PrilaRiaType.ESP_4));
                                            }
                                            break;
                                        case 'C':
                                            shieldObj = matchRange(upperCase, 1, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1, TelriRex.PrilaRiaType.ESP_2),
                                                    new ShieldRange(TelriRex.PrilaRiaType.ESP_3));
                                            break;
                                        case 'G':
                                            char gGred = upperCase.charAt(1);
                                            if (gGred == 'I') {
                                                shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                                            }
                                            break;
                                        // LL gives ESP_1 or ESP_2 by spainA3; every other L ref is
                                        // ESP_4.
                                        case 'L':
                                            if (upperCase.charAt(1) == 'L') {
                                                if (spainA3) {
                                                    shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_1, upperCase, null, ESP, null);
                                                } else {
                                                    shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_2, upperCase, null, ESP, null);
                                                }
                                            } else {
                                                shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                                            }
                                            break;
                                        // A T followed by a letter gets no shield here and falls
                                        // through to the later boxes.
                                        case 'T':
                                            if (upperCase.charAt(1) == '-' || Character.isDigit(upperCase.charAt(1))) {
                                                shieldObj = matchRange(upperCase, 1, spainA3, new ShieldRange(0, TelriRex.PrilaRiaType.ESP_4), new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1, TelriRex.PrilaRiaType.ESP_2),
                                                        new ShieldRange(TelriRex.PrilaRiaType.ESP_4));
                                                break;
                                            }
                                    }
                                }
                            }
                        }
                    }
                    // continue moves on to the next ref, with processed already advanced. A null
                    // result falls through to the next box test, whose box may also contain the
                    // context.
                    if (shieldObj != null) {
                        shields.add(shieldObj);
                        continue;
                    }
                }
                if (spainBoundsD.contains(contx)) {
                    String upperCase = shieldRef.toUpperCase(Locale.ENGLISH);
                    shieldObj = parseEPrefixShield(upperCase);
                    if (shieldObj == null) {
                        shieldObj = parseRPrefixShield(upperCase);
                        if (shieldObj == null) {
                            shieldObj = parseNPrefixShield(upperCase);
                            if (shieldObj == null)
                                switch (upperCase.charAt(0)) {
                                    case 'A':
                                        if (upperCase.charAt(1) == 'P') {
                                            shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_1, upperCase, null, ESP, null);
                                        } else if (upperCase.charAt(1) == 'S') {
                                            if ((upperCase.charAt(2) == '-' && upperCase.charAt(3) == 'I') || upperCase.charAt(2) == 'I') {
                                                if (spainA3) {
                                                    shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_1, upperCase, null, ESP, null);
                                                } else {
                                                    shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_2, upperCase, null, ESP, null);
                                                }
                                            } else {
                                                shieldObj = matchRange(upperCase, 2, spainA3, new ShieldRange(200, TelriRex.PrilaRiaType.ESP_5), new ShieldRange(300, TelriRex.PrilaRiaType.ESP_3),
                                                        new ShieldRange(400, TelriRex.PrilaRiaType.ESP_4), new ShieldRange(TelriRex.PrilaRiaType.ESP_5));
                                            }
                                        } else if (upperCase.charAt(1) == '-' || Character.isDigit(upperCase.charAt(1))) {
                                            // A followed by a dash or digit yields ESP_1 only
                                            // under 100. "A-200" gives null here and goes on to
                                            // the later boxes.
                                            shieldObj = matchRange(upperCase, 1, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1));
                                            break;
                                        }
                                        break;
                                    case 'C':
                                        char second = upperCase.charAt(1);
                                        if (second == 'E' || second == 'P' || second == 'L') {
                                            shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                                        }
                                        break;
                                    case 'G':
                                        if (upperCase.charAt(1) == 'I' || upperCase.charAt(1) == 'O') {
                                            shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                                        }
                                        break;
                                    case 'S':
                                        if (upperCase.charAt(1) == 'I') {
                                            shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                                        }
                                        break;
                                    case 'L':
                                        if (upperCase.charAt(1) == 'L') {
                                            shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                                        }
                                        break;
                                }
                        }
                    }
                    if (shieldObj != null) {
                        shields.add(shieldObj);
                        continue;
                    }
                }

                // Box E adds parseAPrefixShield after the E helper. The CA bands are under 200
                // ESP_5, under 300 ESP_3, under 1000 ESP_4 and null beyond. "C-1" or "C1" is
                // ESP_3.
                if (spainBoundsE.contains(contx)) {
                    String upperCase = shieldRef.toUpperCase(Locale.ENGLISH);
                    shieldObj = parseEPrefixShield(upperCase);
                    if (shieldObj == null) {
                        shieldObj = parseAPrefixShield(upperCase);
                        if (shieldObj == null) {
                            shieldObj = parseRPrefixShield(upperCase);
                            if (shieldObj == null) {
                                shieldObj = parseNPrefixShield(upperCase);
                                if (shieldObj == null)
                                    switch (upperCase.charAt(0)) {
                                        case 'C':
                                            char second = upperCase.charAt(1);
                                            if (second == 'A') {
                                                shieldObj = matchRange(upperCase, 2, spainA3, new ShieldRange(200, TelriRex.PrilaRiaType.ESP_5), new ShieldRange(300, TelriRex.PrilaRiaType.ESP_3),
                                                        new ShieldRange(1000, TelriRex.PrilaRiaType.ESP_4));
                                            } else if (second == 'M') {
                                                shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                                            } else if (Character.isDigit(second)) {
                                                shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_3, upperCase, null, ESP, null);
                                            } else if (second == '-') {
                                                shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_3, upperCase, null, ESP, null);
                                            }
                                            break;
                                        case 'S':
                                            // S followed by a dash or digit is ESP_1 under 100 and
                                            // ESP_4 from 100; SP and SV are ESP_4.
                                            if (upperCase.charAt(1) == '-' || Character.isDigit(upperCase.charAt(1))) {
                                                shieldObj = matchRange(upperCase, 1, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1), new ShieldRange(TelriRex.PrilaRiaType.ESP_4));
                                            } else if (upperCase.charAt(1) == 'P' || upperCase.charAt(1) == 'V') {
                                                shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                                            }
                                            break;
                                    }
                            }
                        }
                    }
                    if (shieldObj != null) {
                        shields.add(shieldObj);
                        continue;
                    }
                }
                // Box F puts the R helper first. A followed by a dash or digit uses the bands
                // under 100 ESP_1, under 2000 ESP_5, under 3000 ESP_3, under 4000 ESP_4 and under
                // 5000 ESP_7, and null from 5000, so "A-2620" is ESP_3.
                if (spainBoundsF.contains(contx)) {
                    String upperCase = shieldRef.toUpperCase(Locale.ENGLISH);
                    shieldObj = parseRPrefixShield(upperCase);
                    if (shieldObj == null) {
                        shieldObj = parseEPrefixShield(upperCase);
                        if (shieldObj == null) {
                            shieldObj = parseNPrefixShield(upperCase);
                            if (shieldObj == null)
                                switch (upperCase.charAt(0)) {
                                    case 'A':
                                        if (upperCase.charAt(1) == 'P') {
                                            shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_1, upperCase, null, ESP, null);
                                        } else if (upperCase.charAt(1) == '-' || Character.isDigit(upperCase.charAt(1))) {
                                            shieldObj = matchRange(upperCase, 1, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1), new ShieldRange(2000, TelriRex.PrilaRiaType.ESP_5),
                                                    new ShieldRange(3000, TelriRex.PrilaRiaType.ESP_3), new ShieldRange(4000, TelriRex.PrilaRiaType.ESP_4),
                                                    new ShieldRange(5000, TelriRex.PrilaRiaType.ESP_7));
                                        }
                                        break;
                                    case 'G':
                                        if (upperCase.charAt(1) != 'I') {
                                            break;
                                        }
                                        // This parseInt is not guarded. A non-numeric rest such as
                                        // "GI-1A" throws NumberFormatException out of the method,
                                        // and when the call comes through parseCountryShields the
                                        // whole text then yields null.
                                        String numberPart = upperCase.substring(upperCase.charAt(2) == '-' ? 3 : 2);
                                        int number = Integer.parseInt(numberPart);
                                        if (number < 2000) {
                                            shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_5, upperCase, null, ESP, null);
                                        } else if (number < 3000) {
                                            shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_3, upperCase, null, ESP, null);
                                        } else if (number < 4000) {
                                            // Below 2000 gives ESP_5 and below 3000 ESP_3. From
                                            // 3000 to 3999, a multiple of ten is ESP_4 and any
                                            // other number ESP_7, so "GI-3620" is ESP_4 and
                                            // "GI-3621" is ESP_7. 4000 or more gives null.
                                            if (number % 10 == 0) {
                                                shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                                            } else {
                                                shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_7, upperCase, null, ESP, null);
                                            }
                                        }
                                        break;
                                    case 'B':
                                        if (upperCase.charAt(1) != 'I') {
                                            break;
                                        }
                                        // The BI bands are under 700 ESP_5, under 800 ESP_6, and
                                        // ESP_4 beyond, in both modes. A non-numeric rest gives -1
                                        // and so ESP_5.
                                        shieldObj = matchRange(upperCase, 2, spainA3, new ShieldRange(700, TelriRex.PrilaRiaType.ESP_5), new ShieldRange(800, TelriRex.PrilaRiaType.ESP_6),
                                                new ShieldRange(3000, TelriRex.PrilaRiaType.ESP_4), new ShieldRange(TelriRex.PrilaRiaType.ESP_4));
                                        break;
                                }
                        }
                    }
                    if (shieldObj != null) {
                        shields.add(shieldObj);
                        continue;
                    }
                }
                // In box G, LO is ESP_1 or ESP_2 by spainA3. LR uses the bands under 200 ESP_5,
                // under 300 ESP_3, under 600 ESP_4, and null from 600.
                if (spainBoundsG.contains(contx)) {
                    String upperCase = shieldRef.toUpperCase(Locale.ENGLISH);
                    shieldObj = parseEPrefixShield(upperCase);
                    if (shieldObj == null) {
                        shieldObj = parseAPrefixShield(upperCase);
                        if (shieldObj == null) {
                            shieldObj = parseRPrefixShield(upperCase);
                            if (shieldObj == null) {
                                shieldObj = parseNPrefixShield(upperCase);
                                if (shieldObj == null)
                                    switch (upperCase.charAt(0)) {
                                        case 'L':
                                            if (upperCase.charAt(1) == 'O') {
                                                if (spainA3) {
                                                    shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_1, upperCase, null, ESP, null);
                                                } else {
                                                    shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_2, upperCase, null, ESP, null);
                                                }
                                            } else if (upperCase.charAt(1) == 'R') {
                                                shieldObj = matchRange(upperCase, 2, spainA3, new ShieldRange(200, TelriRex.PrilaRiaType.ESP_5), new ShieldRange(300, TelriRex.PrilaRiaType.ESP_3),
                                                        new ShieldRange(600, TelriRex.PrilaRiaType.ESP_4));
                                            }
                                            break;
                                    }
                            }
                        }
                    }
                    if (shieldObj != null) {
                        shields.add(shieldObj);
                        continue;
                    }
                }
                // In box H, NA is ESP_2 under 100 in both modes, ESP_5 under 1000 and ESP_4 under
                // 10000. PA followed by a dash or digit is ESP_1.
                if (spainBoundsH.contains(contx)) {
                    String upperCase = shieldRef.toUpperCase(Locale.ENGLISH);
                    shieldObj = parseEPrefixShield(upperCase);
                    if (shieldObj == null) {
                        shieldObj = parseAPrefixShield(upperCase);
                        if (shieldObj == null) {
                            shieldObj = parseRPrefixShield(upperCase);
                            if (shieldObj == null) {
                                shieldObj = parseNPrefixShield(upperCase);
                                if (shieldObj == null)
                                    switch (upperCase.charAt(0)) {
                                        case 'N':
                                            if (upperCase.charAt(1) == 'A') {
                                                shieldObj = matchRange(upperCase, 2, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_2), new ShieldRange(1000, TelriRex.PrilaRiaType.ESP_5),
                                                        new ShieldRange(10000, TelriRex.PrilaRiaType.ESP_4));
                                            }
                                            break;
                                        case 'P':
                                            if (upperCase.charAt(1) == 'A' && (upperCase.charAt(2) == '-' || Character.isDigit(upperCase.charAt(2)))) {
                                                shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_1, upperCase, null, ESP, null);
                                            }
                                            break;
                                    }
                            }
                        }
                    }
                    if (shieldObj != null) {
                        shields.add(shieldObj);
                        continue;
                    }
                }

                if (spainBoundsI.contains(contx)) {
                    String upperCase = shieldRef.toUpperCase(Locale.ENGLISH);
                    shieldObj = parseRPrefixShield(upperCase);
                    if (shieldObj == null) {
                        shieldObj = parseEPrefixShield(upperCase);
                        if (shieldObj == null) {
                            shieldObj = parseNPrefixShield(upperCase);
                            if (shieldObj == null)
                                switch (upperCase.charAt(0)) {
                                    case 'C':
                                        char second = upperCase.charAt(1);
                                        if (second == 'R') {
                                            if (spainA3) {
                                                shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_1, upperCase, null, ESP, null);
                                            } else {
                                                shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_2, upperCase, null, ESP, null);
                                            }
                                        } else if (second == 'G') {
                                            shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_3, upperCase, null, ESP, null);
                                        } else if (second == '-' || Character.isDigit(second)) {
                                            shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_3, upperCase, null, ESP, null);
                                        }
                                        break;
                                    case 'P':
                                        if (upperCase.charAt(1) == 'O') {
                                            shieldObj = matchRange(upperCase, 2, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1, TelriRex.PrilaRiaType.ESP_2));
                                        }
                                        break;
                                    case 'V':
                                        if (upperCase.charAt(1) == 'G') {
                                            shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_3, upperCase, null, ESP, null);
                                        }
                                        break;
                                    case 'A':
                                        if (upperCase.charAt(1) == 'P') {
                                            shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_1, upperCase, null, ESP, null);
                                        } else if (upperCase.charAt(1) == 'C') {
                                            shieldObj = matchRange(upperCase, 2, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1, TelriRex.PrilaRiaType.ESP_2));
                                            break;
                                        } else if (upperCase.charAt(1) == 'G') {
                                            shieldObj = matchRange(upperCase, 2, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1, TelriRex.PrilaRiaType.ESP_2));
                                            break;
                                        } else if (upperCase.charAt(1) == '-' || Character.isDigit(upperCase.charAt(1))) {
                                            shieldObj = matchRange(upperCase, 1, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1));
                                        }
                                }
                        }
                    }
                    if (shieldObj != null) {
                        shields.add(shieldObj);
                        continue;
                    }
                }
                // Three boxes share one rule set. AV numbers under 100 hit a range with no type
                // and give null in both modes; under 1000 they give ESP_3 and from 1000 null. A
                // non-numeric AV rest gives ESP_4.
                if (spainBoundsJ.contains(contx) || spainBoundsK.contains(contx) || spainBoundsL.contains(contx)) {
                    String upperCase = shieldRef.toUpperCase(Locale.ENGLISH);
                    shieldObj = parseEPrefixShield(upperCase);
                    if (shieldObj == null) {
                        shieldObj = parseRPrefixShield(upperCase);
                        if (shieldObj == null) {
                            shieldObj = parseNPrefixShield(upperCase);
                            if (shieldObj == null)
                                switch (upperCase.charAt(0)) {
                                    case 'A':
                                        if (upperCase.charAt(1) == 'P') {
                                            shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_1, upperCase, null, ESP, null);
                                        } else if (upperCase.charAt(1) == 'V') {
                                            shieldObj = matchRange(upperCase, 2, spainA3, new ShieldRange(0, TelriRex.PrilaRiaType.ESP_4), new ShieldRange(100, null), new ShieldRange(1000, TelriRex.PrilaRiaType.ESP_3));
                                        } else if (upperCase.charAt(1) == '-' || Character.isDigit(upperCase.charAt(1)) && spainA3) {
                                            // As in parseSpanishShieldC, && binds tighter than ||,
                                            // so a dashed A ref is ranged in both modes while "A7"
                                            // is ranged only with spainA3.
                                            shieldObj = matchRange(upperCase, 1, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1));
                                        }
                                        break;
                                    case 'V':
                                        if (upperCase.charAt(1) == 'A') {
                                            // VA, BU followed by a dash or digit, SA and SO share
                                            // bands: a non-numeric rest gives ESP_4, under 100
                                            // ESP_1 or ESP_2, and ESP_3 from 100. VP is ESP_4, CL
                                            // is ESP_5, and CM, CP, CU and CV are ESP_4. LE splits
                                            // at 100 with ESP_3 beyond.
                                            shieldObj = matchRange(upperCase, 2, spainA3, new ShieldRange(0, TelriRex.PrilaRiaType.ESP_4), new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1, TelriRex.PrilaRiaType.ESP_2),
                                                    new ShieldRange(TelriRex.PrilaRiaType.ESP_3));
                                        } else if (upperCase.charAt(1) == 'P') {
                                            shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                                        }
                                        break;
                                    case 'B':
                                        if (upperCase.charAt(1) == 'U' && (upperCase.charAt(2) == '-' || Character.isDigit(upperCase.charAt(2)))) {
                                            shieldObj = matchRange(upperCase, 2, spainA3, new ShieldRange(0, TelriRex.PrilaRiaType.ESP_4), new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1, TelriRex.PrilaRiaType.ESP_2),
                                                    new ShieldRange(TelriRex.PrilaRiaType.ESP_3));
                                        }
                                        break;
                                    case 'C':
                                        if (upperCase.charAt(1) == 'L') {
                                            shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_5, upperCase, null, ESP, null);
                                        } else if (upperCase.charAt(1) == 'M' || upperCase.charAt(1) == 'P' || upperCase.charAt(1) == 'U' || upperCase.charAt(1) == 'V') {
                                            shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                                        }
                                        break;
                                    case 'L':
                                        if (upperCase.charAt(1) == 'E') {
                                            shieldObj = matchRange(upperCase, 2, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1, TelriRex.PrilaRiaType.ESP_2),
                                                    new ShieldRange(TelriRex.PrilaRiaType.ESP_3));
                                        }
                                        break;
                                    case 'S':
                                        if (upperCase.charAt(1) == 'A' || upperCase.charAt(1) == 'O') {
                                            shieldObj = matchRange(upperCase, 2, spainA3, new ShieldRange(0, TelriRex.PrilaRiaType.ESP_4), new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1, TelriRex.PrilaRiaType.ESP_2),
                                                    new ShieldRange(TelriRex.PrilaRiaType.ESP_3));
                                        }
                                        break;
                                }
                        }
                    }
                    if (shieldObj != null) {
                        shields.add(shieldObj);
                        continue;
                    }
                }
                // In box M, CV under 100 hits a range with no type and gives null, and 100 to 999
                // gives ESP_4. CP, HF, HU, HV and VF are ESP_4. TE and Z use three bands: a
                // non-numeric rest gives ESP_4, under 100 ESP_1 or ESP_2, and ESP_4 beyond.
                if (spainBoundsM.contains(contx)) {
                    String upperCase = shieldRef.toUpperCase(Locale.ENGLISH);
                    shieldObj = parseEPrefixShield(upperCase);
                    if (shieldObj == null) {
                        shieldObj = parseRPrefixShield(upperCase);
                        if (shieldObj == null) {
                            shieldObj = parseNPrefixShield(upperCase);
                            if (shieldObj == null)
                                switch (upperCase.charAt(0)) {
                                    case 'C':
                                        if (upperCase.charAt(1) == 'V') {
                                            shieldObj = matchRange(upperCase, 2, spainA3, new ShieldRange(100, null), new ShieldRange(1000, TelriRex.PrilaRiaType.ESP_4));
                                        } else if (upperCase.charAt(1) == 'P') {
                                            shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                                        }
                                        break;
                                    case 'T':
                                        if (upperCase.charAt(1) == 'E') {
                                            shieldObj = matchRange(upperCase, 2, spainA3, new ShieldRange(0, TelriRex.PrilaRiaType.ESP_4),
                                                    new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1, TelriRex.PrilaRiaType.ESP_2),
                                                    new ShieldRange(TelriRex.PrilaRiaType.ESP_4));
                                        }
                                        break;
                                    case 'H':
                                        if (upperCase.charAt(1) == 'F' || upperCase.charAt(1) == 'U' || upperCase.charAt(1) == 'V') {
                                            shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                                        }
                                        break;
                                    case 'Z':
                                        shieldObj = matchRange(upperCase, 1, spainA3, new ShieldRange(0, TelriRex.PrilaRiaType.ESP_4),
                                                new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1, TelriRex.PrilaRiaType.ESP_2), new ShieldRange(TelriRex.PrilaRiaType.ESP_4));
                                        break;
                                    case 'V':
                                        if (upperCase.charAt(1) == 'F') {
                                            shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                                        }
                                        break;
                                    case 'A':
                                        if (upperCase.charAt(1) == 'P') {
                                            shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_1, upperCase, null, ESP, null);
                                        } else if (upperCase.charAt(1) == '-' || Character.isDigit(upperCase.charAt(1))) {
                                            // A followed by a dash or digit uses the bands under
                                            // 100 ESP_1, under 300 ESP_5, under 1000 ESP_4, under
                                            // 2000 ESP_3 and under 3000 ESP_4, and null from 3000.
                                            shieldObj = matchRange(upperCase, 1, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1), new ShieldRange(300, TelriRex.PrilaRiaType.ESP_5),
                                                    new ShieldRange(1000, TelriRex.PrilaRiaType.ESP_4), new ShieldRange(2000, TelriRex.PrilaRiaType.ESP_3),
                                                    new ShieldRange(3000, TelriRex.PrilaRiaType.ESP_4));
                                            break;
                                        }
                                        break;
                                }
                        }
                    }
                    if (shieldObj != null) {
                        shields.add(shieldObj);
                        continue;
                    }
                }
                // Box O is tested before box N. M refs are read from index 1: under 100 ESP_1 or
                // ESP_2, under 800 ESP_5, under 1000 ESP_4, and null beyond. A Roman-numeral rest
                // such as "M-IV" parses to -1 and gets the first range.
                if (spainBoundsO.contains(contx)) {
                    String upperCase = shieldRef.toUpperCase(Locale.ENGLISH);
                    shieldObj = parseEPrefixShield(upperCase);
                    if (shieldObj == null) {
                        shieldObj = parseAPrefixShield(upperCase);
                        if (shieldObj == null) {
                            shieldObj = parseNPrefixShield(upperCase);
                            if (shieldObj == null) {
                                shieldObj = parseRPrefixShield(upperCase);
                                if (shieldObj == null)
                                    switch (upperCase.charAt(0)) {
                                        case 'M':
                                            shieldObj = matchRange(upperCase, 1, spainA3, new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1, TelriRex.PrilaRiaType.ESP_2),
                                                    new ShieldRange(800, TelriRex.PrilaRiaType.ESP_5), new ShieldRange(1000, TelriRex.PrilaRiaType.ESP_4));
                                            break;
                                    }
                            }
                        }
                    }
                    if (shieldObj != null) {
                        shields.add(shieldObj);
                        continue;
                    }
                }
                // In box N, C followed by a dash or digit is ESP_3, and CC, CG or CV is ESP_4. The
                // BA bands, the same in both modes, are: a non-numeric rest ESP_4, under 100
                // ESP_1, under 200 ESP_4, under 300 ESP_3, and ESP_4 beyond.
                if (spainBoundsN.contains(contx)) {
                    String upperCase = shieldRef.toUpperCase(Locale.ENGLISH);
                    shieldObj = parseEPrefixShield(upperCase);
                    if (shieldObj == null) {
                        shieldObj = parseAPrefixShield(upperCase);
                        if (shieldObj == null) {
                            shieldObj = parseRPrefixShield(upperCase);
                            if (shieldObj == null) {
                                shieldObj = parseNPrefixShield(upperCase);
                                if (shieldObj == null)
                                    switch (upperCase.charAt(0)) {
                                        case 'C':
                                            char second = upperCase.charAt(1);
                                            if (second == '-' || Character.isDigit(second)) {
                                                shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_3, upperCase, null, ESP, null);
                                            } else if (second == 'C' || second == 'G' || second == 'V') {
                                                shieldObj = new TelriRex(TelriRex.PrilaRiaType.ESP_4, upperCase, null, ESP, null);
                                            }
                                            break;
                                        case 'B':
                                            if (upperCase.charAt(1) == 'A') {
                                                shieldObj = matchRange(upperCase, 2, spainA3, new ShieldRange(0, TelriRex.PrilaRiaType.ESP_4), new ShieldRange(100, TelriRex.PrilaRiaType.ESP_1), new ShieldRange(200, TelriRex.PrilaRiaType.ESP_4),
                                                        new ShieldRange(300, TelriRex.PrilaRiaType.ESP_3), new ShieldRange(TelriRex.PrilaRiaType.ESP_4));
                                            }
                                            break;
                                    }
                            }
                        }
                    }
                    if (shieldObj != null) {
                        shields.add(shieldObj);
                        continue;
                    }
                }
                // The last four boxes delegate to the shared rule sets: C for P, D for Q, B for R
                // and A for S.
                if (spainBoundsP.contains(contx)) {
                    shieldObj = parseSpanishShieldC(shieldRef, spainA3);
                    if (shieldObj != null) {
                        shields.add(shieldObj);
                        continue;
                    }
                }
                if (spainBoundsQ.contains(contx)) {
                    shieldObj = parseSpanishShieldD(shieldRef, spainA3);
                    if (shieldObj != null) {
                        shields.add(shieldObj);
                        continue;
                    }
                }
                if (spainBoundsR.contains(contx)) {
                    shieldObj = parseSpanishShieldB(shieldRef, spainA3);
                    if (shieldObj != null) {
                        shields.add(shieldObj);
                        continue;
                    }
                }
                if (spainBoundsS.contains(contx)) {
                    shieldObj = parseSpanishShieldA(shieldRef, spainA3);
                    if (shieldObj != null) {
                        shields.add(shieldObj);
                        continue;
                    }
                }

                // A ref that matched the pattern but got no type from any box is still kept, as an
                // UNKNOWN shield with its original text.
                shieldObj = new TelriRex(TelriRex.PrilaRiaType.UNKNOWN, shieldRef, null, ESP, null);
                shields.add(shieldObj);
            } else if (refParts.length > 1) {
                //fall back to unknown when we have multiple refs, so we don't miss data
                shieldObj = new TelriRex(TelriRex.PrilaRiaType.UNKNOWN, refPart, null, ESP, null);
                shields.add(shieldObj);
                processed += refPart.length();
            }
        }

        // With no shields the method returns null, as buildShieldResult does. Unlike it, the name
        // comes from the last ref's leftover rather than from the first text part.
        if (shields.isEmpty()) {
            return null;
        }
        // processed is the start of the last ref in fullText plus what its match consumed. For
        // "A-1/N-2", the last ref starts at 4 and its match ends at 3, so processed is 7, which is
        // the full length and leaves an empty remainder. The result relies on refs being matched
        // from their first character.
        String remaining = fullText.substring(processed).trim();
        return new PrilaRiaInfo(remaining, shields);
    }

    /**
     * The digit alternative of nigeriaPattern comes first and takes at most four digits. So
     * "12345" matches only "1234", leaves text behind and is kept whole as text, while "A1 Bypass"
     * gives the shield "A1" and the text "Bypass".
     */
    public static RoadForm parseNigerianShields(String fullText, RouteStatus contx) {
        Pattern pattern = nigeriaPattern;
        String[] refParts = fullText.split("/");
        ArrayList<TelriRex> shields = new ArrayList<>();
        ArrayList<String> parts = new ArrayList<>();

        for (String refPart : refParts) {
            Matcher m = pattern.matcher(refPart);
            if (m.find() && m.start(1) == 0) {
                String shieldRef = m.group(1);
                int pfxLen = m.end();

                //a bare number followed by more text is not taken as a shield
                if (!Character.isDigit(shieldRef.charAt(0)) || pfxLen >= refPart.length()) {
                    TelriRex.PrilaRiaType shieldType = TelriRex.PrilaRiaType.NGA_NR;
                    shields.add(new TelriRex(shieldType, shieldRef, null,
                            CountryCodes.CountryCode.COUNTRY_NGA, null));
                    if (pfxLen < refPart.length()) {
                        addNonRdPart(refPart.substring(pfxLen), parts);
                    }
                } else {
                    addNonRdPart(refPart, parts);
                }
            } else {
                parseRoadPart(refPart, parts, contx.getRouteStatus(), shields);
            }
        }

        return buildShieldResult(shields, parts, fullText);
    }

    /**
     * The boxes are tested T first, then U, each with its own pattern and the fixed type PRT_IC.
     * Outside both boxes, portugalPattern and PortugalRefHandler decide.
     */
    public static RoadForm parsePortugueseShields(String fullText, RouteStatus contx) {
        if (portugalBoundsT.contains(contx)) {
            return parseWithPattern(fullText, portugalIcPattern, CountryCodes.CountryCode.COUNTRY_PRT, null,
                    new FixedTypeRefHandler(TelriRex.PrilaRiaType.PRT_IC, CountryCodes.CountryCode.COUNTRY_PRT, null));
        }
        if (portugalBoundsU.contains(contx)) {
            return parseWithPattern(fullText, portugalIcPatternAlt, CountryCodes.CountryCode.COUNTRY_PRT, null,
                    new FixedTypeRefHandler(TelriRex.PrilaRiaType.PRT_IC, CountryCodes.CountryCode.COUNTRY_PRT, null));
        }
        return parseWithPattern(fullText, portugalPattern, CountryCodes.CountryCode.COUNTRY_PRT, null, new PortugalRefHandler(CountryCodes.CountryCode.COUNTRY_PRT));
    }

    /**
     * Expects upper-case text of at least two characters, which the charAt(1) checks need; the
     * other prefix helpers below share that need. AP is ESP_1. A followed by a dash or digit is
     * ESP_1 under 100 and null from 100. Any other ref gives null. The parseInt is unguarded, so a
     * non-numeric rest such as "A-1-B" throws NumberFormatException to the caller.
     */
    public static TelriRex parseAPrefixShield(String part) {

        if (part.charAt(0) == 'A') {
            final CountryCodes.CountryCode ESP = CountryCodes.CountryCode.COUNTRY_ESP;
            if (part.charAt(1) == 'P') {
                return new TelriRex(TelriRex.PrilaRiaType.ESP_1, part, null, ESP, null);
            }

            TelriRex rs = null;
            if (part.charAt(1) == '-' || Character.isDigit(part.charAt(1))) {
                String pid = part.substring(part.charAt(1) == '-' ? 2 : 1);
                int num = Integer.parseInt(pid);
                if (num < 100) {
                    rs = new TelriRex(TelriRex.PrilaRiaType.ESP_1, part, null, ESP, null);
                }
            }
            return rs;
        }
        return null;
    }

    /**
     * Any "E-" ref is ESP_3, whatever follows. EX is ranged with spainA3 fixed to false: a
     * non-numeric rest gives ESP_1, under 200 ESP_5, under 300 ESP_3, under 600 ESP_4, and null
     * from 600. So "EX-208" is ESP_3, and other E refs such as "E5" give null.
     */
    public static TelriRex parseEPrefixShield(String part) {

        if (part.charAt(0) == 'E') {
            final CountryCodes.CountryCode ESP = CountryCodes.CountryCode.COUNTRY_ESP;
            if (part.charAt(1) == '-') {
                return new TelriRex(TelriRex.PrilaRiaType.ESP_3, part, null, ESP, null);
            }

            TelriRex rs = null;
            if (part.charAt(1) == 'X') {
                rs = matchRange(part, 2, false, new ShieldRange(0, TelriRex.PrilaRiaType.ESP_1), new ShieldRange(200, TelriRex.PrilaRiaType.ESP_5),
                        new ShieldRange(300, TelriRex.PrilaRiaType.ESP_3), new ShieldRange(600, TelriRex.PrilaRiaType.ESP_4));
            }
            return rs;
        }
        return null;
    }

    public static TelriRex parseNPrefixShield(String part) {

        if (part.charAt(0) == 'N') {
            char indicator = part.charAt(1);
            if (indicator == '-' || Character.isDigit(indicator) || indicator == 'I' || indicator == 'V') {
                return new TelriRex(TelriRex.PrilaRiaType.ESP_2, part, null, CountryCodes.CountryCode.COUNTRY_ESP, null);
            }
        }
        return null;
    }

    /**
     * R followed by a dash or digit is ESP_1, as with "R-3"; RC, RM and the like give null.
     */
    public static TelriRex parseRPrefixShield(String part) {

        if (part.charAt(0) == 'R') {
            char indicator = part.charAt(1);
            if (indicator == '-' || Character.isDigit(indicator)) {
                return new TelriRex(TelriRex.PrilaRiaType.ESP_1, part, null, CountryCodes.CountryCode.COUNTRY_ESP, null);
            }
        }
        return null;
    }

    /**
     * Uses combinedPattern with a UsPlateParser built for this call. A ref matched at its first
     * character goes to the parser. A real shield is merged by type and text through
     * findMatchingShield and replaceShield, and a null result sends the ref to parseRoadPart as if
     * it had not matched. After a kept shield, the text following its last present group becomes a
     * text part.
     */
    public static RoadForm parseGeneralShields(String fullText, RouteStatus contx, boolean checkUtahRoute) {
        Pattern pattern = combinedPattern;

        UsPlateParser matcher = new UsPlateParser(contx, checkUtahRoute);

        String[] refParts = fullText.split("/");
        ArrayList<TelriRex> shields = new ArrayList<>();
        ArrayList<String> parts = new ArrayList<>();

        for (String refPart : refParts) {
            Matcher m = pattern.matcher(refPart);
            // pfxLen starts as the full match length, including a trailing blank. Each branch
            // below may move it back to the end of the last present number, suffix or direction
            // group.
            int pfxLen = 0;
            if (m.find() && m.start(1) == 0) {
                String shieldRef = m.group(1);
                pfxLen += m.end();
                TelriRex shieldObj = matcher.parseMatch(m, shieldRef);

                if (shieldObj != null && shieldObj != invalidShield) {
                    ListIterator<TelriRex> iShield = findMatchingShield(shieldObj, shields, true);
                    if (iShield != null) {
                        replaceShield(shieldObj, iShield);
                    } else {
                        shields.add(shieldObj);
                    }

                    //groups 2-8: interstate, 9-13: US route, 14-17: state route, 18-21: county route
                    int ordinal = shieldObj.type.ordinal();
                    // This ordinal, like 166 to 169 below, is tied to the declaration order of
                    // PrilaRiaType. Inserting an enum constant earlier in that type changes
                    // which branch runs.
                    if (ordinal != 172) {
                        switch (ordinal) {
                            case 166:
                            case 167:
                                // In "I-5 N Exit 3", group 2 "I-5 N" is shorter than the ref and
                                // group 8 ends at 5, so " Exit 3" is kept as "Exit 3". When group
                                // 2 spans the whole ref, nothing is added.
                                if (m.group(2).length() < refPart.length()) {
                                    if (m.group(8) != null) {
                                        pfxLen = m.end(8);
                                    } else if (m.group(7) != null) {
                                        pfxLen = m.end(7);
                                    } else if (m.group(6) != null) {
                                        pfxLen = m.end(6);
                                    }

                                    if (pfxLen < refPart.length()) {
                                        String nonTollPart = refPart.substring(pfxLen);
                                        addNonRdPart(nonTollPart, parts);
                                    }
                                }
                                break;
                            case 168:
                            case 169:
                                // For a US route the trailing direction wins, then a non-blank
                                // suffix, then the number. In "US 101 BUS N Main", the cut comes
                                // after "N" and "Main" is kept.
                                if (m.group(9).length() < refPart.length()) {
                                    if (m.group(13) != null) {
                                        pfxLen = m.end(13);
                                    } else if (NavUtils.hasText(m.group(12))) {
                                        pfxLen = m.end(12);
                                    } else if (m.group(11) != null) {
                                        pfxLen = m.end(11);
                                    }

                                    if (pfxLen < refPart.length()) {
                                        String nonTollPart = refPart.substring(pfxLen);
                                        addNonRdPart(nonTollPart, parts);
                                    }
                                }
                                break;
                            default:
                                // State routes are cut after the trailing direction or after the
                                // route id. When neither is present, pfxLen stays at m.end().
                                if (m.group(14).length() < refPart.length()) {
                                    if (m.group(17) != null) {
                                        pfxLen = m.end(17);
                                    } else if (m.group(16) != null) {
                                        pfxLen = m.end(16);
                                    }
                                }

                                if (pfxLen < refPart.length()) {
                                    String nonTollPart = refPart.substring(pfxLen);
                                    addNonRdPart(nonTollPart, parts);
                                }
                                break;
                        }
                    } else {
                        // County routes are cut the same way, using groups 21 and 20.
                        if (m.group(18).length() < refPart.length()) {
                            if (m.group(21) != null) {
                                pfxLen = m.end(21);
                            } else if (m.group(20) != null) {
                                pfxLen = m.end(20);
                            }
                        }

                        if (pfxLen < refPart.length()) {
                            String nonTollPart = refPart.substring(pfxLen);
                            addNonRdPart(nonTollPart, parts);
                        }
                    }
                }
                //Ignore invalid shields
                else if (shieldObj == null) {
                    // A null from the parser sends the ref down the unmatched path, so bare tokens
                    // and named prefixes can still be picked up.
                    parseRoadPart(refPart, parts, contx.getRouteStatus(), shields);
                }
            } else {
                parseRoadPart(refPart, parts, contx.getRouteStatus(), shields);
            }
        }

        return buildShieldResult(shields, parts, fullText);
    }

    //picks the type of the first range whose bound is above the number after the prefix
    public static TelriRex matchRange(String part, int prefixBytes, boolean spainA3, ShieldRange... ranges) {
        // The number is read from prefixBytes on and made absolute, so a dash right after the
        // prefix counts as a minus sign: "AL-12" read from index 2 gives -12 and uses 12. Text
        // that is not a number, or a number beyond int range, leaves idx at -1, below every bound,
        // so the first range applies. A range whose type for the current mode is null returns null
        // without trying later ranges, and no range above the number also gives null.
        int idx = -1;
        try {
            idx = Math.abs(Integer.parseInt(part.substring(prefixBytes)));
        } catch (NumberFormatException ignored) {
        }

        for (ShieldRange rs : ranges) {
            if (idx < rs.maxNumber) {
                if ((spainA3) && rs.primaryType == null) {
                    return null;
                }
                if (!spainA3 && rs.secondaryType == null) {
                    return null;
                }
                return new TelriRex(spainA3 ? rs.primaryType : rs.secondaryType, part, null,
                        CountryCodes.CountryCode.COUNTRY_ESP, null);
            }
        }

        return null;
    }

    /**
     * Replaces the shield before the iterator when only the new one has a direction.
     *
     * @return whether the shield was replaced
     */
    public static boolean replaceShield(TelriRex rsObject, ListIterator<TelriRex> iShield) {

        // previous() returns the matched shield because findMatchingShield left the iterator just
        // after it. remove() then deletes that element and add() inserts the new one at the same
        // index, so list order is kept. The callers here ignore the return value.
        TelriRex oldShield = iShield.previous();
        if (oldShield.direction == null && rsObject.direction != null) {
            iShield.remove();
            iShield.add(rsObject);

            return true;
        }
        return false;
    }

    /**
     * One band for matchRange. maxNumber is an exclusive upper bound; primaryType applies when
     * spainA3 is set and secondaryType otherwise. Either type may be null, which makes matchRange
     * return null for that band in that mode.
     */
    public static class ShieldRange {

        public final int maxNumber;
        public final TelriRex.PrilaRiaType primaryType;
        public final TelriRex.PrilaRiaType secondaryType;

        public ShieldRange(int maxNum, TelriRex.PrilaRiaType primary, TelriRex.PrilaRiaType secondary) {
            this.maxNumber = maxNum;
            this.primaryType = primary;
            this.secondaryType = secondary;
        }

        /**
         * The same type is used in both modes.
         */
        public ShieldRange(int maxNum, TelriRex.PrilaRiaType primary) {
            this.maxNumber = maxNum;
            this.primaryType = primary;
            this.secondaryType = primary;
        }

        /**
         * Has no real upper bound, so it serves as a catch-all last band for every int below
         * Integer.MAX_VALUE.
         */
        public ShieldRange(TelriRex.PrilaRiaType primary) {
            this.maxNumber = Integer.MAX_VALUE;
            this.primaryType = primary;
            this.secondaryType = primary;
        }
    }

    /**
     * Builds German shields from germanyPattern's group 1 text for one RouteStatus. A and B refs
     * lose their letter in the shield text, E refs keep it, and anything else becomes UNKNOWN with
     * the full text. Refs from germanyPattern always have at least two characters, which the
     * charAt(1) checks need.
     */
    public static class GermanyShieldMatcher implements ShieldMatchFunction {

        public final RouteStatus roadContext;
        public final BoundingBox germanyBounds;

        public GermanyShieldMatcher(RouteStatus roadContext) {
            this.roadContext = roadContext;
            // The box is rebuilt for each instance from fixed values, and every A ref is tested
            // against it.
            this.germanyBounds = new BoundingBox(48644000, 10491000, 48085000, 11004000);
        }

        @Override
        public TelriRex parseMatch(Matcher m, String shieldRef) {
            TelriRex shieldObj;
            CountryCodes.CountryCode DEU = CountryCodes.CountryCode.COUNTRY_DEU;
            switch (shieldRef.charAt(0)) {
                case 'A':
                    if (Character.isDigit(shieldRef.charAt(1))) {
                        //inside this area only the A8 is taken as an Autobahn
                        if (germanyBounds.contains(roadContext)) {
                            // Only the first digit is checked, so inside the box "A8" and "A81"
                            // become DEU_A with the text "8" and "81", while "A9" becomes UNKNOWN
                            // "A9".
                            if (shieldRef.charAt(1) == '8') {
                                shieldObj = new TelriRex(TelriRex.PrilaRiaType.DEU_A, shieldRef.substring(1), null, DEU, null);
                                break;
                            }
                            shieldObj = new TelriRex(TelriRex.PrilaRiaType.UNKNOWN, shieldRef, null, DEU, null);
                            break;
                        }

                        shieldObj = new TelriRex(TelriRex.PrilaRiaType.DEU_A, shieldRef.substring(1), null, DEU, null);
                    } else {
                        shieldObj = new TelriRex(TelriRex.PrilaRiaType.UNKNOWN, shieldRef, null, DEU, null);
                    }
                    break;
                case 'B':
                    if (Character.isDigit(shieldRef.charAt(1))) {
                        shieldObj = new TelriRex(TelriRex.PrilaRiaType.DEU_B, shieldRef.substring(1), null, DEU, null);
                    } else {
                        shieldObj = new TelriRex(TelriRex.PrilaRiaType.UNKNOWN, shieldRef, null, DEU, null);
                    }
                    break;
                case 'E':
                    if (Character.isDigit(shieldRef.charAt(1))) {
                        shieldObj = new TelriRex(TelriRex.PrilaRiaType.DEU_E, shieldRef, null, DEU, null);
                    } else {
                        shieldObj = new TelriRex(TelriRex.PrilaRiaType.UNKNOWN, shieldRef, null, DEU, null);
                    }
                    break;

                default:
                    shieldObj = new TelriRex(TelriRex.PrilaRiaType.UNKNOWN, shieldRef, null, DEU, null);
            }
            return shieldObj;
        }
    }
}
