/* Stand-in for Forge's dimension manager: the save folder of the host's world (run/saves/world) and its one server world. */
package net.minecraftforge.common;

import java.io.File;

public class DimensionManager {
    public static net.minecraft.world.WorldServer[] getWorlds() { return new net.minecraft.world.WorldServer[]{standin.Host.current().serverWorld}; }
    public static File getCurrentSaveRootDirectory() { return new File(standin.Host.current().runDir, "saves/world"); }
}
