/*
 * Tells Forge's mod list that the mod has a config screen and builds it on request, with the
 * calling screen as its parent.
 */
package lordelix.modcore.config;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.client.IModGuiFactory;

/**
 * Gives the mod list's config button its screen (named by @Mod(guiFactory)).
 */
public class APMGuiFactory implements IModGuiFactory {
	@Override
	public void initialize(Minecraft minecraftInstance) {
	}

	@Override
	public boolean hasConfigGui() {
		return true;
	}

	@Override
	public GuiScreen createConfigGui(GuiScreen parentScreen) {
		return new APMConfigGui(parentScreen);
	}

	@Override
	public Set<RuntimeOptionCategoryElement> runtimeGuiCategories() {
		// Null here means the factory adds no runtime option categories.
		return null;
	}
}
