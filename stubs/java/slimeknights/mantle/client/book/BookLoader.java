// Stand-in for Mantle's BookLoader: keeps the Gson type adapters registered for book data.
package slimeknights.mantle.client.book;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BookLoader {
    private static final Map<Type, Object> ADAPTERS = new LinkedHashMap<>();

    private BookLoader() {
    }

    public static void registerGsonTypeAdapter(Type type, Object adapter) {
        ADAPTERS.put(type, adapter);
    }

    public static Map<Type, Object> getGsonTypeAdapters() {
        return Collections.unmodifiableMap(ADAPTERS);
    }
}
