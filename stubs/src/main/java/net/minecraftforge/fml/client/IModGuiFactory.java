/* Stand-in for FML's mod config screen factory (named by @Mod guiFactory): only the members the mod calls. */
package net.minecraftforge.fml.client;

import net.minecraft.client.gui.GuiScreen;

public interface IModGuiFactory {
    GuiScreen createConfigGui(GuiScreen parentScreen);
}
