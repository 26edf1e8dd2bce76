// Stand-in for Tinkers' Construct's ToolProjectile: marks a projectile fired from a tool.
package slimeknights.tconstruct.tools.entity;

public interface ToolProjectile {
}
