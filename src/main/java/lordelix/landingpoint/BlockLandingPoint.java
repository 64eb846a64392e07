/*
 * Decides on the client side whether this block should be shown, keeping one isVisible flag on the
 * block object that is true only while the local player holds this block's own ItemBlock. Two tick
 * overrides refresh that flag through setVisibleFlg, which asks the world to update the position
 * only when the flag changes. The box overrides and the activation handler then read the flag: a
 * thin slab and an openable GUI when visible, an empty box otherwise. Every outside method is
 * reached through a private helper that links a CallSite once through the bootstrap handle of A
 * and caches it, or its linking error, in a fixed cell of Linkage.cells.
 */
package lordelix.landingpoint;

import lordelix.ModLordeLix;
import lordelix.modcore.commonver.GuiID;

import com.anatawa12.tools.lib.A;

import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * The block's state lives in the single isVisible field, so every position this block instance
 * serves reads the same flag.
 */
public class BlockLandingPoint extends BlockContainer {

    /**
     * Uses material field_151576_e and the mod tab, and gives the same "LandingPoint" string to
     * func_149663_c and to setRegistryName.
     */
    public BlockLandingPoint() {
        super(Material.field_151576_e);
        this.func_149647_a(ModLordeLix.LordeLixTabs);
        this.func_149663_c("LandingPoint");
        this.setRegistryName("LandingPoint");
        this.func_149675_a(true);

    }

    /**
     * Both this override and func_180655_c below funnel into setVisibleFlg, so the flag is
     * refreshed from either path.
     */
    @Override
    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand){
        setVisibleFlg(world,pos);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_180655_c(IBlockState state, World world, BlockPos pos, Random random){
        setVisibleFlg(world,pos);
    }

    /**
     * Starts false, so the block begins with empty boxes and an inactive GUI until a client tick
     * sees the item in hand.
     */
    boolean isVisible =false;

    /**
     * Does nothing unless world.field_72995_K is true, so on any other world the flag keeps its
     * last client-set value.
     */
    private void setVisibleFlg(World world, BlockPos pos) {
        if (world.field_72995_K) {
            // Chains getInstance, getClient, field_71439_g and getHeldItem; a null stack skips the
            // check and leaves visible false.
            ItemStack itemStack = getHeldItem(getClient(getInstance()).field_71439_g);
            boolean visible = false;
            if (itemStack != null) {
                Item item = getItem(itemStack);
                // The item must be an ItemBlock whose block is this very instance, so holding some
                // other block's item gives false.
                if (item instanceof ItemBlock && getBlockFromItem(item) == this) {
                    visible = true;
                }
            }
            // Acting only on a change means updateBlock runs on transitions, not on every tick;
            // holding the item for many ticks triggers one update.
            if(isVisible != visible){
                updateBlock(world,pos);
                this.isVisible = visible;
            }
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public AxisAlignedBB func_180640_a(IBlockState state, World world, BlockPos pos){
        // The visible box spans the full cell and is shifted to pos by func_186670_a; its height
        // is a hair above the 0.15D used in func_185496_a.
        return isVisible ? new AxisAlignedBB(0D,0D,0D,1D,0.15000000596046448D,1D).func_186670_a(pos) :new AxisAlignedBB(0D,0D,0D,0D,0D,0D);
    }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        // Unlike func_180640_a, this box is not offset by pos.
        return isVisible ? new AxisAlignedBB(0D, 0D, 0D, 1D, 0.15D, 1D) : new AxisAlignedBB(0D, 0D, 0D, 0D, 0D, 0D);
    }

    @Override
    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        // Returns null for every state and position, whatever isVisible holds.
        return null;
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ)
    {
        // While hidden, the activation opens no GUI but still returns true below.
        if (isVisible)
        {
            // The GUI id comes from GuiID.LandingPoint through getGuiID, and the block's
            // coordinates are passed as three ints.
            openGui(player, ModLordeLix.instance, getGuiID(GuiID.LandingPoint), world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }
        return true;
    }

    @Override
    public void func_180663_b(World worldObj, BlockPos pos, IBlockState state) {
        // The cast needs the tile at pos to be a TileLandingPoint; the tile is released through
        // ILSFreqUnUse before the superclass call.
        TileLandingPoint tile = (TileLandingPoint) getTileEntity(worldObj,pos);
        ILSFreqUnUse(tile);
        super.func_180663_b(worldObj, pos, state);
    }

    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    /**
     * Builds a new TileLandingPoint on each call; metadata is not read.
     */
    public TileEntity func_149915_a(World world,int metadata){
        return new TileLandingPoint();
    }

    // Kinds of call understood by the bootstrap method of A.
    private static final int VIRTUAL = 0;
    private static final int STATIC = 1;

    // Cell holding the bootstrap method handle.
    private static final int BOOTSTRAP_CELL = 18;

    /**
     * Links a call site through the bootstrap method of A and caches it, or the error linking failed with, in the given cell.
     */
    private static Linkage link(int cell, MethodType siteType, int kind, Class<?> root, MethodType type, String name, String notObfName) {
        // A BootstrapMethodError from Linkage.site is a LinkageError, so bootstrap failures are
        // cached too; any other Error escapes and leaves the cell empty for a retry.
        try {
            return Linkage.keep(cell,
                    Linkage.site(bootstrap(), MethodHandles.lookup(), name, siteType, kind, root, type, notObfName), null);
        } catch (LinkageError error) {
            return Linkage.keep(cell, null, error);
        }
    }

    /**
     * Lazily finds the static method m on A with the seven-argument bootstrap type, caching the
     * handle in cell 18.
     */
    private static MethodHandle bootstrap() {
        Linkage linked = Linkage.cells.get(BOOTSTRAP_CELL);
        if (linked == null) {
            try {
                MethodType bootstrapType = MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class,
                        MethodType.class, int.class, Class.class, MethodType.class, String.class);
                linked = Linkage.keep(BOOTSTRAP_CELL, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType), null);
            } catch (ReflectiveOperationException error) {
                // A reflective failure is converted to a LinkageError first, so the cell stores
                // the same kind of error as the catch below.
                linked = Linkage.keep(BOOTSTRAP_CELL, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(BOOTSTRAP_CELL, null, error);
            }
        }
        // If the lookup failed, get rethrows the cached error here and on every later call, with
        // no second lookup.
        return (MethodHandle) linked.get();
    }

    /**
     * Cell 0; like every helper below, it links on first use and reuses the cached CallSite
     * afterwards, and siteType adds the receiver in front of the method type for VIRTUAL calls.
     */
    private static ItemStack getHeldItem(EntityPlayerSP entityClientPlayerMP) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            Class<EntityPlayerSP> root = EntityPlayerSP.class;
            String name = "no mName method";
            String notObfName = "func_184614_ca";
            MethodType type = MethodType.methodType(ItemStack.class);
            MethodType siteType = MethodType.methodType(ItemStack.class, EntityPlayerSP.class);
            linked = link(0, siteType, VIRTUAL, root, type, name, notObfName);
        }
        try {
            // invokeExact takes its return type from this cast, so the cast must match the
            // ItemStack return in siteType or the call fails with a type mismatch.
            return (ItemStack) ((CallSite) linked.get()).getTarget().invokeExact(entityClientPlayerMP);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Minecraft getClient(FMLClientHandler fmlClientHandler) {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            Class<FMLClientHandler> root = FMLClientHandler.class;
            String name = "no mName method";
            String notObfName = "getClient";
            MethodType type = MethodType.methodType(Minecraft.class);
            MethodType siteType = MethodType.methodType(Minecraft.class, FMLClientHandler.class);
            linked = link(1, siteType, VIRTUAL, root, type, name, notObfName);
        }
        try {
            return (Minecraft) ((CallSite) linked.get()).getTarget().invokeExact(fmlClientHandler);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * STATIC call with no receiver, so the same MethodType serves as both type and siteType.
     */
    private static FMLClientHandler getInstance() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            Class<FMLClientHandler> root = FMLClientHandler.class;
            String name = "no mName method";
            String notObfName = "instance";
            MethodType type = MethodType.methodType(FMLClientHandler.class);
            linked = link(2, type, STATIC, root, type, name, notObfName);
        }
        try {
            return (FMLClientHandler) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Item getItem(ItemStack itemStack) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            Class<ItemStack> root = ItemStack.class;
            String name = "no mName method";
            String notObfName = "func_77973_b";
            MethodType type = MethodType.methodType(Item.class);
            MethodType siteType = MethodType.methodType(Item.class, ItemStack.class);
            linked = link(3, siteType, VIRTUAL, root, type, name, notObfName);
        }
        try {
            return (Item) ((CallSite) linked.get()).getTarget().invokeExact(itemStack);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 4; also STATIC, taking the Item as its only argument.
     */
    private static Block getBlockFromItem(Item item) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            Class<Block> root = Block.class;
            String name = "no mName method";
            String notObfName = "func_149634_a";
            MethodType type = MethodType.methodType(Block.class, Item.class);
            linked = link(4, type, STATIC, root, type, name, notObfName);
        }
        try {
            return (Block) ((CallSite) linked.get()).getTarget().invokeExact(item);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Method type (BlockPos,BlockPos)void becomes site type (World,BlockPos,BlockPos)void; the
     * same pos fills both BlockPos slots.
     */
    private static void updateBlock(World world, BlockPos pos) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            Class<World> root = World.class;
            String name = "no mName method";
            String notObfName = "func_175704_b";
            MethodType type = MethodType.methodType(void.class, BlockPos.class, BlockPos.class);
            MethodType siteType = MethodType.methodType(void.class, World.class, BlockPos.class, BlockPos.class);
            linked = link(5, siteType, VIRTUAL, root, type, name, notObfName);
        }
        // Called as a statement, so the invokeExact return type is void and matches siteType.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(world, pos, pos);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 11; the target takes the player as receiver, then mod object, GUI id, world and x, y, z
     * in that order.
     */
    private static void openGui(EntityPlayer entityPlayer, Object object, int guiId, World world, int x, int y, int z) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            Class<EntityPlayer> root = EntityPlayer.class;
            String name = "no mName method";
            String notObfName = "openGui";
            MethodType type = MethodType.methodType(void.class, Object.class, int.class, World.class, int.class, int.class, int.class);
            MethodType siteType = MethodType.methodType(void.class, EntityPlayer.class, Object.class, int.class, World.class, int.class, int.class, int.class);
            linked = link(11, siteType, VIRTUAL, root, type, name, notObfName);
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(entityPlayer, object, guiId, world, x, y, z);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static int getGuiID(GuiID guiID) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            Class<GuiID> root = GuiID.class;
            String name = "no mName method";
            String notObfName = "getID";
            MethodType type = MethodType.methodType(int.class);
            MethodType siteType = MethodType.methodType(int.class, GuiID.class);
            linked = link(12, siteType, VIRTUAL, root, type, name, notObfName);
        }
        try {
            // The (int) cast makes the exact call return a primitive int, matching siteType rather
            // than a boxed Integer.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(guiID);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 13; invoked with whatever func_180663_b cast from the world at that position.
     */
    private static void ILSFreqUnUse(TileLandingPoint tileLandingPoint) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            Class<TileLandingPoint> root = TileLandingPoint.class;
            String name = "no mName method";
            String notObfName = "ILSFreqUnUse";
            MethodType type = MethodType.methodType(void.class);
            MethodType siteType = MethodType.methodType(void.class, TileLandingPoint.class);
            linked = link(13, siteType, VIRTUAL, root, type, name, notObfName);
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(tileLandingPoint);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 14; the result is typed TileEntity, and the caller narrows it.
     */
    private static TileEntity getTileEntity(World world, BlockPos pos) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            Class<World> root = World.class;
            String name = "no mName method";
            String notObfName = "func_175625_s";
            MethodType type = MethodType.methodType(TileEntity.class, BlockPos.class);
            MethodType siteType = MethodType.methodType(TileEntity.class, World.class, BlockPos.class);
            linked = link(14, siteType, VIRTUAL, root, type, name, notObfName);
        }
        try {
            return (TileEntity) ((CallSite) linked.get()).getTarget().invokeExact(world, pos);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Holds a linked value, or the error linking failed with, for one cell.
     */
    private static final class Linkage {
        /**
         * Nineteen cells cover indexes 0 to 18; helpers use 0 to 5 and 11 to 14, and bootstrap
         * uses 18.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(19);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps whichever Linkage is stored first; a thread that loses the race gets
         * the winner's entry from the get, so all callers share one result per cell.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A failed link is rethrown as the same LinkageError object on every use.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Arguments arrive as lookup, name, siteType, kind, root, type and notObfName, so
         * arguments[2] is the site type.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target type must equal siteType exactly, because each helper calls it with
                // invokeExact using that type.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                // Non-Error throwables, including the ClassCastException and
                // WrongMethodTypeException raised above, are wrapped as a BootstrapMethodError.
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap taking at least two parameters with a Lookup first, otherwise it
         * throws BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // arguments[2] is taken as a Class, and invoking the identity handle of that class
                // converts the bootstrap result to that type.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps reflective failures onto their linkage counterparts; for example, a
         * NoSuchMethodException without a cause becomes a NoSuchMethodError whose cause is that
         * exception.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // IncompatibleClassChangeError is the fallback when the exception is none of the three
            // matched subtypes.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The cause is the exception's own cause when it has one; otherwise it is the
            // exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without wrapping it.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast to T is erased, so checked throwables leave undeclared; the
            // RuntimeException return type lets callers write throw Linkage.pass(...) so the
            // compiler sees the branch end.
            throw (T) thrown;
        }
    }
}
