/*
 * Wraps any object as a Binder-backed IObjectWrapper and unwraps it again. A local ObjectWrapper
 * yields its value field directly; any other wrapper is read by reflection on its binder's class,
 * which must declare exactly one non-synthetic field. Every failure surfaces as
 * IllegalArgumentException.
 */
package unnamed;

import android.os.IBinder;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.lang.reflect.Field;
import com.google.android.gms.common.internal.Preconditions;

public final class ObjectWrapper<T> extends IObjectWrapper.Stub {
    public final T value;

    public ObjectWrapper(T value) {
        this.value = value;
    }

    @RecentlyNonNull
    public static <T> T unwrap(@RecentlyNonNull IObjectWrapper wrapper) {
        if (wrapper instanceof ObjectWrapper) {
            return (T) ((ObjectWrapper) wrapper).value;
        }
        IBinder binder = wrapper.asBinder();
        Field[] declaredFields = binder.getClass().getDeclaredFields();
        Field field = null;
        int i = 0;
        for (Field field2 : declaredFields) {
            if (!field2.isSynthetic()) {
                i++;
                field = field2;
            }
        }
        // The count excludes synthetic fields, while the message reports the total including them,
        // so the number shown can be larger than the one checked.
        if (i != 1) {
            throw new IllegalArgumentException(StringHelper.concat(64, "Unexpected number of IObjectWrapper declared fields: ",
                    declaredFields.length));
        }
        Preconditions.checkNotNull(field);
        // The field is read only while its accessible flag is still off; if it is already on, the
        // read is skipped and the method throws at the end.
        if (!field.isAccessible()) {
            field.setAccessible(true);
            try {
                return (T) field.get(binder);
            } catch (NullPointerException e) {
                throw new IllegalArgumentException("Binder object is null.", e);
            } catch (IllegalAccessException e2) {
                throw new IllegalArgumentException("Could not access the field in remoteBinder.", e2);
            }
        }
        throw new IllegalArgumentException("IObjectWrapper declared field not private!");
    }
}
