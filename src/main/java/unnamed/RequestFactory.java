package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public interface RequestFactory {
    /**
     * Builds a TypeAdapter for type T from the given Gson and TypeToken type reference.
     */
    public <T> TypeAdapter<T> create(Gson jsonParser, TypeToken<T> typeReference);
}
