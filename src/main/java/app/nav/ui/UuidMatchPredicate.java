/*
 * Matches a vehicle horizon segment whose uuid equals the stored one, using null-aware equality,
 * so two null ids also match.
 */
package app.nav.ui;

import app.data.Predicate;
import app.horizon.VehicleHorizonSegment;
import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;

public final class UuidMatchPredicate<T> implements Predicate {

  public final UUID uuid;

  public UuidMatchPredicate(UUID uuid) {
    this.uuid = uuid;
  }

  @Override
  public boolean test(Object o) {
    VehicleHorizonSegment element = (VehicleHorizonSegment) o;
    return Intrinsics.areEqual(element.uuid, uuid);
  }
}
