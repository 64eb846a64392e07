/*
 * Runway edge light tile that adds one boolean lighting-mode flag to its TileNormal base, exposed
 * through ILightModeInvert and saved in NBT under "lightNormal".
 */
package lordelix.blocks.light.runwayedgelight;

import lordelix.modcore.normal.ILightModeInvert;
import lordelix.modcore.normal.TileNormal;

import net.minecraft.nbt.NBTTagCompound;

/**
 * RunwayEdgeLight タイルエンティティクラス.
 */
public class TileRunwayEdgeLight extends TileNormal implements ILightModeInvert {

    //通常点灯モードか
    private boolean lightModeNormal = true;

    public TileRunwayEdgeLight() {
        super();
    }

    //------------------------------------------------------------------------------
    // アクセサ

    public boolean getLightModeNormal() {
        return lightModeNormal;
    }

    @Override
    public boolean getInvert() {
        return this.lightModeNormal;
    }

    @Override
    public void setInvert(boolean invert) {
        // Stored without negation, so getInvert and getLightModeNormal report the same value.
        this.lightModeNormal = invert;
    }

    //------------------------------------------------------------------------------
    // NBT 保存処理

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74757_a("lightNormal", this.lightModeNormal);
        return nbt;
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // A tag lacking the key loads false rather than the default true.
        this.lightModeNormal = nbt.func_74767_n("lightNormal");
    }
}
