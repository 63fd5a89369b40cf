/*
 * Builds two display strings from an AddressFields, a title line and a summary line, choosing each
 * by which address parts are present. The fallback text and second-line flag set in the
 * constructor steer both methods. The summary prefers the full address, then the fallback text,
 * then the street parts.
 */
package app.util;

import app.core.AddressFields;
import app.screen.NavUtils;

public final class AddressFormatter6
  implements ValueFormatter
{
  public final String fallbackText;
  public final boolean includeSecondLine;
  
  public AddressFormatter6(String fallbackText, boolean includeSecondLine)
  {
    this.fallbackText = fallbackText;
    this.includeSecondLine = includeSecondLine;
  }
  
  @Override
  public String formatTitle(AddressFields address)
  {
    String result;
    // With the flag off, the title is empty whatever the address holds.
    if (!this.includeSecondLine)
    {
      result = "";
    }
    else
    {
      String formattedAddress = address.getFullAddress();
      // When a full address exists, the title is reduced to the source kind's alpha3 value alone.
      if ((formattedAddress != null) && (formattedAddress.length() != 0))
      {
        result = address.getLocation().getSourceKind().alpha3;
      }
      else
      {
        String fallback = this.fallbackText;
        // With fallback text set, the road number leads, followed by the street prefix and alpha3,
        // joined by ", "; without fallback text the road number is left out.
        if ((fallback != null) && (fallback.length() != 0))
        {
          TextBidiBuilder secondLineBuilder = new TextBidiBuilder();
          secondLineBuilder.appendWithSeparator(", ", address.getRoadNumber());
          secondLineBuilder.appendWithSeparator(", ", address.getStreetPrefix());
          secondLineBuilder.appendWithSeparator(", ", address.getLocation().getSourceKind().alpha3);
          result = secondLineBuilder.toString();
        }
        else
        {
          TextBidiBuilder secondLineBuilder = new TextBidiBuilder();
          secondLineBuilder.appendWithSeparator(", ", address.getStreetPrefix());
          secondLineBuilder.appendWithSeparator(", ", address.getLocation().getSourceKind().alpha3);
          result = secondLineBuilder.toString();
        }
      }
    }
    return result;
  }
  
  @Override
  public String formatSummary(AddressFields address)
  {
    String formattedAddress = address.getFullAddress();
    String result;
    if ((formattedAddress != null) && (formattedAddress.length() != 0))
    {
      result = address.getFullAddress();
    }
    else
    {
      String fallback = this.fallbackText;
      if ((fallback != null) && (fallback.length() != 0))
      {
        result = this.fallbackText;
      }
      else if (NavUtils.hasText(address.getStreetName()))
      {
        String roadNumber = address.getRoadNumber();
        // With road "12" and street "Main" this gives "12, Main"; a null road number leaves just
        // the street name.
        result = (roadNumber == null) ? address.getStreetName() : roadNumber + ", " + address.getStreetName();
      }
      else
      {
        // Last resort: the road number alone, with null turned into an empty string.
        result = address.getRoadNumber();
        if (result == null) {
          result = "";
        }
      }
    }
    return result;
  }
}
