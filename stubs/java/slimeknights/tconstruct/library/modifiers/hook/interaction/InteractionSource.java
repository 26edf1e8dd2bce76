// Stand-in for Tinkers' Construct's InteractionSource: which click started an interaction.
package slimeknights.tconstruct.library.modifiers.hook.interaction;

public enum InteractionSource {
    RIGHT_CLICK, LEFT_CLICK
}
