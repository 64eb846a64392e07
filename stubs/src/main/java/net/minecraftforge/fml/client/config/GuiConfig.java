/* Stand-in for FML's config screen: the elements it lists and where it returns to; drawing does nothing. */
package net.minecraftforge.fml.client.config;

import java.util.List;

import net.minecraft.client.gui.GuiScreen;

public class GuiConfig extends net.minecraft.client.gui.GuiScreen {
    public final GuiScreen parentScreen;
    public final List<IConfigElement> configElements;
    public final String modID, configID, title;

    public GuiConfig(GuiScreen parentScreen, List<IConfigElement> configElements, String modID, String configID,
                     boolean allRequireWorldRestart, boolean allRequireMcRestart, String title) {
        this.parentScreen = parentScreen; this.configElements = configElements; this.modID = modID; this.configID = configID; this.title = title;
    }
}
