/*
 * Stores a runway number kept in 1..36 and split into tens and ones digits; only angNum and side
 * go to NBT, and the digits are rebuilt on load.
 */
package lordelix.RunwayNumber;

import lordelix.Normal.TileNormal;

import net.minecraft.nbt.NBTTagCompound;

public class TileRunwayNumber extends TileNormal  {

    public int angNum=0;
    public int ten=0;
    public int one=0;
    public String side = "";

    public void setAngNum(int num){
        // Floor division by ten that also handles negatives: 275 gives 27 and -5 gives -1, and 360
        // gives 36, which % 36 turns into 0 and the loop turns back into 36.
        num = (num - ((num % 10 + 10) % 10)) / 10;
        num = num % 36; // Now, (-36 - 36)
        while (num <= 0){
            num += 36;// Now, (0-36]
        }
        this.angNum = num;

        this.ten =  this.angNum / 10; // (0-3)

        this.one = this.angNum % 10; // (0-9)

        if (this.field_145850_b != null){
            if (!this.field_145850_b.field_72995_K){
            }

            this.func_70296_d();
        }

    }

    @Override
    public void func_145839_a(NBTTagCompound p_145839_1_)
    {
        super.func_145839_a(p_145839_1_);

        this.angNum = p_145839_1_.func_74762_e("angNum");
        this.side = p_145839_1_.func_74779_i("side").trim();
        // The stored value is already a number, so it is scaled by ten to run through setAngNum
        // again and refill ten and one; a stored 0 loads as 36.
        this.setAngNum(angNum*10);
    }

    @Override
    public void func_145841_b(NBTTagCompound p_145841_1_)
    {
        super.func_145841_b(p_145841_1_);

        p_145841_1_.func_74768_a("angNum", this.angNum);
        p_145841_1_.func_74778_a("side", this.side);
    }
}
