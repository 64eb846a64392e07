/*
 * Defines a column-shaped block that keeps a waypoint registry and a tile entity in step with its
 * position. func_176213_c registers a waypoint named "[x,y,z]" at the block's integer position.
 * func_180663_b releases the tile entity's frequency and deletes that waypoint. func_180639_a
 * opens the VORDME settings screen. Each outside call goes through a private static wrapper that
 * builds a CallSite once, caches it in its own slot of the shared cells array, and then calls the
 * target with invokeExact. The wrappers share only that array and the bootstrap handle in slot 1,
 * so they can run in any order.
 */
package lordelix.modsystem.navigation.vordme;

import lordelix.ModLordeLix;
import lordelix.modcore.commonver.GuiID;
import lordelix.modcore.normal.BlockNormal;
import lordelix.util.Vec3I;

import com.anatawa12.tools.lib.A;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockVORDME extends BlockNormal {
	public BlockVORDME(){
		super();
		func_149663_c("VORDME");
		setRegistryName("VORDME");
		// x and z run from 0.2 to 0.8, a 0.6-wide column centred in the cell, and y runs up to
		// 2.0, so the column reaches a full block above its own cell.
		setBlockBounds(0.2F, 0.0F, 0.2F, 0.8F, 2.0F, 0.8F);
	}
	
	@Override
	public void func_176213_c(World worldObj, BlockPos blockPos, IBlockState state) {
		super.func_176213_c(worldObj, blockPos, state);
		// func_180663_b converts the position the same way, so the key passed to RemoveWaypoints
		// matches the key registered here.
		Vec3I pos = new Vec3I(blockPos.func_177958_n(), blockPos.func_177956_o(), blockPos.func_177952_p());
		// Read the nested calls from the inside out: appendString4 adds "[" first and
		// builderToString runs last, so pos (10, 64, -3) yields "[10,64,-3]". That name is stored
		// with 0 and the position in a new VORData.
		addWaypoint(pos, new VORData(0, builderToString(appendString(appendInt(appendString2(appendInt2(appendString3(appendInt3(appendString4(new StringBuilder(), "["), pos.x), ","), pos.y), ","), pos.z), "]")), pos));
	}

	@SideOnly(Side.CLIENT)
	public AxisAlignedBB func_180640_a(IBlockState state, World world, BlockPos pos) {
		int x = pos.func_177958_n(), y = pos.func_177956_o(), z = pos.func_177952_p();
		// The box spans x-0.52 to x+1.52 (2.04 wide, centred on x+0.5) and y to y+2.5. For x = 10
		// that is 9.48 to 11.52, wider and taller than the bounds set in the constructor.
		return new AxisAlignedBB(x - 0.52, y, z - 0.52, x + 1.52, y + 2.5, z + 1.52);
	}
	
	@Override
	public boolean func_180639_a(World worldObj, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
		// The GUI id comes from GuiID.VORDMESetting through getID. The block coordinates are
		// passed so the screen can find this block.
		openGui(player, ModLordeLix.instance, guiId(GuiID.VORDMESetting), worldObj, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
		// Returns true for every hand and face.
		return true;
	}
	
	@Override
	public void func_180663_b(
			World worldObj,
			BlockPos pos,
			IBlockState state) {
		// This runs before the waypoint removal and super. If it throws, neither of them runs. A
		// tile of another type fails the cast with ClassCastException. A null tile reaches
		// NavFreqUnUse as a null receiver, and invokeExact rejects that with NullPointerException.
		navFreqUnUse(((TileVORDME)getTileEntity(worldObj, pos)));
		// Removes the waypoint registered for this position in func_176213_c.
		removeWaypoints(new Vec3I(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()));
		super.func_180663_b(worldObj, pos, state);
	}
	
	@Override
	public TileEntity func_149915_a(World world, int metadata) {
		// Every metadata value gets the same tile class.
		return new TileVORDME();
	}
	
	// Lazily linked call sites, one cell per call site; the first stored result wins.
	private static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(16);
	
	/**
	 * Records the outcome of one linking attempt: a value or the LinkageError that stopped it.
	 * Storing the error lets a failure repeat the same way on later calls.
	 */
	private static final class Linkage {
	    final Object value;
	    final LinkageError error;
	    
	    Linkage(Object value, LinkageError error) {
	        this.value = value;
	        this.error = error;
	    }
	    
	    static Linkage keep(int cell, Object value, LinkageError error) {
	        // compareAndSet stores the new Linkage only into an empty slot. If another thread got
	        // there first, its Linkage is what get returns, so every caller of a slot sees one
	        // outcome.
	        cells.compareAndSet(cell, null, new Linkage(value, error));
	        return cells.get(cell);
	    }
	    
	    Object get() {
	        // A stored error is rethrown on every later call, and the link is never tried again.
	        if (error != null) throw error;
	        return value;
	    }
	    
	    /**
	     * The args follow bootstrapType: lookup, name, call-site type at index 2, flag, owner
	     * class, target type, member name.
	     */
	    static Object site(MethodHandle boot, Object... args) {
	        try {
	            Object site = boot.invokeWithArguments(args);
	            if (!(site instanceof CallSite)) throw new ClassCastException();
	            // The target type must equal the call-site type in args[2], because the wrappers
	            // call invokeExact with exactly that type.
	            if (!((CallSite) site).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
	            return site;
	        } catch (Error e) {
	            // Errors, LinkageError among them, pass through unchanged. The wrapper's catch
	            // then caches them.
	            throw e;
	        } catch (Throwable t) {
	            // BootstrapMethodError is itself a LinkageError, so a wrapped checked failure is
	            // also caught and cached by the calling wrapper.
	            throw new BootstrapMethodError(t);
	        }
	    }
	    
	    static Object constant(MethodHandle boot, Object... args) {
	        try {
	            if (boot.type().parameterCount() < 2 || boot.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
	            return MethodHandles.identity((Class<?>) args[2]).invoke(boot.invokeWithArguments(args));
	        } catch (Error e) {
	            throw e;
	        } catch (Throwable t) {
	            throw new BootstrapMethodError(t);
	        }
	    }
	    
	    /**
	     * Turns a reflective lookup failure into the matching LinkageError. A LinkageError cause
	     * is returned as is. For example, a NoSuchMethodException with no cause becomes a
	     * NoSuchMethodError with the same message, whose cause is the exception itself. Other
	     * subtypes fall back to IncompatibleClassChangeError.
	     */
	    static LinkageError failure(ReflectiveOperationException e) {
	        if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
	        LinkageError f = new IncompatibleClassChangeError(e.getMessage());
	        if (e instanceof IllegalAccessException) f = new IllegalAccessError(e.getMessage());
	        if (e instanceof NoSuchMethodException) f = new NoSuchMethodError(e.getMessage());
	        if (e instanceof NoSuchFieldException) f = new NoSuchFieldError(e.getMessage());
	        f.initCause(e.getCause() == null ? e : e.getCause());
	        return f;
	    }
	    
	    /**
	     * Rethrows t unchanged. The unchecked cast lets checked throwables leave methods that
	     * don't declare them. It never returns; the RuntimeException return type only lets callers
	     * write throw pass(t).
	     */
	    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
	        throw (T)t;
	    }
	}
	
	/**
	 * This helper and the other static targets (removeWaypoints) pass the same
	 * MethodType as both the call-site type and the target type.
	 */
	private static void addWaypoint(Vec3I arg0, VORData arg1){
	    Linkage linked = cells.get(0);
	    // A null slot means no link has been made yet. Two threads may both link at once, and keep
	    // makes sure only one result is kept.
	    if(linked == null)
	        try{linked = Linkage.keep(0, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", addWaypointType(), 0x1, WaypointManager.class, addWaypointType(), "addWaypoint"), null);}
	        catch(LinkageError x){linked = Linkage.keep(0, null, x);}
	    // Any throwable from the target, checked or not, reaches the caller as it was thrown.
	    try{((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1);}
	    catch(Throwable t){throw Linkage.pass(t);}
	}
	
	/**
	 * Looks up the static method m on A with bootstrapType and caches the handle in slot 1. A
	 * failed lookup is stored there as a LinkageError. The calling wrapper's catch then stores the
	 * same error in its own slot.
	 */
	private static MethodHandle bootstrap(){
	    Linkage linked = cells.get(1);
	    if(linked == null)
	        try{linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);}
	        catch(ReflectiveOperationException x){linked = Linkage.keep(1, null, Linkage.failure(x));}
	        catch(LinkageError x){linked = Linkage.keep(1, null, x);}
	    return (MethodHandle)linked.get();
	}
	
	private static MethodType bootstrapType(){
	    // The order must match the arguments each wrapper passes to Linkage.site, since
	    // invokeWithArguments maps them by position.
	    Class<?>[] args = {MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class, String.class};
	    return MethodType.methodType(CallSite.class, args);
	}
	
	private static MethodType addWaypointType(){
	    Class<?>[] args = {Vec3I.class, VORData.class};
	    return MethodType.methodType(void.class, args);
	}
	
	/**
	 * The call-site type takes the receiver as its first parameter, (StringBuilder)String, while
	 * the target type leaves it out, ()String. Every wrapper that passes 0x0 follows this same
	 * pairing.
	 */
	private static String builderToString(StringBuilder arg0){
	    Linkage linked = cells.get(2);
	    if(linked == null)
	        try{linked = Linkage.keep(2, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", builderToStringType(), 0x0, StringBuilder.class, builderToStringNoArgType(), "toString"), null);}
	        catch(LinkageError x){linked = Linkage.keep(2, null, x);}
	    // The (String) cast is part of the type invokeExact checks. Dropping it or changing it
	    // fails with WrongMethodTypeException.
	    try{return (String)((CallSite)linked.get()).getTarget().invokeExact(arg0);}
	    catch(Throwable t){throw Linkage.pass(t);}
	}
	
	private static MethodType builderToStringType(){
	    Class<?>[] args = {StringBuilder.class};
	    return MethodType.methodType(String.class, args);
	}
	
	private static MethodType builderToStringNoArgType(){
	    Class<?>[] args = {};
	    return MethodType.methodType(String.class, args);
	}
	
	/**
	 * Links StringBuilder.append(String) in slot 3.
	 */
	private static StringBuilder appendString(StringBuilder arg0, String arg1){
	    Linkage linked = cells.get(3);
	    if(linked == null)
	        try{linked = Linkage.keep(3, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", appendStringType(), 0x0, StringBuilder.class, appendStringArgType(), "append"), null);}
	        catch(LinkageError x){linked = Linkage.keep(3, null, x);}
	    try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1);}
	    catch(Throwable t){throw Linkage.pass(t);}
	}
	
	private static MethodType appendStringType(){
	    Class<?>[] args = {StringBuilder.class, String.class};
	    return MethodType.methodType(StringBuilder.class, args);
	}
	
	private static MethodType appendStringArgType(){
	    Class<?>[] args = {String.class};
	    return MethodType.methodType(StringBuilder.class, args);
	}
	
	/**
	 * Links StringBuilder.append(int) in slot 4. The int parameter must stay primitive to match
	 * appendIntType exactly.
	 */
	private static StringBuilder appendInt(StringBuilder arg0, int arg1){
	    Linkage linked = cells.get(4);
	    if(linked == null)
	        try{linked = Linkage.keep(4, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", appendIntType(), 0x0, StringBuilder.class, appendIntArgType(), "append"), null);}
	        catch(LinkageError x){linked = Linkage.keep(4, null, x);}
	    try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1);}
	    catch(Throwable t){throw Linkage.pass(t);}
	}
	
	private static MethodType appendIntType(){
	    Class<?>[] args = {StringBuilder.class, int.class};
	    return MethodType.methodType(StringBuilder.class, args);
	}
	
	private static MethodType appendIntArgType(){
	    Class<?>[] args = {int.class};
	    return MethodType.methodType(StringBuilder.class, args);
	}
	
	/**
	 * Same target and types as appendString, but in slot 5. Each call in func_176213_c has its own
	 * slot and is linked on its own.
	 */
	private static StringBuilder appendString2(StringBuilder arg0, String arg1){
	    Linkage linked = cells.get(5);
	    if(linked == null)
	        try{linked = Linkage.keep(5, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", appendStringType(), 0x0, StringBuilder.class, appendStringArgType(), "append"), null);}
	        catch(LinkageError x){linked = Linkage.keep(5, null, x);}
	    try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1);}
	    catch(Throwable t){throw Linkage.pass(t);}
	}
	
	/**
	 * Slot 6, same types as appendInt.
	 */
	private static StringBuilder appendInt2(StringBuilder arg0, int arg1){
	    Linkage linked = cells.get(6);
	    if(linked == null)
	        try{linked = Linkage.keep(6, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", appendIntType(), 0x0, StringBuilder.class, appendIntArgType(), "append"), null);}
	        catch(LinkageError x){linked = Linkage.keep(6, null, x);}
	    try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1);}
	    catch(Throwable t){throw Linkage.pass(t);}
	}
	
	/**
	 * Slot 7, same types as appendString.
	 */
	private static StringBuilder appendString3(StringBuilder arg0, String arg1){
	    Linkage linked = cells.get(7);
	    if(linked == null)
	        try{linked = Linkage.keep(7, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", appendStringType(), 0x0, StringBuilder.class, appendStringArgType(), "append"), null);}
	        catch(LinkageError x){linked = Linkage.keep(7, null, x);}
	    try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1);}
	    catch(Throwable t){throw Linkage.pass(t);}
	}
	
	/**
	 * Slot 8, same types as appendInt.
	 */
	private static StringBuilder appendInt3(StringBuilder arg0, int arg1){
	    Linkage linked = cells.get(8);
	    if(linked == null)
	        try{linked = Linkage.keep(8, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", appendIntType(), 0x0, StringBuilder.class, appendIntArgType(), "append"), null);}
	        catch(LinkageError x){linked = Linkage.keep(8, null, x);}
	    try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1);}
	    catch(Throwable t){throw Linkage.pass(t);}
	}
	
	/**
	 * Slot 9. This is the first append func_176213_c runs, so it links before the other append
	 * slots.
	 */
	private static StringBuilder appendString4(StringBuilder arg0, String arg1){
	    Linkage linked = cells.get(9);
	    if(linked == null)
	        try{linked = Linkage.keep(9, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", appendStringType(), 0x0, StringBuilder.class, appendStringArgType(), "append"), null);}
	        catch(LinkageError x){linked = Linkage.keep(9, null, x);}
	    try{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1);}
	    catch(Throwable t){throw Linkage.pass(t);}
	}
	
	/**
	 * Links EntityPlayer.openGui in slot 11. The player is the receiver, and the other six
	 * arguments match openGuiArgType in order.
	 */
	private static void openGui(EntityPlayer arg0, Object arg1, int arg2, World arg3, int arg4, int arg5, int arg6){
	    Linkage linked = cells.get(11);
	    if(linked == null)
	        try{linked = Linkage.keep(11, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", openGuiType(), 0x0, EntityPlayer.class, openGuiArgType(), "openGui"), null);}
	        catch(LinkageError x){linked = Linkage.keep(11, null, x);}
	    try{((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3, arg4, arg5, arg6);}
	    catch(Throwable t){throw Linkage.pass(t);}
	}
	
	private static MethodType openGuiType(){
	    Class<?>[] args = {EntityPlayer.class, Object.class, int.class, World.class, int.class, int.class, int.class};
	    return MethodType.methodType(void.class, args);
	}
	
	private static MethodType openGuiArgType(){
	    Class<?>[] args = {Object.class, int.class, World.class, int.class, int.class, int.class};
	    return MethodType.methodType(void.class, args);
	}
	
	/**
	 * Links GuiID.getID in slot 12. The (int) cast below keeps the invokeExact return type
	 * primitive.
	 */
	private static int guiId(GuiID arg0){
	    Linkage linked = cells.get(12);
	    if(linked == null)
	        try{linked = Linkage.keep(12, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", guiIdType(), 0x0, GuiID.class, guiIdArgType(), "getID"), null);}
	        catch(LinkageError x){linked = Linkage.keep(12, null, x);}
	    try{return (int)((CallSite)linked.get()).getTarget().invokeExact(arg0);}
	    catch(Throwable t){throw Linkage.pass(t);}
	}
	
	private static MethodType guiIdType(){
	    Class<?>[] args = {GuiID.class};
	    return MethodType.methodType(int.class, args);
	}
	
	private static MethodType guiIdArgType(){
	    Class<?>[] args = {};
	    return MethodType.methodType(int.class, args);
	}
	
	/**
	 * Links TileVORDME.NavFreqUnUse in slot 13. The tile is the receiver, and the target takes no
	 * other arguments.
	 */
	private static void navFreqUnUse(TileVORDME arg0){
	    Linkage linked = cells.get(13);
	    if(linked == null)
	        try{linked = Linkage.keep(13, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", navFreqType(), 0x0, TileVORDME.class, navFreqNoArgType(), "NavFreqUnUse"), null);}
	        catch(LinkageError x){linked = Linkage.keep(13, null, x);}
	    try{((CallSite)linked.get()).getTarget().invokeExact(arg0);}
	    catch(Throwable t){throw Linkage.pass(t);}
	}
	
	private static MethodType navFreqType(){
	    Class<?>[] args = {TileVORDME.class};
	    return MethodType.methodType(void.class, args);
	}
	
	private static MethodType navFreqNoArgType(){
	    Class<?>[] args = {};
	    return MethodType.methodType(void.class, args);
	}
	
	/**
	 * Links World.func_175625_s in slot 14, with the world as receiver and the BlockPos as its one
	 * argument.
	 */
	private static TileEntity getTileEntity(World arg0, BlockPos arg1){
	    Linkage linked = cells.get(14);
	    if(linked == null)
	        try{linked = Linkage.keep(14, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", getTileEntityType(), 0x0, World.class, getTileEntityArgType(), "func_175625_s"), null);}
	        catch(LinkageError x){linked = Linkage.keep(14, null, x);}
	    try{return (TileEntity)((CallSite)linked.get()).getTarget().invokeExact(arg0, arg1);}
	    catch(Throwable t){throw Linkage.pass(t);}
	}
	
	private static MethodType getTileEntityType(){
	    Class<?>[] args = {World.class, BlockPos.class};
	    return MethodType.methodType(TileEntity.class, args);
	}
	
	private static MethodType getTileEntityArgType(){
	    Class<?>[] args = {BlockPos.class};
	    return MethodType.methodType(TileEntity.class, args);
	}
	
	/**
	 * Links WaypointManager.RemoveWaypoints in slot 15. It is keyed by the same Vec3I that
	 * addWaypoint registers, so a position built differently would not match.
	 */
	private static void removeWaypoints(Vec3I arg0){
	    Linkage linked = cells.get(15);
	    if(linked == null)
	        try{linked = Linkage.keep(15, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", removeWaypointsType(), 0x1, WaypointManager.class, removeWaypointsType(), "RemoveWaypoints"), null);}
	        catch(LinkageError x){linked = Linkage.keep(15, null, x);}
	    try{((CallSite)linked.get()).getTarget().invokeExact(arg0);}
	    catch(Throwable t){throw Linkage.pass(t);}
	}
	
	private static MethodType removeWaypointsType(){
	    Class<?>[] args = {Vec3I.class};
	    return MethodType.methodType(void.class, args);
	}
}
