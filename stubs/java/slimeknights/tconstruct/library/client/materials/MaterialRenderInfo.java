// Stand-in for Tinkers' Construct's MaterialRenderInfo: a material's tint colour (0xRRGGBB).
package slimeknights.tconstruct.library.client.materials;

public record MaterialRenderInfo(int vertexColor) {
}
