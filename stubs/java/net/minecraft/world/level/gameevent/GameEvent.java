// Stand-in for Minecraft's GameEvent (net.minecraft.world.level.gameevent.GameEvent): only what this mod calls.
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_223698_ = new GameEvent("f_223698_");
    private final String name;

    public GameEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
