/*
 * Builds, at class load, a lookup from katakana characters to the dial key row that holds them,
 * with voiced and semi-voiced forms placed in the row of their base sound.
 */
package app.navigation.guidance;

import app.search.hierarchical.DialKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides the map between a kana character and the corresponding kana row.
 */
public final class KanaRowMap {

    public static final Map<Character, DialKey.Kana> KANA_ROWS = new HashMap<>();

    static {
        addRow(DialKey.Kana.A, 'ア', 'イ', 'ウ', 'エ', 'オ');
        addRow(DialKey.Kana.KA, 'カ', 'ガ', 'キ', 'ギ', 'ク', 'グ', 'ケ', 'ゲ', 'コ', 'ゴ');
        addRow(DialKey.Kana.SA, 'サ', 'ザ', 'シ', 'ジ', 'ス', 'ズ', 'セ', 'ゼ', 'ソ', 'ゾ');
        addRow(DialKey.Kana.TA, 'タ', 'ダ', 'チ', 'ヂ', 'ツ', 'ヅ', 'テ', 'デ', 'ト', 'ド');
        addRow(DialKey.Kana.NA, 'ナ', 'ニ', 'ヌ', 'ネ', 'ノ');
        addRow(DialKey.Kana.HA, 'ハ', 'バ', 'パ', 'ヒ', 'ビ', 'ピ', 'フ', 'ブ', 'プ', 'ヘ', 'ベ', 'ペ', 'ホ', 'ボ', 'ポ');
        addRow(DialKey.Kana.MA, 'マ', 'ミ', 'ム', 'メ', 'モ');
        addRow(DialKey.Kana.YA, 'ヤ', 'ユ', 'ヨ');
        addRow(DialKey.Kana.RA, 'ラ', 'リ', 'ル', 'レ', 'ロ');
        addRow(DialKey.Kana.WA, 'ワ', 'ヲ');
    }

    /**
     * Maps each given character to the row and throws IllegalStateException if a character is
     * already mapped. Characters earlier in the same call stay in the map, and a duplicate in the
     * static table fails class initialization. Characters never added, such as hiragana, give null
     * from KANA_ROWS.get.
     */
    public static void addRow(DialKey.Kana row, char... chars)
    {
        for (char ch : chars) {
            if (KANA_ROWS.containsKey(ch)) {
                throw new IllegalStateException("Already contains mapping for " + ch);
            }
            KANA_ROWS.put(ch, row);
        }
    }

}
