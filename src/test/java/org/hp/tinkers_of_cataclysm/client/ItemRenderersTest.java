/*
 * Renders the mod's tools and the incinerator blade through their custom item renderers into
 * recording buffers, then checks each render pass. A pass is checked for its render type and
 * texture, vertex count, order of tint colours and light. The static block gives materials R, G
 * and B pure red, green and blue render colours; NONE gets none and draws white. unready empties
 * the three runtime texture holders to check the fallback passes, then reloads them.
 */
package org.hp.tinkers_of_cataclysm.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer.Recorder;
import com.mojang.blaze3d.vertex.VertexConsumer.Vertex;
import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import org.hp.tinkers_of_cataclysm.*;
import org.hp.tinkers_of_cataclysm.item.*;
import org.junit.jupiter.api.Test;
import slimeknights.tconstruct.library.client.materials.MaterialRenderInfoLoader;
import slimeknights.tconstruct.library.materials.definition.MaterialId;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

class ItemRenderersTest {
    static final MaterialId R = new MaterialId("t", "r"), G = new MaterialId("t", "g"), B = new MaterialId("t", "b"),
            NONE = new MaterialId("t", "none");
    /**
     * Prefixes of a pass string: the render type name, then the start of the mod's dynamic texture
     * path.
     */
    static final String T = "entity_translucent tinkers_of_cataclysm:dynamic/", E = "eyes tinkers_of_cataclysm:dynamic/";

    static {
        MaterialRenderInfoLoader.INSTANCE.put(R, 0xFF0000);
        MaterialRenderInfoLoader.INSTANCE.put(G, 0x00FF00);
        MaterialRenderInfoLoader.INSTANCE.put(B, 0x0000FF);
    }

    static Map<RenderType, Recorder> draw(Item item, ItemStack stack) {
        BlockEntityWithoutLevelRenderer[] renderer = new BlockEntityWithoutLevelRenderer[1];
        // initializeClient hands over the item's client extensions, and only its custom renderer
        // is kept.
        item.initializeClient(e -> renderer[0] = e.getCustomRenderer());
        Map<RenderType, Recorder> buffers = new LinkedHashMap<>();
        PoseStack pose = new PoseStack();
        // Buffers are kept per render type in first-request order, so the pass list follows draw
        // order; light is 160 and overlay 0.
        renderer[0].m_108829_(stack, ItemDisplayContext.GUI, pose, t -> buffers.computeIfAbsent(t, k -> new Recorder()), 160, 0);
        // A depth of 1 means every push inside the renderer was matched by a pop.
        assertEquals(1, pose.depth());
        return buffers;
    }

    // Per pass: render type, texture, vertex count, colours of consecutive vertex runs, lights.
    static List<String> passes(Item item, ItemStack stack) {
        return draw(item, stack).entrySet().stream().map(e -> {
            List<String> runs = new ArrayList<>();
            for (Vertex v : e.getValue().vertices) {
                String c = String.format("%02x%02x%02x", v.red(), v.green(), v.blue());
                // Consecutive vertices of one colour collapse into one run, so a gatling tinted R,
                // G, B, NONE gives four runs over its 120 vertices.
                if (runs.isEmpty() || !runs.get(runs.size() - 1).equals(c)) runs.add(c);
            }
            return e.getKey().name() + " " + e.getKey().texture() + " " + e.getValue().vertices.size() + " " + runs + " "
                    + e.getValue().vertices.stream().map(Vertex::light).collect(Collectors.toSet());
        }).toList();
    }

    static float barrelZ(ItemStack stack) {
        // LaserGatlingPartModel draws BARREL before its other pieces, so the first buffer's first
        // vertex is read as the barrel's position.
        return draw(stack.m_41720_(), stack).values().iterator().next().vertices.get(0).pos().z();
    }

    static ItemStack tool(Item item, MaterialId... materials) {
        ItemStack stack = Fixtures.tool(item);
        ToolStack.from(stack).setMaterials(materials);
        return stack;
    }

    static void unready(Runnable check) {
        // A resource manager that finds nothing leaves the runtime textures unready.
        ResourceManager empty = l -> Optional.empty();
        LaserGatlingRuntimeTextures.reload(empty);
        TidalClawsRuntimeTextures.reload(empty);
        TheIncineratorRuntimeTextures.reload(empty);
        try {
            check.run();
        } finally {
            ResourceManager real = Minecraft.m_91087_().m_91098_();
            LaserGatlingRuntimeTextures.reload(real);
            TidalClawsRuntimeTextures.reload(real);
            TheIncineratorRuntimeTextures.reload(real);
        }
    }

    @Test
    void gatlingDrawsTintedPartsAccentAndGlowAlsoBeforeReady() {
        Item g = GatlingItems.LASER_GATLING.get();
        ItemStack stack = tool(g, R, G, B, NONE);
        // 120 vertices equal the full gatling's five boxes, each drawn as 6 faces of 4 vertices;
        // the glow pass uses its own light rather than the 160 passed in.
        assertEquals(List.of(T + "laser_gatling/tintable 120 [ff0000, 00ff00, 0000ff, ffffff] [160]",
                T + "laser_gatling/red_accent 120 [ffffff] [160]", E + "laser_gatling/glow 120 [ffffff] [15728880]"),
                passes(g, stack));
        // Unready, the same three passes draw the cataclysm item textures instead, with the glow
        // on the layer texture.
        unready(() -> assertEquals(List.of(
                "entity_translucent cataclysm:textures/item/laser_gatling.png 120 [ff0000, 00ff00, 0000ff, ffffff] [160]",
                "entity_translucent cataclysm:textures/item/laser_gatling_layer.png 120 [ffffff] [160]",
                "eyes cataclysm:textures/item/laser_gatling_layer.png 120 [ffffff] [15728880]"), passes(g, stack)));
    }

    @Test
    void gatlingPartsOpenOnlyWhileCharging() {
        Item g = GatlingItems.LASER_GATLING.get();
        LocalPlayer player = new LocalPlayer(new Level(true));
        player.f_19797_ = 5;
        Minecraft.m_91087_().f_91074_ = player;
        try {
            // The copy is taken before the stack is held or used, so it starts in the same closed
            // pose.
            ItemStack stack = tool(g), copy = stack.m_41777_();
            float closed = barrelZ(stack);
            player.m_21008_(InteractionHand.MAIN_HAND, stack);
            player.m_6672_(InteractionHand.MAIN_HAND);
            float open = barrelZ(stack);
            // Using the held stack opens it, while the unheld copy stays closed until setCharged
            // marks it and then matches the open position.
            assertTrue(open > closed);
            assertEquals(closed, barrelZ(copy));
            LaserGatlingItem.setCharged(copy, true);
            assertEquals(open, barrelZ(copy));
        } finally {
            // The client player is cleared so later renders see no player.
            Minecraft.m_91087_().f_91074_ = null;
        }
    }

    @Test
    void incineratorGlowsByResonanceOnlyOnceReady() {
        Item i = IncineratorItems.THE_INCINERATOR.get();
        ItemStack stack = tool(i, R, G, B);
        String tint = T + "the_incinerator/tintable 120 [ff0000, 00ff00, 0000ff, ffffff] [160]";
        assertEquals(List.of(tint, T + "the_incinerator/accent 120 [ffffff] [160]",
                E + "the_incinerator/glow 120 [ffb759] [15728880]"), passes(i, stack));
        // With the incinerator modifier, the accent switches to soul_accent and the glow colour
        // changes.
        ToolStack.from(stack).addModifier(Tinkers_of_cataclysm.INCINERATOR_MODIFIER, 1);
        assertEquals(List.of(tint, T + "the_incinerator/soul_accent 120 [ffffff] [160]",
                E + "the_incinerator/glow 120 [72eaff] [15728880]"), passes(i, stack));
        // Unready, the incinerator keeps only its tinted pass, unlike the gatling, which keeps all
        // three.
        unready(() -> assertEquals(
                List.of("entity_translucent cataclysm:textures/item/the_incinerator.png 120 [ff0000, 00ff00, 0000ff, ffffff] [160]"),
                passes(i, stack)));
    }

    @Test
    void clawsTintInMaterialOrderAccentOnlyOnceReady() {
        Item c = TidalClawsItems.TIDAL_CLAWS.get();
        ItemStack stack = tool(c, R, G, NONE, B);
        // 168 vertices equal seven boxes; the tint runs follow material order, with NONE third as
        // white.
        assertEquals(List.of(T + "tidal_claws/tintable 168 [ff0000, 00ff00, ffffff, 0000ff] [160]",
                T + "tidal_claws/accent 168 [ffffff] [160]", E + "tidal_claws/glow 168 [ffffff] [15728880]"), passes(c, stack));
        unready(() -> assertEquals(
                List.of("entity_translucent cataclysm:textures/item/tidal_claws.png 168 [ff0000, 00ff00, ffffff, 0000ff] [160]"),
                passes(c, stack)));
    }

    @Test
    void bladeTintsByItsMaterialWithIgnitiumSoulAccent() {
        IncineratorBladeItem b = IncineratorItems.INCINERATOR_BLADE.get();
        // 48 vertices equal the two blade boxes alone, tinted by the blade's single material.
        assertEquals(List.of(T + "the_incinerator/tintable 48 [00ff00] [160]", T + "the_incinerator/accent 48 [ffffff] [160]",
                E + "the_incinerator/glow 48 [ffb759] [15728880]"), passes(b, b.withMaterial(G)));
        MaterialId ignitium = new MaterialId(Tinkers_of_cataclysm.MODID, "ignitium");
        // Ignitium has no render colour registered here, so it draws white; it also switches the
        // blade to the soul accent and the blue glow.
        assertEquals(List.of(T + "the_incinerator/tintable 48 [ffffff] [160]", T + "the_incinerator/soul_accent 48 [ffffff] [160]",
                E + "the_incinerator/glow 48 [72eaff] [15728880]"), passes(b, b.withMaterial(ignitium)));
        unready(() -> assertEquals(List.of("entity_translucent cataclysm:textures/item/the_incinerator.png 48 [00ff00] [160]"),
                passes(b, b.withMaterial(G))));
    }
}
