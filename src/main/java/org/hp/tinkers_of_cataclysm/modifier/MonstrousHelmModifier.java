/*
 * An empty subclass of Tinkers' Construct's Modifier that adds nothing to the base class.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import slimeknights.tconstruct.library.modifiers.Modifier;

public class MonstrousHelmModifier extends Modifier {
}
