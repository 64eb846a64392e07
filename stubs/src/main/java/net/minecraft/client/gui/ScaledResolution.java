/* Stand-in for the game's scaled screen size: only the members the mod calls. */
package net.minecraft.client.gui;

public class ScaledResolution {
}
