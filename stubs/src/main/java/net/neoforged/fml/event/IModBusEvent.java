// Stand-in for net.neoforged.fml.event.IModBusEvent: marks the events a mod bus carries.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
