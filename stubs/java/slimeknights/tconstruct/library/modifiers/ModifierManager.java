// Stand-in for Tinkers' Construct's ModifierManager: the registered modifiers by id, filled by its registration event.
package slimeknights.tconstruct.library.modifiers;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.eventbus.api.Event;

import slimeknights.tconstruct.tools.TinkerModifiers;

public final class ModifierManager {
    private static final Map<ModifierId, Modifier> MODIFIERS = new LinkedHashMap<>();
    static {
        // Both are bare Modifiers with no hooks, so each hook lookup on them gives the do-nothing
        // default, though Tinkers' real blocking modifier implements interaction hooks.
        put(TinkerModifiers.blocking.getId(), new Modifier());
        put(TinkerModifiers.multishot.getId(), new Modifier());
    }

    private ModifierManager() {
    }

    private static void put(ModifierId id, Modifier modifier) {
        modifier.id = id;
        MODIFIERS.put(id, modifier);
    }

    public static Modifier get(ModifierId id) {
        return MODIFIERS.get(id);
    }

    public static Map<ModifierId, Modifier> getAllModifiers() {
        return Collections.unmodifiableMap(MODIFIERS);
    }

    public static class ModifierRegistrationEvent extends Event {
        private final Set<ModifierId> given = new HashSet<>();

        public ModifierRegistrationEvent() {
        }

        public void registerStatic(ModifierId id, Modifier modifier) {
            if (!given.add(id) || id.equals(TinkerModifiers.blocking.getId()) || id.equals(TinkerModifiers.multishot.getId())) {
                throw new IllegalArgumentException("Duplicate modifier " + id);
            }
            put(id, modifier);
        }
    }
}
