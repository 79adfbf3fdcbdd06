// Stand-in of the Bukkit API (org.bukkit.event.Event): something that happened on the server.
package org.bukkit.event;

public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
