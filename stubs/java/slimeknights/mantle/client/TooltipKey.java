// Stand-in for Mantle's TooltipKey: which modifier key is held while a tooltip shows.
package slimeknights.mantle.client;

public enum TooltipKey {
    NORMAL, SHIFT, CONTROL, UNKNOWN
}
