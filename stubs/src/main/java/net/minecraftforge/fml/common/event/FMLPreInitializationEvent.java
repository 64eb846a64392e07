/* Stand-in for FML's pre-initialization event: the mod's log, config file and side. */
package net.minecraftforge.fml.common.event;

import java.io.File;

import net.minecraftforge.fml.relauncher.Side;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FMLPreInitializationEvent extends net.minecraftforge.fml.common.event.FMLEvent {
    private final String modId;
    private final File configDir;

    public FMLPreInitializationEvent(String modId, File configDir) { this.modId = modId; this.configDir = configDir; }

    public Logger getModLog() { return LogManager.getLogger(modId); }
    public File getSuggestedConfigurationFile() { return new File(configDir, modId + ".cfg"); }
    /**
     * Always CLIENT in this stub; FML gives the side actually running.
     */
    public Side getSide() { return Side.CLIENT; }
}
