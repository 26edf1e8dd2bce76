/*
 * Puts INCINERATOR_MODIFIER at level 1 on tools and checks charge and release through the use
 * helper. That helper calls m_7203_, ticks the holder and then always calls m_21253_. On a plain
 * tconstruct sword the modifier alone produces the incinerator's ten strikes, cooldown and both
 * sounds. On TheIncineratorItem, a sneaking use falls through to the item's own charge instead.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import static org.junit.jupiter.api.Assertions.*;

import com.github.L_Ender.cataclysm.entity.effect.*;
import com.github.L_Ender.cataclysm.init.ModSounds;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.BlockState;
import org.hp.tinkers_of_cataclysm.*;
import org.junit.jupiter.api.Test;
import slimeknights.tconstruct.library.tools.definition.ToolDefinition;
import slimeknights.tconstruct.library.tools.item.ModifiableItem;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

class IncineratorModifierTest {
    private final ServerLevel level = Fixtures.serverLevel();

    private ServerPlayer holding(Item item) {
        // The floor under z -1 to 24 gives every strike out to z 23 ground to land on.
        for (int z = -1; z < 25; z++) level.setBlock(new BlockPos(0, -1, z), BlockState.FULL);
        ItemStack stack = Fixtures.tool(item);
        ToolStack.from(stack).addModifier(Tinkers_of_cataclysm.INCINERATOR_MODIFIER, 1);
        ServerPlayer p = Fixtures.player(level, stack);
        p.m_6034_(0.5, 0, 0.5);
        return p;
    }

    private InteractionResult use(ServerPlayer p, int ticks) {
        InteractionResult r = p.m_21205_().m_41720_().m_7203_(level, p, InteractionHand.MAIN_HAND).m_19089_();
        for (int i = 0; i < ticks; i++) p.m_8119_();
        p.m_21253_();
        return r;
    }

    @Test
    void onAnotherToolChargesAndReleasesStrikes() {
        Item sword = new ModifiableItem(new Item.Properties(), ToolDefinition.create(new ResourceLocation("tconstruct", "sword")));
        ServerPlayer p = holding(sword);
        // 59 ticks is one short of the 60-tick charge, so only the player exists and no cooldown
        // is set, even though the use itself returns CONSUME.
        assertEquals(InteractionResult.CONSUME, use(p, 59));
        assertEquals(List.of(1, 0L), List.of(level.entities().size(), p.m_36335_().remaining(sword)));
        use(p, 70);
        // Index 10 is the tenth strike, after the player at index 0; its z is 0.5 + 2.25 * 10 = 23
        // and its wait is 13.
        Flame_Strike_Entity s = (Flame_Strike_Entity) level.entities().get(10);
        assertEquals(23, s.m_20189_(), 1e-4);
        assertEquals(List.of(13, 6F, false), List.of(s.getWait(), s.getDamage(), s.isSoul()));
        // The sword cools down for 80 ticks but loses no durability, unlike the 2 the item itself
        // spends.
        assertEquals(List.of(80L, 0), List.of(p.m_36335_().remaining(sword), ToolStack.from(p.m_21205_()).getDamage()));
        assertInstanceOf(ScreenShake_Entity.class, level.entities().get(11));
        assertEquals(List.of(ModSounds.FLAME_BURST.get(), ModSounds.SWORD_STOMP.get()), level.sounds.stream().map(x -> x.sound()).toList());
        assertTrue(level.sounds.stream().allMatch(x -> x.except() == null), "the holder hears both sounds too");
    }

    @Test
    void onTheIncineratorItPassesToTheItemsOwnCharge() {
        ServerPlayer p = holding(IncineratorItems.THE_INCINERATOR.get());
        // Level-1 resonance cuts the item's charge to 40 ticks, so the strikes come out soul and
        // cost 2 durability.
        p.setShiftKeyDown(true);
        assertEquals(InteractionResult.CONSUME, use(p, 40));
        assertTrue(((Flame_Strike_Entity) level.entities().get(10)).isSoul());
        assertEquals(2, ToolStack.from(p.m_21205_()).getDamage());
    }
}
