/*
 * Tile entity for the angle light that adds a public line count and line pitch, set to 15 and
 * 1.63.
 */
package lordelix.blocks.light.apronlighting;

import lordelix.modcore.normal.TileAngleLightNormal;

import net.minecraft.nbt.NBTTagCompound;

public class ApronLightingTile extends TileAngleLightNormal
{
    public int lineCount;
    public float linePitch;
    
    public ApronLightingTile() {
        this.lineCount = 15;
        this.linePitch = 1.63f;
    }

    
    public boolean setDatas(final int lineCount, final float linePitch) {
        return false;
    }

    
    /**
     * Hands the compound to the superclass and returns that same object.
     */
    public NBTTagCompound func_189515_b(final NBTTagCompound compound) {
        super.func_189515_b(compound);
        return compound;
    }

    
    public void func_145839_a(final NBTTagCompound compound) {
        super.func_145839_a(compound);
    }

}
