/*
 * A Forge config screen listing every entry of APMConfig's general category under id lordelix,
 * with a fixed title and no restart flags.
 */
package lordelix.modcore.config;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.common.config.ConfigElement;
import net.minecraftforge.fml.client.config.GuiConfig;

public class APMConfigGui extends GuiConfig {

	public APMConfigGui(GuiScreen parentScreen)
	{

		super(parentScreen, new ConfigElement(APMConfig.config.getCategory("general"))
				.getChildElements(), "lordelix", "lordelix", false, false, "Airport Light Mod");
	}
}
