/* Stand-in for the game's server-side screen element: only the members the mod calls. */
package net.minecraft.inventory;

public abstract class Container {
}
