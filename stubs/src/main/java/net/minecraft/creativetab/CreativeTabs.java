/* Stand-in for the game's creative tab: only the members the mod calls. */
package net.minecraft.creativetab;

public abstract class CreativeTabs {
}
