/*
 * Turns fuel results into distinct display items and formats prices, moving the digits after the
 * symbol on Arabic locales.
 */
package app.screens;

import app.core.FuelProfile;
import app.core.Location2;
import d.a.a.q0.functional.Lists;
import app.navview.FuelInfo;
import app.settings.PreferenceStore;
import app.util.CurrencyCode;
import app.util.FormattingUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class PriceFormatter {
  /**
   * Maps currency codes to display symbols; USD, US$, CAD and TWD all share the dollar sign.
   */
  public static final Map<String, String> currencySymbols = new HashMap<>();
  static {
    currencySymbols.put("USD", "$");
    currencySymbols.put("US$", "$");
    currencySymbols.put("CAD", "$");
    currencySymbols.put("TWD", "$");
    currencySymbols.put("EUR", "\u20AC");
    currencySymbols.put("KRW", "\u20A9");
  }

  // On Arabic locales a formatted price made of two parts separated by a no-break space
  // whose first part is only digits gets its two parts swapped.
  public static final Pattern digitPattern = Pattern.compile("^[0-9\\u0660-\\u0669,\\u066B]+$");

  public final PreferenceStore unitSettings;
  public final Location2 profileSource;

  public PriceFormatter(Location2 profileSource, PreferenceStore unitSettings) {
    this.profileSource = profileSource;
    this.unitSettings = unitSettings;
  }

  public List<FuelInfo> distinctItems(List<FuelProfile> rawResults) {
    final List<FuelInfo> items = Lists.map(rawResults, new FuelInfoMapper(this));
    // The LinkedHashSet drops each item equal to an earlier one and keeps first-seen order, so A,
    // B, A becomes A, B.
    return new ArrayList<>(new LinkedHashSet<>(items));
  }

  public final String formatPrice(CurrencyCode currency, BigDecimal price) {
    String formatted = FormattingUtils.formatCurrency(price, currency, 3);
    // The swap needs the ISO 3 language code "ara", exactly two parts around a no-break space, and
    // a first part of digits per digitPattern. For example "1,250" before "$" becomes "$" before
    // "1,250", still joined by a no-break space; any other shape is returned unchanged.
    if ("ara".equals(Locale.getDefault().getISO3Language())) {
      String[] parts = formatted.split("\u00a0");
      if (parts.length == 2) {
        String amount = parts[0];
        if (digitPattern.matcher(amount).matches()) {
          formatted = parts[1] + "\u00a0" + parts[0];
        }
      }
    }
    return formatted;
  }

}
