// Stand-in for NeoForge's ServerTickEvent: posted by the server around each tick.
package net.neoforged.neoforge.event.tick;

import net.neoforged.bus.api.Event;

public abstract class ServerTickEvent extends Event {

    /** Posted after each server tick. */
    public static class Post extends ServerTickEvent {
    }
}
