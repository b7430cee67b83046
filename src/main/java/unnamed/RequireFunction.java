/*
 * Acts as a script function that takes one argument, evaluates it to a name and returns the API
 * object for that name. The object is built through a registered factory and cached, so later
 * calls for the same name reuse it.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The require() function: returns a cached or newly created API implementation by name.
 */
public final class RequireFunction extends AbstractScriptObject {

  public final FactoryRegistry factories;
  public final Map<String, AbstractScriptObject> apiCache = new HashMap<>();

  public RequireFunction(FactoryRegistry factories) {
    super("require");
    this.factories = factories;
  }

  @Override
  public final zzap invoke(EvaluationContext evaluationContext, List<zzap> params) {
    Conversions.checkArity("require", 1, params);
    String name = evaluationContext.evaluate(params.get(0)).zzc();
    // A cache hit skips the factory, so a factory runs at most once per name as long as its result
    // is cached.
    if (apiCache.containsKey(name)) {
      return apiCache.get(name);
    }
    zzap result;
    if (factories.apiFactories.containsKey(name)) {
      Callable<? extends AbstractScriptObject> callable = factories.apiFactories.get(name);
      try {
        result = callable.call();
      } catch (Exception e) {
        // Any factory exception becomes an IllegalStateException whose message carries only the
        // name.
        throw new IllegalStateException("Failed to create API implementation: ".concat(String.valueOf(name)));
      }
    } else {
      result = zzap.zzf;
    }
    // Only AbstractScriptObject results are cached. zzap.zzf, or a null from a factory, is
    // returned without caching, so the next call looks the name up again.
    if (result instanceof AbstractScriptObject) {
      apiCache.put(name, (AbstractScriptObject) result);
    }
    return result;
  }
}
