/*
 * Finds the font for a text weight and script, either as a URI string or as a loaded Typeface.
 * getFontName reads a string resource holding the asset path of the bundled font. When that asset
 * is missing or fails to load, getSystemFontName supplies a file path to use instead. Asset
 * existence is cached in the shared FlagCache map keyed by path, and loaded typefaces in a
 * per-instance map keyed by weight and script, so repeated calls with the same key reuse the first
 * result.
 */
package app.util;

import static app.screen.NavUtils.resolveAttrResourceId;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.obsatro.gplay.navapp.nds.R;

import app.screen.NavUtils;
import app.text.ScriptLocale;
import app.text.TextWeight;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FontRegistry implements FontProvider {
  /**
   * A key is stored only after a typeface was created, so a failed system-font load is retried on
   * the next call.
   */
  public final HashMap<FontRegistryEntry, Typeface> typefaceCache = new HashMap<>();

  public FontRegistry() {
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public String resolveFontUri(Context context, TextWeight textWeight, ScriptLocale scriptLocale) {
    try {
      String fileName = getFontName(context, textWeight, scriptLocale);
      // Whether the font file is bundled in the assets is looked up once per path and cached.
      HashMap<String, Boolean> assetExistsCache = FlagCache.cache;
      // First lookup for a path: split it at the first separator, list that asset folder and
      // record whether the file name is in it.
      if (!assetExistsCache.containsKey(fileName)) {
        int separatorIndex = fileName.indexOf(File.separator);
        int startIndex = (separatorIndex != -1) ? (separatorIndex + 1) : 0;
        // E.g. "fonts/a.ttf" gives folder "fonts" and name "a.ttf"; a path with no separator is
        // looked up in the asset root, folder "".
        String name = (separatorIndex != -1) ? fileName.substring(startIndex) : fileName;

        String folderPath = (separatorIndex != -1) ? fileName.substring(0, separatorIndex) : "";
        Resources resources = context.getResources();
        // Missing resources or a missing asset manager leaves the list null, which is cached as
        // not found and sends later calls straight to the system font.
        String[] assetFiles = resources != null && resources.getAssets() != null
            ? resources.getAssets().list(folderPath) : null;
        List<String> assetsList = assetFiles != null ? Arrays.asList(assetFiles) : null;
        assetExistsCache.put(fileName, assetsList != null && assetsList.contains(name));
      }
      // The put above ensures an entry exists here, so unboxing never meets null.
      boolean fontFileExists = assetExistsCache.get(fileName);
      String fontUri;
      if (fontFileExists) {
        fontUri = "asset://" + fileName;
      } else {
        String systemFontName = getSystemFontName(context, textWeight);
        new File(systemFontName).exists();
        // No bundled asset: point at the system font file for the weight, whatever the script.
        fontUri = "file://" + NavUtils.relativePath("/", systemFontName);
      }
      return fontUri;
    } catch (IOException e) {
      // An IOException from listing the asset folder leaves this method unwrapped though
      // undeclared; the throw keyword only lets the compiler see the method end.
      throw FontRegistry.<RuntimeException>sneakyThrow(e);
    }
  }

  public final String getFontName(Context context, TextWeight textWeight, ScriptLocale scriptLocale) {
    // The first switch fixes one resource id per script family for the weight; the second switch
    // picks one of them by script.
    int fontRegular, fontThai, fontCJK, fontKorean, fontJapanese, fontVietnamese, fontArabic;
    switch (textWeight) {
      case MEDIUM:
        fontRegular = resolveAttrResourceId(context, R.attr.navui_fontMedium);
        fontCJK = resolveAttrResourceId(context, R.attr.navui_fontCJKMedium);
        fontThai = resolveAttrResourceId(context, R.attr.navui_fontThaiMedium);
        fontKorean = resolveAttrResourceId(context, R.attr.navui_fontKoreanMedium);
        fontJapanese = resolveAttrResourceId(context, R.attr.navui_fontJapaneseMedium);
        fontVietnamese = resolveAttrResourceId(context, R.attr.navui_fontVietnameseMedium);
        fontArabic = resolveAttrResourceId(context, R.attr.navui_fontArabicMedium);
        break;
      case BOLD:
        fontRegular = resolveAttrResourceId(context, R.attr.navui_fontBold);
        fontCJK = resolveAttrResourceId(context, R.attr.navui_fontCJKBold);
        fontThai = resolveAttrResourceId(context, R.attr.navui_fontThaiBold);
        fontKorean = resolveAttrResourceId(context, R.attr.navui_fontKoreanBold);
        fontJapanese = resolveAttrResourceId(context, R.attr.navui_fontJapaneseBold);
        fontVietnamese = resolveAttrResourceId(context, R.attr.navui_fontVietnameseBold);
        fontArabic = resolveAttrResourceId(context, R.attr.navui_fontArabicBold);
        break;
      case HEAVY:
        fontRegular = resolveAttrResourceId(context, R.attr.navui_fontHeavy);
        fontCJK = resolveAttrResourceId(context, R.attr.navui_fontCJKHeavy);
        fontThai = resolveAttrResourceId(context, R.attr.navui_fontThaiHeavy);
        fontKorean = resolveAttrResourceId(context, R.attr.navui_fontKoreanHeavy);
        fontJapanese = resolveAttrResourceId(context, R.attr.navui_fontJapaneseHeavy);
        fontVietnamese = resolveAttrResourceId(context, R.attr.navui_fontVietnameseHeavy);
        fontArabic = resolveAttrResourceId(context, R.attr.navui_fontArabicHeavy);
        break;
      case BOLD_PROPORTIONAL_DIGITS:
        // Proportional-digit bold differs from BOLD only for the default script; every other
        // script reuses the bold fonts.
        fontRegular = resolveAttrResourceId(context, R.attr.navui_fontBoldProportionalDigits);
        fontCJK = resolveAttrResourceId(context, R.attr.navui_fontCJKBold);
        fontThai = resolveAttrResourceId(context, R.attr.navui_fontThaiBold);
        fontKorean = resolveAttrResourceId(context, R.attr.navui_fontKoreanBold);
        fontJapanese = resolveAttrResourceId(context, R.attr.navui_fontJapaneseBold);
        fontVietnamese = resolveAttrResourceId(context, R.attr.navui_fontVietnameseBold);
        fontArabic = resolveAttrResourceId(context, R.attr.navui_fontArabicBold);
        break;
      case REGULAR:
      // REGULAR_PROPORTIONAL_DIGITS shares every regular font, and any unlisted weight falls back
      // to them as well.
      case REGULAR_PROPORTIONAL_DIGITS:
      default:
        fontRegular = resolveAttrResourceId(context, R.attr.navui_fontRegular);
        fontCJK = resolveAttrResourceId(context, R.attr.navui_fontCJKRegular);
        fontThai = resolveAttrResourceId(context, R.attr.navui_fontThaiRegular);
        fontKorean = resolveAttrResourceId(context, R.attr.navui_fontKoreanRegular);
        fontJapanese = resolveAttrResourceId(context, R.attr.navui_fontJapaneseRegular);
        fontVietnamese = resolveAttrResourceId(context, R.attr.navui_fontVietnameseRegular);
        fontArabic = resolveAttrResourceId(context, R.attr.navui_fontArabicRegular);
        break;
    }
    int resourceId;
    switch (scriptLocale) {
      // DEFAULT and any later script use the default-script font.
      case ARABIC:
        resourceId = fontArabic;
        break;
      case CHINESE:
        resourceId = fontCJK;
        break;
      case THAI:
        resourceId = fontThai;
        break;
      case KOREAN:
        resourceId = fontKorean;
        break;
      case JAPANESE:
        resourceId = fontJapanese;
        break;
      case VIETNAMESE:
        resourceId = fontVietnamese;
        break;
      case DEFAULT:
      default:
        resourceId = fontRegular;
        break;
    }
    // The chosen id names a string resource whose text is the asset path returned.
    return context.getString(resourceId);
  }

  public final String getSystemFontName(Context context, TextWeight textWeight) {
    int systemFontId;
    switch (textWeight) {
      // Both bold weights share one system font and proportional-digit regular uses the regular
      // one; script plays no part here.
      case BOLD_PROPORTIONAL_DIGITS:
      case BOLD:
        systemFontId = resolveAttrResourceId(context, R.attr.navui_systemFontBold);
        break;
      case MEDIUM:
        systemFontId = resolveAttrResourceId(context, R.attr.navui_systemFontMedium);
        break;
      case HEAVY:
        systemFontId = resolveAttrResourceId(context, R.attr.navui_systemFontHeavy);
        break;
      case REGULAR:
      case REGULAR_PROPORTIONAL_DIGITS:
      default:
        systemFontId = resolveAttrResourceId(context, R.attr.navui_systemFontRegular);
        break;
    }
    // Callers use this resource text as a file system path.
    String systemFontFileName = context.getResources().getString(systemFontId);
    return systemFontFileName;
  }

  @Override
  public Typeface getTypeface(Context context, TextWeight textWeight, ScriptLocale scriptLocale) {
    // Built fresh on every call; lookups rely on FontRegistryEntry's equals and hashCode rather
    // than identity.
    FontRegistryEntry entry = new FontRegistryEntry(textWeight, scriptLocale);
    if (typefaceCache.containsKey(entry)) {
      return typefaceCache.get(entry);
    }

    Typeface typeface;
    String fileName = getFontName(context, textWeight, scriptLocale);
    // Loading the asset can throw a RuntimeException, which switches to the system font file for
    // the weight; that second load is not caught, so its failure propagates and nothing is cached.
    try {
      //noinspection ConstantConditions
      typeface = Typeface.createFromAsset(context.getAssets(), fileName);
    } catch (RuntimeException e) {
      String systemFontName = getSystemFontName(context, textWeight);
      typeface = Typeface.createFromFile(new File(systemFontName));
    }
    //noinspection ConstantConditions
    typefaceCache.put(entry, typeface);
    return typeface;
  }

  // Rethrows a checked exception unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, so no throws clause is needed, and the
    // erased cast lets the original checked exception pass through as it is.
    throw (T) thrown;
  }

  /**
   * Cache key pairing a weight with a script; both must be non-null, because hashCode reads their
   * ordinals.
   */
  public static class FontRegistryEntry {
    public final TextWeight weight;
    public final ScriptLocale script;

    public FontRegistryEntry(TextWeight weight, ScriptLocale script) {
      this.weight = weight;
      this.script = script;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof FontRegistryEntry)) return false;
      FontRegistryEntry that = (FontRegistryEntry) o;
      return weight == that.weight && script == that.script;
    }

    @Override
    public int hashCode() {
      int result = weight.ordinal();
      // E.g. weight ordinal 2 and script ordinal 3 give 2 * 7 + 3 = 17; different pairs can share
      // a hash, and equals tells them apart.
      result = 7 * result + script.ordinal();
      return result;
    }
  }
}
