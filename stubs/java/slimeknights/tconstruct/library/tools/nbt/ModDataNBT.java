// Stand-in for Tinkers' Construct's ModDataNBT: modifier data keyed by ResourceLocation over a compound tag.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class ModDataNBT {
    private final Function<Boolean, CompoundTag> tag;

    /** @param tag gives the backing tag; with false it may give null when there is none yet, with true it creates it */
    public ModDataNBT(Function<Boolean, CompoundTag> tag) {
        this.tag = tag;
    }

    private CompoundTag read(ResourceLocation key) {
        CompoundTag data = tag.apply(false);
        return data != null && data.m_128441_(key.toString()) ? data : null;
    }

    public int getInt(ResourceLocation key) {
        CompoundTag data = read(key);
        return data != null ? data.m_128451_(key.toString()) : 0;
    }

    public void putInt(ResourceLocation key, int value) {
        tag.apply(true).m_128405_(key.toString(), value);
    }

    public String getString(ResourceLocation key) {
        CompoundTag data = read(key);
        return data != null ? data.m_128461_(key.toString()) : "";
    }

    public void putString(ResourceLocation key, String value) {
        tag.apply(true).m_128359_(key.toString(), value);
    }

    public void remove(ResourceLocation key) {
        CompoundTag data = read(key);
        if (data != null) {
            data.m_128473_(key.toString());
        }
    }
}
