/* Stand-in for the game's kind of a synced entity value (values are handed over in-process). */
package net.minecraft.network.datasync;

public interface DataSerializer<T> {
}
