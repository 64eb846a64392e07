/* Stand-in for FML's sides: only the members the mod calls. */
package net.minecraftforge.fml.relauncher;

public enum Side {
}
