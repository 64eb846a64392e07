/*
 * Opens a Forge config screen for the "general" category of APMConfig.config, under id "LordeLix"
 * and title "Airport Light Mod", where no entry needs a world or game restart.
 */
package lordelix.Config;

import cpw.mods.fml.client.config.GuiConfig;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.common.config.ConfigElement;

public class APMConfigGui extends GuiConfig {
    public APMConfigGui(GuiScreen parentScreen) {
        super(parentScreen,
            new ConfigElement(APMConfig.config.getCategory("general")).getChildElements(),
             "LordeLix",
                "LordeLix",
                false,
                false,
                "Airport Light Mod");
            }
        }
