package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filterable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The search box watcher that many list screens share: each change of the text filters the
 * screen's list adapters (its Filterable fields) with the text, and updates the screen's clear
 * button through its one-string method whose name speaks of clearing (updateClearButton,
 * updateClearIcon, updateSearchClear, ...).
 */
public class SearchTextWatcher implements TextWatcher {
    public final Object host;

    public SearchTextWatcher(Object host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString().trim();
        for (Class<?> type = host.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Filterable.class.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        Object adapter = field.get(host);
                        if (adapter != null) {
                            ((Filterable) adapter).getFilter().filter(text);
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            for (Method method : type.getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (method.getName().toLowerCase().contains("clear") && params.length == 1 && params[0] == String.class) {
                    try {
                        method.setAccessible(true);
                        method.invoke(host, text);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
