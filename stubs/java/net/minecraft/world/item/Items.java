// Stand-in for Minecraft's Items (net.minecraft.world.item.Items): the items this mod names.
package net.minecraft.world.item;

public final class Items {
    public static final Item f_41852_ = new Item(new Item.Properties());
    public static final Item f_42451_ = new Item(new Item.Properties());

    private Items() {
    }
}
