package lordelix.PAPI;

import lordelix.Normal.BlockAngleLightNormal;

public abstract class BlockPAPI extends BlockAngleLightNormal
{
    public BlockPAPI()
    {
        super();



        // Bounds span 0.1 to 0.9 horizontally and 0 to 0.55 high, so the box is 0.8 wide and just
        // over half a block tall.
        this.func_149663_c("PAPI");

        this.func_149676_a(0.1F,0.0F,0.1F,0.9F,0.55F,0.9F);
    }

    @Override
    public boolean InversionBaseAngle() {
        return true;
    }


}
