/* Stand-in for FML's mod config screen factory (named by @Mod guiFactory). */
package net.minecraftforge.fml.client;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

public interface IModGuiFactory {
    void initialize(Minecraft mc);
    boolean hasConfigGui();
    GuiScreen createConfigGui(GuiScreen parentScreen);
    Set<RuntimeOptionCategoryElement> runtimeGuiCategories();

    /** A category of runtime options. */
    class RuntimeOptionCategoryElement {
        public final String parent, child;

        public RuntimeOptionCategoryElement(String parent, String child) { this.parent = parent; this.child = child; }
    }
}
