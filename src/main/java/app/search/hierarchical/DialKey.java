/*
 * Maps the keys of a phone-style dial pad to a digit and the kana row each key stands for. The ten
 * numbered keys pair one Digit with one Kana, so KEY_0 pairs ZERO with WA. KEY_CANCEL and
 * KEY_HYPHEN use the no-argument constructor and so carry null for both.
 */
package app.search.hierarchical;

public enum DialKey {
    KEY_1(Digit.ONE, Kana.A),
    KEY_2(Digit.TWO, Kana.KA),
    KEY_3(Digit.THREE, Kana.SA),
    KEY_4(Digit.FOUR, Kana.TA),
    KEY_5(Digit.FIVE, Kana.NA),
    KEY_6(Digit.SIX, Kana.HA),
    KEY_7(Digit.SEVEN, Kana.MA),
    KEY_8(Digit.EIGHT, Kana.YA),
    KEY_9(Digit.NINE, Kana.RA),
    KEY_0(Digit.ZERO, Kana.WA),
    KEY_CANCEL,
    KEY_HYPHEN;
    
    /**
     * Null for KEY_CANCEL and KEY_HYPHEN, so check it before reading value.
     */
    public final Digit digit;
    public final Kana kana;
    
    DialKey(final Digit digit, final Kana kana) {
        this.digit = digit;
        this.kana = kana;
    }

    private DialKey() {
        this.digit = null;
        this.kana = null;
    }

    public enum Digit {
        ONE   ('1'),
        TWO   ('2'),
        THREE ('3'),
        FOUR  ('4'),
        FIVE  ('5'),
        SIX   ('6'),
        SEVEN ('7'),
        EIGHT ('8'),
        NINE  ('9'),
        ZERO  ('0');
        
        /**
         * For example, KEY_5.digit.value is '5' and KEY_5.kana.value is 'な'.
         */
        public final char value;

        Digit(char value) {
            this.value = value;
        }
    }

    public enum Kana {
        A   ('あ'),
        KA  ('か'),
        SA  ('さ'),
        TA  ('た'),
        NA  ('な'),
        HA  ('は'),
        MA  ('ま'),
        YA  ('や'),
        RA  ('ら'),
        WA  ('わ');

        public final char value;
        Kana(char value) {
            this.value = value;
        }
    }
}
