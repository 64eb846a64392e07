/* Stand-in for Forge's dimension manager: the save folder of the host's world (run/saves/world). */
package net.minecraftforge.common;

import java.io.File;

public class DimensionManager {
    public static File getCurrentSaveRootDirectory() { return new File(standin.Host.current().runDir, "saves/world"); }
}
