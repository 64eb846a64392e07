/* Stand-in for FML's config screen: only the members the mod calls. */
package net.minecraftforge.fml.client.config;

public class GuiConfig extends net.minecraft.client.gui.GuiScreen {
}
