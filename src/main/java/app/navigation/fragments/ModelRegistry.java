/*
 * Caches one Model per attribute enum class, creating each lazily from a supplier, and detaches
 * callbacks and change listeners from every cached model on reset or release.
 */
package app.navigation.fragments;

import com.obsatro.navui.core.Model;

import app.data.LazySupplier;
import ui.lifecycle.Releasable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ModelRegistry
  implements Releasable
{
  public final Map<Class<? extends Model.Attribute>, Model<?>> models;
  
  public ModelRegistry()
  {
    this.models = new LinkedHashMap();
  }
  
  /**
   * The supplier runs only on a cache miss; if it returns null, null is stored and the next call
   * runs the supplier again.
   */
  public final <T extends Enum<T> & Model.Attribute> Model<T> getOrCreateModel(Class<T> attributes, LazySupplier<Model<T>> supplier)
  {
    Map map = (Map)models;
    Object model = map.get(attributes);
    if (model == null)
    {
      model = (Model)supplier.get();
      map.put(attributes, model);
    }
    return (Model)model;
  }
  
  @Override
  public void release()
  {
    Iterator iterator = models.values().iterator();
    while (iterator.hasNext())
    {
      Model model = (Model)iterator.next();
      model.removeModelCallback();
      model.removeModelChangedListeners();
    }
    // Clearing after detaching means later getOrCreateModel calls build fresh models, whereas
    // reset keeps the same instances.
    models.clear();
  }
  
  @Override
  public void reset()
  {
    Iterator iterator = models.values().iterator();
    while (iterator.hasNext())
    {
      Model model = (Model)iterator.next();
      model.removeModelCallback();
      model.removeModelChangedListeners();
    }
  }
}
