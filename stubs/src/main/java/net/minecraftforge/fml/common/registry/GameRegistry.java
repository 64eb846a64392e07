/* Stand-in for FML's game registry: tile entity ids (kept in TileEntity.IDS / CLASSES). */
package net.minecraftforge.fml.common.registry;

import net.minecraft.tileentity.TileEntity;

public class GameRegistry {
    public static void registerTileEntity(Class<? extends TileEntity> tileClass, String id) {
        TileEntity.IDS.put(tileClass, id);
        TileEntity.CLASSES.put(id, tileClass);
    }
}
