// Stand-in for Tinkers' Construct's MaterialVariantId: a material (variant) id.
package slimeknights.tconstruct.library.materials.definition;

public interface MaterialVariantId {
    MaterialId getId();
}
