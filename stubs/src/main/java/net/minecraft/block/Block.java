/* Stand-in for the game's block type: states, the tile entity and the handlers the host calls; only the members the mod calls. */
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class Block extends net.minecraftforge.registries.IForgeRegistryEntry.Impl<Block> {
    public static final AxisAlignedBB field_185505_j = new AxisAlignedBB(0, 0, 0, 1, 1, 1);
    /** No box: a block whose collision box is this lets everything through. */
    public static final AxisAlignedBB field_185506_k = null;
    protected final Material field_149764_J;
    protected final BlockStateContainer field_176227_L;
    private IBlockState defaultState;
    private String unlocalizedName;
    private CreativeTabs tab;
    private int lightValue;

    public Block(Material material) {
        field_149764_J = material;
        field_176227_L = func_180661_e();
        defaultState = field_176227_L.func_177621_b();
    }

    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this); }
    public final IBlockState func_176223_P() { return defaultState; }
    public IBlockState func_176203_a(int meta) { return defaultState; }
    /**
     * Always 0 in this stub. The game's Block gives 0 only for a block whose states have no
     * properties and throws for the rest.
     */
    public int func_176201_c(IBlockState state) { return 0; }

    public IBlockState getStateForPlacement(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ,
                                            int meta, EntityLivingBase placer, EnumHand hand) {
        return func_176203_a(meta);
    }

    public boolean hasTileEntity(IBlockState state) { return this instanceof ITileEntityProvider; }

    public TileEntity createTileEntity(World world, IBlockState state) {
        return this instanceof ITileEntityProvider ? ((ITileEntityProvider) this).func_149915_a(world, func_176201_c(state)) : null;
    }

    public void func_180633_a(World world, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) { }

    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                 EnumFacing facing, float hitX, float hitY, float hitZ) {
        return false;
    }

    public void func_176208_a(World world, BlockPos pos, IBlockState state, EntityPlayer player) { }

    /**
     * The game's Block skips this removal for a BlockContainer; this stub removes the tile entity
     * for any block that has one.
     */
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        if (hasTileEntity(state)) world.func_175713_t(pos);
    }

    public void func_176213_c(World world, BlockPos pos, IBlockState state) { }
    /**
     * The flag is ignored in this stub, unlike the game's Block, which stores it so the block gets
     * random ticks.
     */
    public Block func_149675_a(boolean tickRandomly) { return this; }
    public void func_180650_b(World world, BlockPos pos, IBlockState state, java.util.Random rand) { }
    public void func_180655_c(IBlockState state, World world, BlockPos pos, java.util.Random rand) { }
    public static Block func_149634_a(net.minecraft.item.Item item) {
        return item instanceof net.minecraft.item.ItemBlock ? ((net.minecraft.item.ItemBlock) item).func_179223_d() : net.minecraft.init.Blocks.field_150350_a;
    }

    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) { return field_185505_j; }
    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) { return func_185496_a(state, world, pos); }
    public AxisAlignedBB func_180640_a(IBlockState state, World world, BlockPos pos) { return func_185496_a(state, world, pos).func_186670_a(pos); }
    public boolean func_149662_c(IBlockState state) { return true; }
    public boolean func_149686_d(IBlockState state) { return true; }
    public EnumBlockRenderType func_149645_b(IBlockState state) { return EnumBlockRenderType.MODEL; }

    public Block func_149663_c(String name) { unlocalizedName = name; return this; }
    public String func_149739_a() { return "tile." + unlocalizedName; }
    public Block func_149647_a(CreativeTabs tab) { this.tab = tab; return this; }
    public CreativeTabs func_149708_J() { return tab; }
    public Block func_149715_a(float light) { lightValue = (int) (15 * light); return this; }
    /** The light the block gives, 0 to 15. */
    public int func_149750_m(IBlockState state) { return lightValue; }

    @Override
    public String toString() { return "Block{" + getRegistryName() + "}"; }
}
