/* Stand-in for the game's entity model base: only the members the mod calls. */
package net.minecraft.client.model;

public abstract class ModelBase {
}
