// Stand-in for Forge's mod loader (FML on a client): starts the mod as Forge would, and its main prints what came of it.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.mixin.MixinSetup;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;
import org.hp.hpslib.tinkers.structure.StructureEyeRegistry;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import slimeknights.tconstruct.library.modifiers.ModifierManager;
import slimeknights.tconstruct.smeltery.TinkerSmeltery;
import slimeknights.tconstruct.tools.TinkerToolParts;
import slimeknights.tconstruct.tools.TinkerTools;

/**
 * Loads a single mod inside the running JVM and posts a fixed set of loading events once, in a
 * fixed order, where Forge discovers every mod and runs its loading stages for each of them.
 */
public final class StandInLoader {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final Map<ResourceLocation, List<ItemStack>> TABS = new LinkedHashMap<>();
    private static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    private static String modId;
    private static Object mod;
    private static IEventBus modBus;
    private static boolean started;
    private static RuntimeException failure;

    private StandInLoader() {
    }

    /** Steps 1-4 of the start, once per JVM (a failed load fails every later call the same way). */
    public static synchronized void load() {
        if (failure != null) throw failure;
        if (started) return;
        started = true;
        try {
            run();
        } catch (Throwable t) {
            failure = new IllegalStateException("Mod loading failed", t);
            throw failure;
        }
    }

    private static void run() throws Exception {
        MixinSetup.apply();
        URL toml = StandInLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        Matcher m;
        try (InputStream in = toml.openStream()) {
            m = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes()));
        }
        // Only the first modId in mods.toml is read, so a file that declares several mods loads
        // just the first; Forge loads each one.
        if (!m.find()) throw new IllegalStateException("No modId in " + toml);
        modId = m.group(1);
        URI uri = toml.toURI();
        if ("jar".equals(uri.getScheme())) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
            }
        }
        Path root = Path.of(uri).getParent().getParent();
        List<ClassNode> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class")).sorted()::iterator) {
                classes.add(read(p));
            }
        }
        ClassNode modClass = classes.stream().filter(c -> modId.equals(value(annotation(c, MOD), "value"))).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class under " + root));
        String pkg = modClass.name.substring(0, modClass.name.lastIndexOf('/') + 1);

        modBus = IEventBus.create();
        FMLJavaModLoadingContext.get().setModEventBus(modBus);
        mod = Class.forName(Type.getObjectType(modClass.name).getClassName()).getDeclaredConstructor().newInstance();
        for (ClassNode c : classes) {
            AnnotationNode sub = annotation(c, SUBSCRIBER);
            // Skips subscribers outside the @Mod class's package and in its mixin subpackage;
            // Forge registers every annotated class in the mod file.
            if (sub == null || !c.name.startsWith(pkg) || c.name.startsWith(pkg + "mixin/")) continue;
            Object id = value(sub, "modid");
            Object dists = value(sub, "value");
            if (id != null && !modId.equals(id)) continue;
            if (dists != null && ((List<?>) dists).stream().noneMatch(d -> "CLIENT".equals(((String[]) d)[1]))) continue;
            Object bus = value(sub, "bus");
            (bus != null && "MOD".equals(((String[]) bus)[1]) ? modBus : MinecraftForge.EVENT_BUS)
                    .register(Class.forName(Type.getObjectType(c.name).getClassName()));
        }

        // RegisterEvent is posted for these three registries only, in this order; Forge posts it
        // for every registry.
        for (IForgeRegistry<?> registry : List.of(ForgeRegistries.FLUID_TYPES, ForgeRegistries.FLUIDS, ForgeRegistries.ITEMS)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new ModifierManager.ModifierRegistrationEvent());
        // Builds only these three tabs, each once at load, where Forge posts the event whenever
        // any tab's contents are built.
        for (RegistryObject<CreativeModeTab> tab : List.of(TinkerTools.tabTools, TinkerSmeltery.tabSmeltery, TinkerToolParts.tabToolParts)) {
            TABS.put(tab.getId(), modBus.post(new BuildCreativeModeTabContentsEvent(tab.get())).getStacks());
        }
        KEY_MAPPINGS.addAll(modBus.post(new RegisterKeyMappingsEvent()).getMappings());
        // The queued work runs on this thread straight after the post, where Forge runs it
        // afterwards on the main thread.
        modBus.post(new FMLClientSetupEvent()).getWork().forEach(Runnable::run);
        // Each listener runs once, right away, against the current resource manager; Forge calls
        // them on every resource reload.
        for (PreparableReloadListener listener : modBus.post(new RegisterClientReloadListenersEvent()).getListeners()) {
            ((ResourceManagerReloadListener) listener).m_6213_(Minecraft.m_91087_().m_91098_());
        }
    }

    private static ClassNode read(Path file) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        return node;
    }

    private static AnnotationNode annotation(ClassNode c, String desc) {
        return c.visibleAnnotations == null ? null : c.visibleAnnotations.stream().filter(a -> a.desc.equals(desc)).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode a, String key) {
        for (int i = 0; a != null && a.values != null && i < a.values.size(); i += 2) {
            if (a.values.get(i).equals(key)) return a.values.get(i + 1);
        }
        return null;
    }

    public static Object mod() {
        return mod;
    }

    /** The mod bus (Forge's bus is MinecraftForge.EVENT_BUS). */
    public static IEventBus modBus() {
        return modBus;
    }

    /** The key mappings the mod registered, in registration order. */
    public static List<KeyMapping> keyMappings() {
        return KEY_MAPPINGS;
    }

    /** Each Tinkers tab's stacks as built by the mod's listeners, by tab id. */
    public static Map<ResourceLocation, List<ItemStack>> tabContents() {
        return TABS;
    }

    public static void main(String[] args) {
        load();
        print("Fluid types", ForgeRegistries.FLUID_TYPES.getEntries().keySet());
        print("Fluids", ForgeRegistries.FLUIDS.getEntries().keySet());
        print("Items", ForgeRegistries.ITEMS.getEntries().keySet());
        print("Modifiers of " + modId, ModifierManager.getAllModifiers().entrySet().stream().filter(e -> e.getKey().m_135827_().equals(modId))
                .map(e -> e.getKey() + " " + e.getValue().getClass().getName()).toList());
        print("Structure eyes", StructureEyeRegistry.getEyes().stream().map(e -> e.id() + " " + e.translationKey()).toList());
        NetworkRegistry.getChannels().forEach((name, channel) -> print("Channel " + name + " messages",
                channel.getMessages().values().stream().map(msg -> msg.index() + " " + msg.type().getName()).toList()));
        print("Key mappings", KEY_MAPPINGS.stream().map(KeyMapping::m_90860_).toList());
        TABS.forEach((tab, stacks) -> print("Tab " + tab, stacks.stream().map(StandInLoader::describe).toList()));
        print("Runtime textures", Minecraft.m_91087_().m_91097_().getTextures().keySet().stream().map(String::valueOf).sorted().toList());
        print("Mixins applied", MixinSetup.applied().entrySet().stream().map(e -> e.getKey() + " <- " + e.getValue()).toList());
    }

    private static String describe(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getEntries().entrySet().stream().filter(e -> e.getValue() == stack.m_41720_())
                .map(Map.Entry::getKey).findFirst().orElse(null);
        return (id != null ? id.toString() : stack.m_41720_().toString()) + (stack.m_41783_() != null ? " " + stack.m_41783_() : "");
    }

    private static void print(String title, java.util.Collection<?> lines) {
        System.out.println(title + ": " + lines.size());
        lines.forEach(line -> System.out.println("  " + line));
    }
}
