/* Stand-in for the game's block materials: only the members the mod calls. */
package net.minecraft.block.material;

public class Material {
}
