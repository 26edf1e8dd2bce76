// Stand-in for Tinkers' Construct's ModuleHookMap: the hook implementations a modifier registered.
package slimeknights.tconstruct.library.module;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ModuleHookMap {
    private final Map<ModuleHook<?>, Object> hooks;

    private ModuleHookMap(Map<ModuleHook<?>, Object> hooks) {
        this.hooks = hooks;
    }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(ModuleHook<T> hook) {
        Object value = hooks.get(hook);
        return value != null ? (T) value : hook.getDefaultInstance();
    }

    public static class Builder {
        private final Map<ModuleHook<?>, Object> hooks = new LinkedHashMap<>();

        public <T> Builder addHook(T object, ModuleHook<? super T> hook) {
            // Adding the same hook twice keeps only the last object; Tinkers' builder keeps all of
            // them and merges them through the hook.
            hooks.put(hook, object);
            return this;
        }

        public ModuleHookMap build() {
            return new ModuleHookMap(new LinkedHashMap<>(hooks));
        }
    }
}
