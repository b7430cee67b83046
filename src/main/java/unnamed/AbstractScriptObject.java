/*
 * Models a scriptable value that carries a class name and a mutable map of named properties, with
 * subclasses supplying invoke. zzc returns the class name, zzd always NaN and zze always true,
 * whatever the properties hold. zzk, zzm and zzj read, write and test the same map, and zzf walks
 * its keys. zzbK answers "toString" itself and hands any other name, wrapped in a
 * StringScriptObject, to Conversions.invokeMethod.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzal;
import com.google.android.gms.internal.measurement.zzap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbstractScriptObject implements zzap, zzal {
    public final String className;
    public final Map<String, zzap> properties = new HashMap<>();

    public abstract zzap invoke(EvaluationContext evaluationContext, List<zzap> list);

    public AbstractScriptObject(String str) {
        this.className = str;
    }

    @Override
    public zzap zzt() {
        return this;
    }

    @Override
    public final String zzc() {
        return this.className;
    }

    @Override
    public final Double zzd() {
        return Double.valueOf(Double.NaN);
    }

    @Override
    public final Boolean zze() {
        return true;
    }

    @Override
    public final Iterator<zzap> zzf() {
        // Iterates keys only, in HashMap order, which is not insertion order.
        return new PropertyIteratorWrapper(this.properties.keySet().iterator());
    }

    @Override
    public final zzap zzk(String str) {
        // An absent name yields the constant zzap.zzf rather than null.
        return this.properties.containsKey(str) ? this.properties.get(str) : zzap.zzf;
    }

    @Override
    public final void zzm(String str, zzap zzapVar) {
        // A null value deletes the entry, so after zzm(name, null), zzj(name) is false and zzk
        // returns zzap.zzf.
        if (zzapVar == null) {
            this.properties.remove(str);
        } else {
            this.properties.put(str, zzapVar);
        }
    }

    @Override
    public final zzap zzbK(String str, EvaluationContext evaluationContext, List<zzap> list) {
        // Checked before any lookup, so a stored property named toString never changes this
        // result.
        if ("toString".equals(str)) {
            return new StringScriptObject(this.className);
        }
        return Conversions.invokeMethod(this, new StringScriptObject(str), evaluationContext, list);
    }

    @Override
    public final boolean zzj(String str) {
        return this.properties.containsKey(str);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AbstractScriptObject)) {
            return false;
        }
        String str = this.className;
        AbstractScriptObject abstractScriptObject = (AbstractScriptObject) obj;
        // Equality uses only className: two objects named "X" with different properties are equal,
        // while a null className matches nothing but the same instance.
        if (str != null) {
            if (str.equals(abstractScriptObject.className)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        String str = this.className;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }
}
