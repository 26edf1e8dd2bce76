// Stand-in for Tinkers' Construct's Modifier: builds its hook map through registerHooks; its id is set on registration.
package slimeknights.tconstruct.library.modifiers;

import slimeknights.tconstruct.library.module.ModuleHookMap;

public class Modifier {
    ModifierId id;
    private final ModuleHookMap hooks;

    public Modifier() {
        ModuleHookMap.Builder builder = new ModuleHookMap.Builder();
        registerHooks(builder);
        hooks = builder.build();
    }

    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
    }

    public ModifierId getId() {
        return id;
    }

    public ModuleHookMap getHooks() {
        return hooks;
    }
}
