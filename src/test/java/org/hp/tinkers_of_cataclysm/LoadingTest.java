package org.hp.tinkers_of_cataclysm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void loadRegistersFluidsAndItems() {
        assertEquals(5, ForgeRegistries.FLUID_TYPES.getEntries().size());
        assertEquals(10, ForgeRegistries.FLUIDS.getEntries().size());
        assertEquals(23, ForgeRegistries.ITEMS.getEntries().size());
    }
}
