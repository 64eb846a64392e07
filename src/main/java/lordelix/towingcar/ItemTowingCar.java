/*
 * Places a towing car when the item is used. A ray is cast 5 blocks from the player's eye. The car
 * is spawned on top of the block it hits, but only if no collidable entity's box holds the ray's
 * start and the car's spot is free of colliding entities. Each engine, math and List call goes
 * through a private static wrapper. On first use the wrapper links a CallSite through a bootstrap
 * handle found on A, stores it in its own LinkCell.cache slot, and then calls the site's target
 * with invokeExact. A linkage failure is stored in that slot too and thrown again on every later
 * call.
 */
package lordelix.towingcar;

import lordelix.ModLordeLix;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class ItemTowingCar extends Item{
	private static final String __OBFID = "CL_00001774";

	/**
	 * Passes the mod's tab object to func_77637_a and a fixed string to func_77655_b, then sets
	 * the registry name "towingcar"; all three run once, at construction.
	 */
	public ItemTowingCar(){
		super();
		this.func_77637_a(ModLordeLix.LordeLixTabs);
		this.func_77655_b("MototokSPACER250");
		this.setRegistryName("towingcar");
	}
    /**
     * Returns PASS with the stack untouched when the ray hits nothing, when the eye point lies in
     * a collidable entity's grown box, or when the hit is not a block. Returns FAIL when the car's
     * spot is occupied. Otherwise returns SUCCESS, on either world side.
     */
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand){
        // The stack comes from the given hand; it is the object shrunk below and carried back in
        // every ActionResult.
        ItemStack stack = player.func_184586_b(hand);
        // With partialTicks = 1, each a + (b - a) * partialTicks below reduces to b, the current
        // value. For example, 10 + (14 - 10) * 1 = 14.
        float partialTicks = 1;
        float pitch = player.field_70127_C + (player.field_70125_A - player.field_70127_C) * partialTicks;
        float yaw = player.field_70126_B + (player.field_70177_z - player.field_70126_B) * partialTicks;
        double eyeX = player.field_70169_q + (player.field_70165_t - player.field_70169_q) * partialTicks;
        // The ray starts 1.62 above the interpolated y, so the trace begins above the player's own
        // position.
        double eyeY = player.field_70167_r + (player.field_70163_u - player.field_70167_r) * partialTicks + 1.62D;
        double eyeZ = player.field_70166_s + (player.field_70161_v - player.field_70166_s) * partialTicks;
        Vec3d eyePos = new Vec3d(eyeX, eyeY, eyeZ);
        // Multiplying degrees by 0.017453292F turns them into radians; the yaw angle is also
        // negated and shifted by PI, the pitch angle only negated. Each of the four wrappers links
        // its own cache cell, although cosYaw and cosPitch reach the same MathHelper member, as do
        // sinYaw and sinPitch.
        float yawCos = cosYaw(-yaw * 0.017453292F - (float)Math.PI);
        float yawSin = sinYaw(-yaw * 0.017453292F - (float)Math.PI);
        float negPitchCos = -cosPitch(-pitch * 0.017453292F);
        float lookY = sinPitch(-pitch * 0.017453292F);
        // lookX, lookY and lookZ form the look direction. Scaled by the reach of 5, they give the end
        // point of the ray.
        float lookX = yawSin * negPitchCos;
        float lookZ = yawCos * negPitchCos;
        // The same reach sets the ray's length and the stretch of the player's box used for the
        // entity search below.
        double reach = 5.0D; //Block reach
        Vec3d rayEnd = addVec(eyePos, lookX * reach, lookY * reach, lookZ * reach);
        // A null result means nothing was hit within reach; the method returns PASS before any
        // entity search is done.
        RayTraceResult hit = rayTrace(world, eyePos, rayEnd, true);
        if(hit == null) return new ActionResult<ItemStack>(EnumActionResult.PASS, stack);

        // This second look vector, from getLook with partialTicks 1, is used only to stretch the
        // search box; the ray itself was built from lookX, lookY and lookZ.
        Vec3d look = getLook(player, partialTicks);
        boolean blocked = false;
        float boxGrowth = 1.0F;
        // With look (0, 0, 1) and reach 5, addCoordBox passes offsets 0, 0 and 5 to the player's
        // box, and expandBox then passes 1 on each axis. The player is given to the search as its
        // entity argument.
        List list = findEntitiesInBox(world, player, expandBox(addCoordBox(player.func_174813_aQ(), look.field_72450_a * reach, look.field_72448_b * reach, look.field_72449_c * reach), boxGrowth, boxGrowth, boxGrowth));

        // The loop does not break when blocked is set; one hit is enough to block placement.
        for(int i = 0; i < listSize(list); ++i){
            // Each element is cast to Entity; an element of another type would throw
            // ClassCastException here.
            Entity entity = (Entity)listGet(list, i);

            // Entities for which func_70067_L returns false are skipped and cannot block
            // placement.
            if(isCollidable(entity)){
                // The value from func_70111_Y is used on all three axes, so each entity's box
                // grows evenly.
                float border = borderSize(entity);
                AxisAlignedBB entityBox = expandByBorder(entity.func_174813_aQ(), border, border, border);

                // Only the ray's start point is tested against each entity's box, grown by its
                // func_70111_Y border. A hit anywhere else along the ray does not set blocked.
                if(containsVec(entityBox, eyePos)){
                    blocked = true;
                }
            }
        }

        if(blocked) return new ActionResult<ItemStack>(EnumActionResult.PASS, stack);

        // A hit of any other type falls through to the PASS at the end, with the stack unchanged.
        if(hit.field_72313_a == RayTraceResult.Type.BLOCK){
            BlockPos blockpos = hit.func_178782_a();
            int x = blockpos.func_177958_n();
            int y = blockpos.func_177956_o();
            int z = blockpos.func_177952_p();

            // The block is found through func_180495_p and compared by identity, with ==, against
            // Blocks.field_150431_aC.
            if(getBlock(world, blockpos).func_177230_c() == Blocks.field_150431_aC){
                // When the hit block is Blocks.field_150431_aC, y is lowered by one, so the car is
                // placed at that block's own height instead of on top of it.
                --y;
            }

            // The 0.5 offsets centre the car on the block in x and z. The +1 puts it on top of
            // block y.
            EntityTowingCar entitytowingcar = new EntityTowingCar(world, x + 0.5F, y + 1F, z + 0.5F);
            // The player's yaw is snapped to a multiple of 90. For yaw 100: 100*4/360+0.5 = 1.61,
            // floored to 1, &3 gives 1, minus 1 gives 0, so 0 degrees. For yaw -90: -1+0.5 = -0.5,
            // floored to -1, &3 gives 3, minus 1 gives 2, so 180. The &3 keeps negative floors
            // within 0 to 3, so the result is always -90, 0, 90 or 180.
            entitytowingcar.field_70177_z = (float)(((floorInt(player.field_70177_z * 4F / 360F + 0.5D) & 3) - 1) * 90);
            // The box passed to func_184144_a is the car's box given -0.1 on each axis. If anything
            // is found there, the item is not used and the stack is returned unchanged.
            if(!listIsEmpty(findCollidingEntities(world, entitytowingcar, insetBox(entitytowingcar.func_174813_aQ(), -0.1D, -0.1D, -0.1D))))
            {
                return new ActionResult<ItemStack>(EnumActionResult.FAIL, stack);
            }
            // The car is added to the world only when field_72995_K is false, yet the code after
            // this, the shrink and the SUCCESS, runs on both sides.
            if(!world.field_72995_K)
            {
                spawnEntity(world, entitytowingcar);
            }
            if(!player.field_71075_bZ.field_75098_d)
            {
                // func_190918_g changes the held stack in place, so the SUCCESS result carries the
                // reduced count.
                stack.func_190918_g(1);
            }
            return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, stack);
        }
        return new ActionResult<ItemStack>(EnumActionResult.PASS, stack);
    }

	// Handle of the bootstrap method that links every call site below
	private static MethodHandle bootstrapHandle() {
		// Cell 1 holds the bootstrap handle or its lookup error. A ReflectiveOperationException is
		// turned into a LinkageError by failure, so a missing A.m makes every wrapper fail with
		// that same stored error.
		LinkCell lc = LinkCell.cache.get(1);
		if (lc == null) { try { lc = LinkCell.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null); } catch (ReflectiveOperationException e) { lc = LinkCell.keep(1, null, LinkCell.failure(e)); } catch (LinkageError e) { lc = LinkCell.keep(1, null, e); } }
		return (MethodHandle)lc.get();
	}
	/**
	 * The seven parameters match, in order, the array each wrapper hands to LinkCell.bootstrap:
	 * lookup, name string, call type, int flag, owner class, target type and member name.
	 */
	private static MethodType bootstrapType() { Class<?>[] args = { MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class, String.class }; MethodType mt = MethodType.methodType(CallSite.class, args); return mt; }
	/**
	 * Target type for the Vec3d member without its receiver; vec3AddType is the matching call
	 * type.
	 */
	private static MethodType doublesToVec3Type() { Class<?>[] args = { double.class, double.class, double.class }; MethodType mt = MethodType.methodType(Vec3d.class, args); return mt; }

	/**
	 * Cell 2 is read and, if empty, linked once. When two threads link at the same time, keep's
	 * compareAndSet stores only the first result and both use it.
	 */
	private static float cosYaw(float a0) {
		LinkCell switchPoint = LinkCell.cache.get(2);
		if (switchPoint == null) {
			try { switchPoint = LinkCell.keep(2, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", floatToFloatType(), 1, MathHelper.class, floatToFloatType(), "func_76134_b"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(2, null, e); }
		}
		// invokeExact needs the static type at this call, float to float, to equal the site's
		// type, which LinkCell.bootstrap checked against floatToFloatType. Changing the float cast
		// or the argument type makes the call throw WrongMethodTypeException.
		try { return (float)((CallSite)switchPoint.get()).getTarget().invokeExact(a0); } catch (Throwable e) { throw LinkCell.pass(e); }
	}
	/**
	 * Serves as both call type and target type for the static MathHelper members.
	 */
	private static MethodType floatToFloatType() { Class<?>[] args = { float.class }; MethodType mt = MethodType.methodType(float.class, args); return mt; }

	/**
	 * Same linking pattern as cosYaw, in cell 3, for member func_76126_a.
	 */
	private static float sinYaw(float a0) {
		LinkCell switchPoint = LinkCell.cache.get(3);
		if (switchPoint == null) {
			try { switchPoint = LinkCell.keep(3, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", floatToFloatType(), 1, MathHelper.class, floatToFloatType(), "func_76126_a"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(3, null, e); }
		}
		try { return (float)((CallSite)switchPoint.get()).getTarget().invokeExact(a0); } catch (Throwable e) { throw LinkCell.pass(e); }
	}

	/**
	 * Cell 4 links the same member as cell 2 but keeps its own CallSite.
	 */
	private static float cosPitch(float a0) {
		LinkCell switchPoint = LinkCell.cache.get(4);
		if (switchPoint == null) {
			try { switchPoint = LinkCell.keep(4, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", floatToFloatType(), 1, MathHelper.class, floatToFloatType(), "func_76134_b"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(4, null, e); }
		}
		try { return (float)((CallSite)switchPoint.get()).getTarget().invokeExact(a0); } catch (Throwable e) { throw LinkCell.pass(e); }
	}

	/**
	 * Cell 5 links the same member as cell 3, with a separate CallSite.
	 */
	private static float sinPitch(float a0) {
		LinkCell switchPoint = LinkCell.cache.get(5);
		if (switchPoint == null) {
			try { switchPoint = LinkCell.keep(5, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", floatToFloatType(), 1, MathHelper.class, floatToFloatType(), "func_76126_a"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(5, null, e); }
		}
		try { return (float)((CallSite)switchPoint.get()).getTarget().invokeExact(a0); } catch (Throwable e) { throw LinkCell.pass(e); }
	}

	private static Vec3d addVec(Vec3d a0, double a1, double a2, double a3) {
		LinkCell switchPoint = LinkCell.cache.get(6);
		if (switchPoint == null) {
			// The int argument is 0 where the call type has the owner class prepended as its first
			// parameter, as here with a Vec3d first. It is 1 where the call type equals the target
			// type, as in the MathHelper wrappers.
			try { switchPoint = LinkCell.keep(6, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", vec3AddType(), 0, Vec3d.class, doublesToVec3Type(), "func_72441_c"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(6, null, e); }
		}
		// The receiver a0 comes first, matching vec3AddType, which is the target type with Vec3d
		// put in front.
		try { return (Vec3d)((CallSite)switchPoint.get()).getTarget().invokeExact(a0, a1, a2, a3); } catch (Throwable e) { throw LinkCell.pass(e); }
	}
	private static MethodType vec3AddType() { Class<?>[] args = { Vec3d.class, double.class, double.class, double.class }; MethodType mt = MethodType.methodType(Vec3d.class, args); return mt; }

	/**
	 * Cell 7 links World.func_72901_a; the boolean is passed through unchanged.
	 */
	private static RayTraceResult rayTrace(World a0, Vec3d a1, Vec3d a2, boolean a3) {
		LinkCell switchPoint = LinkCell.cache.get(7);
		if (switchPoint == null) {
			try { switchPoint = LinkCell.keep(7, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", worldRayTraceType(), 0, World.class, vec3RayTraceType(), "func_72901_a"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(7, null, e); }
		}
		try { return (RayTraceResult)((CallSite)switchPoint.get()).getTarget().invokeExact(a0, a1, a2, a3); } catch (Throwable e) { throw LinkCell.pass(e); }
	}
	private static MethodType worldRayTraceType() { Class<?>[] args = { World.class, Vec3d.class, Vec3d.class, boolean.class }; MethodType mt = MethodType.methodType(RayTraceResult.class, args); return mt; }
	private static MethodType vec3RayTraceType() { Class<?>[] args = { Vec3d.class, Vec3d.class, boolean.class }; MethodType mt = MethodType.methodType(RayTraceResult.class, args); return mt; }

	/**
	 * Cell 8 links EntityPlayer.func_70676_i, with the player as receiver and the float as its one
	 * argument.
	 */
	private static Vec3d getLook(EntityPlayer a0, float a1) {
		LinkCell switchPoint = LinkCell.cache.get(8);
		if (switchPoint == null) {
			try { switchPoint = LinkCell.keep(8, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", playerLookType(), 0, EntityPlayer.class, floatToVec3Type(), "func_70676_i"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(8, null, e); }
		}
		try { return (Vec3d)((CallSite)switchPoint.get()).getTarget().invokeExact(a0, a1); } catch (Throwable e) { throw LinkCell.pass(e); }
	}
	private static MethodType playerLookType() { Class<?>[] args = { EntityPlayer.class, float.class }; MethodType mt = MethodType.methodType(Vec3d.class, args); return mt; }
	private static MethodType floatToVec3Type() { Class<?>[] args = { float.class }; MethodType mt = MethodType.methodType(Vec3d.class, args); return mt; }

	/**
	 * Cell 9 links World.func_72839_b; the raw List it returns is read only through listSize and
	 * listGet.
	 */
	private static List findEntitiesInBox(World a0, Entity a1, AxisAlignedBB a2) {
		LinkCell switchPoint = LinkCell.cache.get(9);
		if (switchPoint == null) {
			try { switchPoint = LinkCell.keep(9, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", worldEntitiesType(), 0, World.class, entityBoxToListType(), "func_72839_b"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(9, null, e); }
		}
		try { return (List)((CallSite)switchPoint.get()).getTarget().invokeExact(a0, a1, a2); } catch (Throwable e) { throw LinkCell.pass(e); }
	}
	private static MethodType worldEntitiesType() { Class<?>[] args = { World.class, Entity.class, AxisAlignedBB.class }; MethodType mt = MethodType.methodType(List.class, args); return mt; }
	private static MethodType entityBoxToListType() { Class<?>[] args = { Entity.class, AxisAlignedBB.class }; MethodType mt = MethodType.methodType(List.class, args); return mt; }

	/**
	 * Cells 10, 16 and 22 all link AxisAlignedBB.func_72314_b, each with its own CallSite; this
	 * wrapper's 1, 1, 1 grows the search box.
	 */
	private static AxisAlignedBB expandBox(AxisAlignedBB a0, double a1, double a2, double a3) {
		LinkCell switchPoint = LinkCell.cache.get(10);
		if (switchPoint == null) {
			try { switchPoint = LinkCell.keep(10, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", boxExpandType(), 0, AxisAlignedBB.class, doublesToBoxType(), "func_72314_b"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(10, null, e); }
		}
		try { return (AxisAlignedBB)((CallSite)switchPoint.get()).getTarget().invokeExact(a0, a1, a2, a3); } catch (Throwable e) { throw LinkCell.pass(e); }
	}
	private static MethodType boxExpandType() { Class<?>[] args = { AxisAlignedBB.class, double.class, double.class, double.class }; MethodType mt = MethodType.methodType(AxisAlignedBB.class, args); return mt; }
	private static MethodType doublesToBoxType() { Class<?>[] args = { double.class, double.class, double.class }; MethodType mt = MethodType.methodType(AxisAlignedBB.class, args); return mt; }

	/**
	 * Cell 11 links func_72321_a, which takes the look offsets scaled by reach.
	 */
	private static AxisAlignedBB addCoordBox(AxisAlignedBB a0, double a1, double a2, double a3) {
		LinkCell switchPoint = LinkCell.cache.get(11);
		if (switchPoint == null) {
			try { switchPoint = LinkCell.keep(11, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", boxExpandType(), 0, AxisAlignedBB.class, doublesToBoxType(), "func_72321_a"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(11, null, e); }
		}
		try { return (AxisAlignedBB)((CallSite)switchPoint.get()).getTarget().invokeExact(a0, a1, a2, a3); } catch (Throwable e) { throw LinkCell.pass(e); }
	}

	/**
	 * Cell 12 links List.size with the list as receiver. Its target type takes no arguments and
	 * returns int; its call type puts List in front.
	 */
	private static int listSize(List a0) {
		LinkCell switchPoint = LinkCell.cache.get(12);
		if (switchPoint == null) {
			try { switchPoint = LinkCell.keep(12, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", listToIntType(), 0, List.class, noArgsIntType(), "size"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(12, null, e); }
		}
		try { return (int)((CallSite)switchPoint.get()).getTarget().invokeExact(a0); } catch (Throwable e) { throw LinkCell.pass(e); }
	}
	private static MethodType listToIntType() { Class<?>[] args = { List.class }; MethodType mt = MethodType.methodType(int.class, args); return mt; }
	private static MethodType noArgsIntType() { Class<?>[] args = {  }; MethodType mt = MethodType.methodType(int.class, args); return mt; }

	/**
	 * Cell 13 links List.get; the raw List's get returns Object, so both method types end in
	 * Object and the caller casts to Entity.
	 */
	private static Object listGet(List a0, int a1) {
		LinkCell switchPoint = LinkCell.cache.get(13);
		if (switchPoint == null) {
			try { switchPoint = LinkCell.keep(13, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", listIntToObjectType(), 0, List.class, intToObjectType(), "get"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(13, null, e); }
		}
		try { return (Object)((CallSite)switchPoint.get()).getTarget().invokeExact(a0, a1); } catch (Throwable e) { throw LinkCell.pass(e); }
	}
	private static MethodType listIntToObjectType() { Class<?>[] args = { List.class, int.class }; MethodType mt = MethodType.methodType(Object.class, args); return mt; }
	private static MethodType intToObjectType() { Class<?>[] args = { int.class }; MethodType mt = MethodType.methodType(Object.class, args); return mt; }

	/**
	 * Cell 14 links Entity.func_70067_L, which decides whether an entity is tested at all.
	 */
	private static boolean isCollidable(Entity a0) {
		LinkCell switchPoint = LinkCell.cache.get(14);
		if (switchPoint == null) {
			try { switchPoint = LinkCell.keep(14, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", entityToBooleanType(), 0, Entity.class, noArgsBooleanType(), "func_70067_L"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(14, null, e); }
		}
		try { return (boolean)((CallSite)switchPoint.get()).getTarget().invokeExact(a0); } catch (Throwable e) { throw LinkCell.pass(e); }
	}
	private static MethodType entityToBooleanType() { Class<?>[] args = { Entity.class }; MethodType mt = MethodType.methodType(boolean.class, args); return mt; }
	private static MethodType noArgsBooleanType() { Class<?>[] args = {  }; MethodType mt = MethodType.methodType(boolean.class, args); return mt; }

	/**
	 * Cell 15 links Entity.func_70111_Y, whose float result is widened to double when passed to
	 * expandByBorder.
	 */
	private static float borderSize(Entity a0) {
		LinkCell switchPoint = LinkCell.cache.get(15);
		if (switchPoint == null) {
			try { switchPoint = LinkCell.keep(15, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", entityToFloatType(), 0, Entity.class, noArgsFloatType(), "func_70111_Y"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(15, null, e); }
		}
		try { return (float)((CallSite)switchPoint.get()).getTarget().invokeExact(a0); } catch (Throwable e) { throw LinkCell.pass(e); }
	}
	private static MethodType entityToFloatType() { Class<?>[] args = { Entity.class }; MethodType mt = MethodType.methodType(float.class, args); return mt; }
	private static MethodType noArgsFloatType() { Class<?>[] args = {  }; MethodType mt = MethodType.methodType(float.class, args); return mt; }

	/**
	 * Cell 16; called with the border value on each axis to grow one entity's box.
	 */
	private static AxisAlignedBB expandByBorder(AxisAlignedBB a0, double a1, double a2, double a3) {
		LinkCell switchPoint = LinkCell.cache.get(16);
		if (switchPoint == null) {
			try { switchPoint = LinkCell.keep(16, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", boxExpandType(), 0, AxisAlignedBB.class, doublesToBoxType(), "func_72314_b"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(16, null, e); }
		}
		try { return (AxisAlignedBB)((CallSite)switchPoint.get()).getTarget().invokeExact(a0, a1, a2, a3); } catch (Throwable e) { throw LinkCell.pass(e); }
	}

	/**
	 * Cell 17 links AxisAlignedBB.func_72318_a, which tests the eye position against a grown
	 * entity box.
	 */
	private static boolean containsVec(AxisAlignedBB a0, Vec3d a1) {
		LinkCell switchPoint = LinkCell.cache.get(17);
		if (switchPoint == null) {
			try { switchPoint = LinkCell.keep(17, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", boxVec3ToBooleanType(), 0, AxisAlignedBB.class, vec3ToBooleanType(), "func_72318_a"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(17, null, e); }
		}
		try { return (boolean)((CallSite)switchPoint.get()).getTarget().invokeExact(a0, a1); } catch (Throwable e) { throw LinkCell.pass(e); }
	}
	private static MethodType boxVec3ToBooleanType() { Class<?>[] args = { AxisAlignedBB.class, Vec3d.class }; MethodType mt = MethodType.methodType(boolean.class, args); return mt; }
	private static MethodType vec3ToBooleanType() { Class<?>[] args = { Vec3d.class }; MethodType mt = MethodType.methodType(boolean.class, args); return mt; }

	/**
	 * Cell 18 links World.func_180495_p; the caller reads the block from the returned state.
	 */
	private static IBlockState getBlock(World a0, BlockPos a1) {
		LinkCell switchPoint = LinkCell.cache.get(18);
		if (switchPoint == null) {
			try { switchPoint = LinkCell.keep(18, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", worldIntsToBlockType(), 0, World.class, intsToBlockType(), "func_180495_p"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(18, null, e); }
		}
		try { return (IBlockState)((CallSite)switchPoint.get()).getTarget().invokeExact(a0, a1); } catch (Throwable e) { throw LinkCell.pass(e); }
	}
	private static MethodType worldIntsToBlockType() { Class<?>[] args = { World.class, BlockPos.class }; MethodType mt = MethodType.methodType(IBlockState.class, args); return mt; }
	private static MethodType intsToBlockType() { Class<?>[] args = { BlockPos.class }; MethodType mt = MethodType.methodType(IBlockState.class, args); return mt; }

	/**
	 * Cell 19 links a static MathHelper member from double to int, so the flag is 1. It supplies
	 * the floored value for the yaw snap.
	 */
	private static int floorInt(double a0) {
		LinkCell switchPoint = LinkCell.cache.get(19);
		if (switchPoint == null) {
			try { switchPoint = LinkCell.keep(19, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", doubleToIntType(), 1, MathHelper.class, doubleToIntType(), "func_76128_c"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(19, null, e); }
		}
		try { return (int)((CallSite)switchPoint.get()).getTarget().invokeExact(a0); } catch (Throwable e) { throw LinkCell.pass(e); }
	}
	private static MethodType doubleToIntType() { Class<?>[] args = { double.class }; MethodType mt = MethodType.methodType(int.class, args); return mt; }

	/**
	 * Cell 20 links List.isEmpty; an empty result lets placement go on.
	 */
	private static boolean listIsEmpty(List a0) {
		LinkCell switchPoint = LinkCell.cache.get(20);
		if (switchPoint == null) {
			try { switchPoint = LinkCell.keep(20, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", listToBooleanType(), 0, List.class, noArgsBooleanType(), "isEmpty"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(20, null, e); }
		}
		try { return (boolean)((CallSite)switchPoint.get()).getTarget().invokeExact(a0); } catch (Throwable e) { throw LinkCell.pass(e); }
	}
	private static MethodType listToBooleanType() { Class<?>[] args = { List.class }; MethodType mt = MethodType.methodType(boolean.class, args); return mt; }

	/**
	 * Cell 21 links World.func_184144_a, which is given the car and its box after insetBox.
	 */
	private static List findCollidingEntities(World a0, Entity a1, AxisAlignedBB a2) {
		LinkCell switchPoint = LinkCell.cache.get(21);
		if (switchPoint == null) {
			try { switchPoint = LinkCell.keep(21, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", worldEntitiesType(), 0, World.class, entityBoxToListType(), "func_184144_a"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(21, null, e); }
		}
		try { return (List)((CallSite)switchPoint.get()).getTarget().invokeExact(a0, a1, a2); } catch (Throwable e) { throw LinkCell.pass(e); }
	}

	/**
	 * Cell 22; the caller passes -0.1 on each axis, through the same member that expandBox uses.
	 */
	private static AxisAlignedBB insetBox(AxisAlignedBB a0, double a1, double a2, double a3) {
		LinkCell switchPoint = LinkCell.cache.get(22);
		if (switchPoint == null) {
			try { switchPoint = LinkCell.keep(22, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", boxExpandType(), 0, AxisAlignedBB.class, doublesToBoxType(), "func_72314_b"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(22, null, e); }
		}
		try { return (AxisAlignedBB)((CallSite)switchPoint.get()).getTarget().invokeExact(a0, a1, a2, a3); } catch (Throwable e) { throw LinkCell.pass(e); }
	}

	/**
	 * Cell 23 links World.func_72838_d; its boolean result is returned to the caller, which does
	 * not read it.
	 */
	private static boolean spawnEntity(World a0, Entity a1) {
		LinkCell switchPoint = LinkCell.cache.get(23);
		if (switchPoint == null) {
			try { switchPoint = LinkCell.keep(23, LinkCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "no mName method", worldEntityToBooleanType(), 0, World.class, entityToBooleanType(), "func_72838_d"), null); } catch (LinkageError e) { switchPoint = LinkCell.keep(23, null, e); }
		}
		try { return (boolean)((CallSite)switchPoint.get()).getTarget().invokeExact(a0, a1); } catch (Throwable e) { throw LinkCell.pass(e); }
	}
	private static MethodType worldEntityToBooleanType() { Class<?>[] args = { World.class, Entity.class }; MethodType mt = MethodType.methodType(boolean.class, args); return mt; }
	// Caches each linked call site, or the linkage error it failed with, per cell
	private static final class LinkCell { static final AtomicReferenceArray<LinkCell> cache = new AtomicReferenceArray<LinkCell>(24); final Object value; final LinkageError error; LinkCell(Object value, LinkageError error) { this.value = value; this.error = error; } static LinkCell keep(int cell, Object value, LinkageError error) { cache.compareAndSet(cell, null, new LinkCell(value, error)); return cache.get(cell); } Object get() { if (error != null) { throw error; } return value; } static Object bootstrap(MethodHandle bootstrap, Object... arguments) { try { Object made = bootstrap.invokeWithArguments(arguments); if (!(made instanceof CallSite)) throw new ClassCastException(); if (!((CallSite)made).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException(); return made; } catch (Error e) { throw e; } catch (Throwable thrown) { throw new BootstrapMethodError(thrown); } } static Object constant(MethodHandle bootstrap, Object... arguments) { try { if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError(); return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments)); } catch (Error e) { throw e; } catch (Throwable thrown) { throw new BootstrapMethodError(thrown); } } static LinkageError failure(ReflectiveOperationException e) { if (e.getCause() instanceof LinkageError) return (LinkageError)e.getCause(); LinkageError err = new IncompatibleClassChangeError(e.getMessage()); if (e instanceof IllegalAccessException) err = new IllegalAccessError(e.getMessage()); if (e instanceof NoSuchMethodException) err = new NoSuchMethodError(e.getMessage()); if (e instanceof NoSuchFieldException) err = new NoSuchFieldError(e.getMessage()); err.initCause(e.getCause() == null ? e : e.getCause()); return err; } @SuppressWarnings("unchecked") static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T { throw (T)thrown; } }
}
