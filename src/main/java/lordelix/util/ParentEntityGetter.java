/*
 * Resolves the entity a player is ultimately riding and decides whether the player or that vehicle
 * is on the ground. getParent looks up the riding entity's func_70005_c_ name in two registries
 * filled through registerMethodMap and registerFieldMap. It then reads the parent by reflection
 * through a public no-argument method or a public field, falling back to the riding entity.
 * onGround combines the player's own flag, the ridden entity and the resolved parent with the
 * block-based test in isOnGrownd.
 */
package lordelix.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

public class ParentEntityGetter
{
    /**
     * Both maps are keyed by the name returned from func_70005_c_. A name present in the method
     * map takes priority, so its field-map entry is never read.
     */
    private static final HashMap<String, String> parentGetMethodMap = new HashMap<>();
    private static final HashMap<String, String> parentGetFiledMap = new HashMap<>();

    /**
     * Registers the two default seat types. A later registration under the same name replaces the
     * earlier value.
     */
    public static void registerNormalData()
    {
        registerMethodMap("entity.mcheli.MCH.E.Seat.name", "getParent");
        registerFieldMap("entity.mcheli.MCH.E.PSeat.name", "parent");
    }

    public static void registerMethodMap(final String entityName, final String parentEntityGetMethodName)
    {
        parentGetMethodMap.put(entityName, parentEntityGetMethodName);
    }

    public static void registerFieldMap(final String entityName, final String parentEntityFieldName)
    {
        parentGetFiledMap.put(entityName, parentEntityFieldName);
    }

    private static boolean isOnGrownd(final Entity entity)
    {
        final double d1 = -0.001;
        final double d2 = -0.001;

        final World worldObj = entity.field_70170_p;

        // Samples one block at floor(x), floor(y - 1), floor(z); for example, y 64.5 gives py 63.
        // Only that one column is tested, so no neighbouring block under the entity's box is
        // considered.
        final int px = MathHelper.func_76128_c(entity.field_70165_t);
        final int py = MathHelper.func_76128_c(entity.field_70163_u - 1);
        final int pz = MathHelper.func_76128_c(entity.field_70161_v);
        final BlockPos pos = new BlockPos(px, py, pz);
        final IBlockState state = worldObj.func_180495_p(pos);
        // 1.12.2 gives the box relative to the block, so it is moved to the block's place.
        final AxisAlignedBB aabb = state.func_185890_d(worldObj, pos);
        if (aabb != null)
        {
            // The block box's field_72337_e is shifted up by py and compared with field_72338_b of
            // the entity's box. A null box counts as not grounded.
            return entity.func_174813_aQ().field_72338_b <= aabb.field_72337_e + py;
        } else
        {
            return false;
        }
    }

    /**
     * Returns the player when not riding. Otherwise it returns the reflected parent, or the riding
     * entity whenever the lookup or call fails or the result is null or not an Entity.
     */
    public static Entity getParent(final EntityPlayer player)
    {
        final Entity ridingEntity = player.func_184187_bx();
        if (ridingEntity == null)
        { return player; }

        String methodName = parentGetMethodMap.get(ridingEntity.func_70005_c_());
        if (methodName != null)
        {
            final Method method;
            try
            {
                // getMethod finds only public methods, here with no parameters. Exceptions thrown
                // inside the call arrive as InvocationTargetException and are logged like the
                // others.
                method = ridingEntity.getClass().getMethod(methodName);
                final Object parent = method.invoke(ridingEntity);

                if (parent == null)
                { return ridingEntity; }

                if (!(parent instanceof Entity))
                { return ridingEntity; }

                return (Entity) parent;
            } catch (NoSuchMethodException e)
            {
                e.printStackTrace();
                return ridingEntity;
            } catch (IllegalAccessException e)
            {
                e.printStackTrace();
                return ridingEntity;
            } catch (InvocationTargetException e)
            {
                e.printStackTrace();
                return ridingEntity;
            }
        } else
        {
            final String fieldName;
            final Field field;

            fieldName = parentGetFiledMap.get(ridingEntity.func_70005_c_());
            if (fieldName == null)
            { return ridingEntity; }

            try
            {
                // getField likewise sees only public fields, inherited ones included.
                field = ridingEntity.getClass().getField(fieldName);
                final Object parent = field.get(ridingEntity);

                if (parent == null)
                { return ridingEntity; }

                if (!(parent instanceof Entity))
                { return ridingEntity; }

                return (Entity) parent;
            } catch (NoSuchFieldException e)
            {
                e.printStackTrace();
                return ridingEntity;
            } catch (IllegalAccessException e)
            {
                e.printStackTrace();
                return ridingEntity;
            }
        }
    }

    public static boolean onGround(final EntityPlayer player)
    {
        // Checks widen outward: first the player's own flag, then the directly ridden entity, then
        // the resolved parent. The ridden entity and the parent are each checked by both their
        // flag and the block test.
        if (player.field_70122_E) return true;

        final Entity ridingEntity = player.func_184187_bx();

        if (ridingEntity == null)
        { return false; }

        if (ridingEntity.field_70122_E || isOnGrownd(ridingEntity))
        { return true; }

        final Entity parent = getParent(player);
        // The parent test runs only when getParent returned an entity other than the player.
        if (parent != player)
        {
            return parent.field_70122_E || isOnGrownd(parent);
        } else
        {
            return false;
        }
    }
}
