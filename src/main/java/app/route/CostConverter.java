/*
 * Mapper that turns a navigation-library Cost into a TollAmount, keeping the amount and converting
 * the currency code through NavUtils. INSTANCE is the shared stateless instance.
 */
package app.route;

import com.obsatro.welnenix.common.Cost;

import app.core.TollAmount;
import app.data.Mapper;
import app.screen.NavUtils;

import java.io.Serializable;

public final class CostConverter implements Mapper, Serializable {
   public static final CostConverter INSTANCE = new CostConverter();

   @Override
   public final Object apply(Object obj) {
      Cost cost = (Cost)obj;
      return new TollAmount(cost.getAmount(), NavUtils.getCurrencyCode(cost.getCurrencyCode()));
   }
}
