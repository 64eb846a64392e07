/*
 * Runway distance marker light tile that holds a left and a right number on top of its angle-light
 * base. The distance marker GUI reads and changes these numbers, and both are saved in NBT.
 */
package lordelix.blocks.light.runwaydistancemarkerlight;

import lordelix.modcore.normal.TileAngleLightNormal;

import net.minecraft.nbt.NBTTagCompound;

import org.jetbrains.annotations.NotNull;

/**
 * RunwayDistanceMarkerLight: タイルエンティティクラス.
 */
public class TileRunwayDistanceMarkerLight extends TileAngleLightNormal {

    //番号の数値
    int numL = 1;
    /**
     * Package-private so the GUI in this package can read them directly; new tiles start at 1 and
     * 9.
     */
    int numR = 9;

    public TileRunwayDistanceMarkerLight() {
        super();
    }

    //------------------------------------------------------------------------------
    // アクセサ

    /**
     * @return numL 滑走路距離標識の左側の数値
     */
    public int getNumL() {
        return this.numL;
    }

    /**
     * @return numR 滑走路距離標識の右側の数値
     */
    public int getNumR() {
        return this.numR;
    }

    /**
     * 距離標識の数値を設定.
     *
     * @param textL 設定する左側の数値
     * @param textR 設定する右側の数値
     * @return 数値が変化したか
     */
    public boolean setDatas(int textL, int textR) {
        // Both numbers are replaced together whenever either differs; equal input leaves the tile
        // untouched and returns false.
        boolean isChange = false;
        if (numL != textL || numR != textR) {
            numL = textL;
            numR = textR;
            isChange = true;
        }
        return isChange;
    }

    //------------------------------------------------------------------------------
    // NBT 保存処理

    @Override
    public NBTTagCompound func_189515_b(@NotNull NBTTagCompound nbt) {
        super.func_189515_b(nbt);
        nbt.func_74768_a("numL", this.numL);
        nbt.func_74768_a("numR", this.numR);
        return nbt;
    }

    @Override
    public void func_145839_a(@NotNull NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        this.numL = nbt.func_74762_e("numL");
        // Missing keys read as 0, not the field defaults of 1 and 9.
        this.numR = nbt.func_74762_e("numR");
    }
}
