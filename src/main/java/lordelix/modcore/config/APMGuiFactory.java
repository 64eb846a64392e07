package lordelix.modcore.config;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.client.IModGuiFactory;

/**
 * Gives the mod list's config button its screen (named by @Mod(guiFactory)).
 */
public class APMGuiFactory implements IModGuiFactory {
	@Override
	public GuiScreen createConfigGui(GuiScreen parentScreen) {
		return new APMConfigGui(parentScreen);
	}
}
