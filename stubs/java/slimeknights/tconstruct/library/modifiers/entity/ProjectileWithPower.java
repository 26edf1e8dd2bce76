// Stand-in for Tinkers' Construct's ProjectileWithPower: a projectile with a damage power.
package slimeknights.tconstruct.library.modifiers.entity;

public interface ProjectileWithPower {
    float getPower();
}
