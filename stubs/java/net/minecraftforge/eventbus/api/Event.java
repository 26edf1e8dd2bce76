// Stand-in for Forge's Event (net.minecraftforge.eventbus.api.Event): the served net.neoforged bus's Event.
package net.minecraftforge.eventbus.api;

public abstract class Event extends net.neoforged.bus.api.Event {
}
