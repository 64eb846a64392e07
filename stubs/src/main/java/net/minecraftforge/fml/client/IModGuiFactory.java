/* Stand-in for FML's mod config screen factory (named by @Mod guiFactory): the members FML requires of a factory. */
package net.minecraftforge.fml.client;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

public interface IModGuiFactory {
    void initialize(Minecraft minecraftInstance);
    boolean hasConfigGui();
    GuiScreen createConfigGui(GuiScreen parentScreen);
    Set<IModGuiFactory.RuntimeOptionCategoryElement> runtimeGuiCategories();

    /** An option category of the runtime options list. */
    class RuntimeOptionCategoryElement {
    }
}
