// Stand-in for Tinkers' Construct's NoLevelsModifier: a Modifier meant to be used at one level.
package slimeknights.tconstruct.library.modifiers.impl;

import slimeknights.tconstruct.library.modifiers.Modifier;

public class NoLevelsModifier extends Modifier {
}
