// Stand-in for the host's mixin bootstrap (Forge applying the mods' MixinConfigs): applies the mod's mixins in a plain JVM.
package net.minecraftforge.fml.loading.mixin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.bytebuddy.agent.ByteBuddyAgent;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinSetup {
    /**
     * One fixed config, where Forge reads each mod's MixinConfigs manifest entry.
     */
    public static final String CONFIG = "tinkers_of_cataclysm.mixins.json";
    // Mixin targets live under Cataclysm's package; the mixin package goes through too, so Mixin refuses to load it as a class.
    private static final String[] PACKAGES = {"com/github/L_Ender/", "org/hp/tinkers_of_cataclysm/mixin/"};
    private static Instrumentation inst;
    private static boolean started;
    private static RuntimeException startFailure;

    private MixinSetup() { }

    public static synchronized void apply() {
        if (started) {
            if (startFailure != null) throw startFailure;
            return;
        }
        started = true;
        try {
            if (System.getProperty("mixin.service") == null) System.setProperty("mixin.service", StandInMixinService.class.getName());
            MixinBootstrap.init();
            Mixins.addConfiguration(CONFIG);
            // The side is always CLIENT here, where Forge sets it from the running distribution.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            IMixinTransformer transformer = ((StandInMixinService) MixinService.getService()).factory().createTransformer();
            inst = ByteBuddyAgent.install();
            inst.addTransformer(new ClassFileTransformer() {
                @Override
                public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                    // Transforms only classes under these prefixes, and only on first load;
                    // classes loaded before the agent was installed are never transformed, whereas
                    // under ModLauncher Mixin sees every class the game loads.
                    if (name == null || redefined != null || Arrays.stream(PACKAGES).noneMatch(name::startsWith)) return null;
                    try {
                        String dotted = name.replace('/', '.');
                        return transformer.transformClassBytes(dotted, dotted, bytes);
                    } catch (Throwable t) {
                        // The JVM drops what a ClassFileTransformer throws; say it.
                        System.err.println("[MixinSetup] mixin transformation of " + name + " failed: " + t);
                        t.printStackTrace();
                        return null;
                    }
                }
            });
        } catch (Exception e) {
            startFailure = new IllegalStateException("Mixin setup failed", e);
            throw startFailure;
        }
    }

    /** Target class name to the mixins applied to it, in order of application. */
    public static Map<String, List<String>> applied() {
        synchronized (StandInMixinService.APPLIED) {
            Map<String, List<String>> copy = new LinkedHashMap<>();
            StandInMixinService.APPLIED.forEach((k, v) -> copy.put(k, List.copyOf(v)));
            return copy;
        }
    }

    static boolean isLoaded(String name) {
        return inst != null && Arrays.stream(inst.getAllLoadedClasses()).anyMatch(c -> c.getName().equals(name));
    }
}
