/*
 * Maps a list of road infos to a list of TelriRex shields, one per info and in the same order.
 * Each shield carries the info's icon set id and road number, this mapper's iconSet and textStyle,
 * and a direction from the info's affixes.
 */
package app.route.instruction;

import app.data.Mapper;
import app.prilaria.TelriRex;
import app.util.CountryCodes;
import app.util.StateCodes;
import d.a.h.road.RoadAffix;
import d.a.h.road.RoadInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps road infos to road shields, taking the direction from the first affix that names one.
 */
public final class PrilaRiaAffixMapper implements Mapper, Serializable {

  public final CountryCodes.CountryCode iconSet;

  public final StateCodes.StateCode textStyle;

  public PrilaRiaAffixMapper(CountryCodes.CountryCode iconSet, StateCodes.StateCode textStyle) {
    this.iconSet = iconSet;
    this.textStyle = textStyle;
  }

  @Override public final Object apply(Object object) {
    CountryCodes.CountryCode iconSetLocal = this.iconSet;
    StateCodes.StateCode textStyleLocal = this.textStyle;
    List input = (List) object;

    List<TelriRex> result = new ArrayList<>();

    // The raw list is cast element by element, so an element that is not a RoadInfo fails with
    // ClassCastException here.
    for (RoadInfo info : (List<RoadInfo>) input) {
      TelriRex shield =
          new TelriRex(info.iconSetId, info.roadNumber, findAffix(info.affixes), iconSetLocal,
              textStyleLocal);

      result.add(shield);
    }

    return result;
  }

  /**
   * Walks the affixes in order and skips empty texts; a text whose upper-cased first letter is not
   * N, S, E or W falls through to the next affix. Null affixes or no match give null. For example,
   * the affixes "route" and "west" give WEST, and "north" alone gives NORTH.
   */
  private static TelriRex.Direction findAffix(RoadAffix[] affixes) {
    if (affixes != null) {
      for (RoadAffix affix : affixes) {
        if (!affix.affixContent.isEmpty()) {
          final char firstChar = Character.toUpperCase(affix.affixContent.charAt(0));
          switch (firstChar) {
            case 'N':
              return TelriRex.Direction.NORTH;

            case 'S':
              return TelriRex.Direction.SOUTH;

            case 'E':
              return TelriRex.Direction.EAST;

            case 'W':
              return TelriRex.Direction.WEST;
          }
        }
      }
    }

    return null;
  }
}
