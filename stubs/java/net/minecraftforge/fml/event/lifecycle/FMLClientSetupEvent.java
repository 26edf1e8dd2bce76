// Stand-in for Forge's FMLClientSetupEvent (net.minecraftforge.fml.event.lifecycle): keeps the work queued for the main thread.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable runnable) {
        work.add(runnable);
    }

    /** The queued work, in order; the loader runs it after posting. */
    public List<Runnable> getWork() {
        return work;
    }
}
