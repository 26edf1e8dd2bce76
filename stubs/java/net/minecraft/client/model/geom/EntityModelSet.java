// Stand-in for Minecraft's EntityModelSet (net.minecraft.client.model.geom.EntityModelSet): only the type.
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
