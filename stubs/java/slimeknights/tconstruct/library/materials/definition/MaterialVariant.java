// Stand-in for Tinkers' Construct's MaterialVariant: one material slot of a tool.
package slimeknights.tconstruct.library.materials.definition;

public class MaterialVariant {
    private final MaterialVariantId variant;

    public MaterialVariant(MaterialVariantId variant) {
        this.variant = variant;
    }

    public MaterialVariantId getVariant() {
        return variant;
    }
}
