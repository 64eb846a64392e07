/* Stand-in for the game's block instances: only the members the mod calls. */
package net.minecraft.init;

public class Blocks {
}
