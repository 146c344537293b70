// Stand-in for de.teamlapen.vampirism.api.event.VampirismVillageEvent: events of a village totem.
package de.teamlapen.vampirism.api.event;

import net.neoforged.bus.api.Event;

public abstract class VampirismVillageEvent extends Event {
    private final Object totem;
    protected VampirismVillageEvent(Object totem) { this.totem = totem; }
    public Object getTotem() { return totem; }
    public abstract static class VillagerCaptureFinish extends VampirismVillageEvent {
        protected VillagerCaptureFinish(Object totem) { super(totem); }
        public static class Pre extends VillagerCaptureFinish {
            public Pre(Object totem) { super(totem); }
        }
    }
}
