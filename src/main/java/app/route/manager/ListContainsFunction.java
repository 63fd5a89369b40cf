/*
 * A Kotlin function that maps a Product to whether its id is in the allowed-id list captured at
 * construction.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;

import app.map.update.Product;

import java.util.List;

public final class ListContainsFunction implements kotlin.jvm.functions.Function1 {
   public final List allowedIds;

   @Override
   public final Object invoke(Object id) {
      List ids = this.allowedIds;
      Product product = (Product) id;
      RouteManagerBase.ManagerRegistration registration = MapUpdateManagerImpl.TASK_TYPE;
      // The list's contains uses equals, and the answer is returned as a boxed Boolean.
      return ids.contains(product.getId());
   }

   public ListContainsFunction(List allowedIds) {
      this.allowedIds = allowedIds;
   }
}
