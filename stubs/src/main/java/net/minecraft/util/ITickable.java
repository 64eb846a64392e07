/* Stand-in for the game's ticking marker: only the members the mod calls. */
package net.minecraft.util;

public interface ITickable {
}
