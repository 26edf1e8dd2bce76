// Stand-in for Cataclysm's HookCapability (com.github.L_Ender.cataclysm.capabilities.HookCapability): the hook flag per entity.
package com.github.L_Ender.cataclysm.capabilities;

public class HookCapability {
    public interface IHookCapability {
        boolean hasHook();

        void setHasHook(boolean hasHook);
    }

    public static class HookCapabilityImp implements IHookCapability {
        private boolean hasHook;

        public boolean hasHook() { return hasHook; }

        public void setHasHook(boolean hasHook) { this.hasHook = hasHook; }
    }
}
