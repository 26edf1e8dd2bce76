// Stand-in for Tinkers' Construct's TinkerModifiers: the host's blocking and multishot modifiers.
package slimeknights.tconstruct.tools;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.util.StaticModifier;

public final class TinkerModifiers {
    public static final StaticModifier blocking = new StaticModifier(new ModifierId("tconstruct", "blocking"));
    public static final StaticModifier multishot = new StaticModifier(new ModifierId("tconstruct", "multishot"));

    private TinkerModifiers() {
    }
}
