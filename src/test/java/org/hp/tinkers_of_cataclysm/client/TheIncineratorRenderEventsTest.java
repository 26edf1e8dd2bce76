/*
 * Checks the sigil that the incinerator draws under a player who is using it, by posting a
 * pre-render event for that player. `using` builds a player already `ticks` ticks into using the
 * incinerator, optionally with the incinerator modifier at level `soul`. `draw` posts the event
 * with a buffer source that records each requested texture path and returns a vertex recorder. It
 * then reports the sigil's half-width taken from the first vertex. Both `textures` and `rec` are
 * fields, so they collect across all the draws in one test.
 */
package org.hp.tinkers_of_cataclysm.client;

import static org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm.INCINERATOR_MODIFIER;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import org.hp.tinkers_of_cataclysm.*;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

class TheIncineratorRenderEventsTest {
    /**
     * Texture paths accumulate over every draw in a test, so an index into this list picks out a
     * given draw.
     */
    private final List<String> textures = new ArrayList<>();
    private final VertexConsumer.Recorder rec = new VertexConsumer.Recorder();

    /**
     * A modifier level of 0 leaves the modifier off and gives the plain sigil.
     */
    private static Player using(int soul, int ticks) {
        ItemStack stack = Fixtures.tool(IncineratorItems.THE_INCINERATOR.get());
        if (soul > 0) ToolStack.from(stack).addModifier(INCINERATOR_MODIFIER, soul);
        Player p = new Player(new Level(true));
        p.m_21008_(InteractionHand.MAIN_HAND, stack);
        stack.m_41720_().m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND);
        // Each tick advances the use by one, which drives both the sigil's rotation and its scale.
        for (int i = 0; i < ticks; i++) p.m_8119_();
        return p;
    }

    private float draw(Player p) {
        PoseStack pose = new PoseStack();
        // Only the vertices are cleared, so after each draw `rec` holds just that draw's quad
        // while `textures` keeps its history.
        rec.vertices.clear();
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(p, 0.5F, pose, t -> {
            textures.add(t.texture().m_135815_());
            return rec;
        }, 0xF000F0));
        // The handler must pop every pose it pushes, leaving the stack at depth 1.
        assertEquals(1, pose.depth());
        // The corners lie at (±s, ±s), so the first corner's distance divided by √2 gives s; the
        // 0.001 lift is too small to change this. An empty recording returns 0.
        return rec.vertices.isEmpty() ? 0 : rec.vertices.get(0).pos().length() / (float) Math.sqrt(2);
    }

    @Test
    void drawsSpinningSigilScaledByCharge() {
        draw(using(0, 30));
        int[][] c = {{-1, -1}, {-1, 1}, {1, 1}, {1, -1}};
        assertEquals(4, rec.vertices.size());
        for (int i = 0; i < 4; i++) {
            VertexConsumer.Vertex v = rec.vertices.get(i);
            // At 30 ticks with partial tick 0.5, each corner is rotated by 90 + 30.5 degrees about
            // Y, scaled by 1.5 and lifted 0.001 above the ground.
            Vector3f want = new Vector3f(c[i][0], 0, c[i][1]).rotateY((float) Math.toRadians(90 + 30.5)).mul(1.5F).add(0, 0.001F, 0);
            assertEquals(0, want.distance(v.pos()), 1e-4);
            // UVs map corner -1 to 0 and corner 1 to 1; the colour is full red and alpha, and the
            // light value is passed through from the event.
            assertEquals(List.of(c[i][0] / 2F + .5F, c[i][1] / 2F + .5F, 255, 255, 240), List.of(v.u(), v.v(), v.red(), v.alpha(), v.light()));
        }
        assertEquals(List.of("textures/entity/flame_strike_sigil.png"), textures);
    }

    @Test
    void scaleClampsAndSoulSigilWithModifier() {
        // With no ticks of use the scale sits at its floor of 0.05, and after 200 ticks it is held
        // at 3.
        assertEquals(0.05F, draw(using(0, 0)), 1e-4);
        assertEquals(3F, draw(using(0, 200)), 1e-3);
        assertEquals(1.5F, draw(using(1, 20)), 1e-3);
        // The third draw is the one with the modifier, so it must use the soul sigil texture.
        assertEquals("textures/entity/soul_flame_strike_sigil.png", textures.get(2));
    }

    @Test
    void nothingWithoutAnIncineratorInOwnUse() {
        // No sigil should be drawn once use has been stopped, nor while a laser gatling is in use.
        Player p = using(0, 10);
        p.m_5810_();
        draw(p);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(GatlingItems.LASER_GATLING.get()));
        p.m_6672_(InteractionHand.MAIN_HAND);
        draw(p);
        p = using(1, 10);
        // Even when the incinerator is held and use has started through the modifier hook, nothing
        // may be drawn.
        GeneralInteractionModifierHook.startUsing(ToolStack.from(p.m_21211_()), INCINERATOR_MODIFIER, p, InteractionHand.MAIN_HAND);
        draw(p);
        assertEquals(List.of(), textures);
    }
}
