/*
 * Finds the entity that actually moves when the player rides a seat, and decides whether the
 * player or their vehicle is on the ground. Seat types are keyed by the ridden entity's name. A
 * registered name maps to either a public no-argument method or a public field that returns the
 * parent, looked up by reflection on every call. registerNormalData must run before lookups for
 * the two built-in seat names to resolve; unregistered names and failed lookups fall back to the
 * ridden entity.
 */
package lordelix.ILS;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class ParentEntityGetter {

    private static final HashMap<String, String> parentGetMethodMap = new HashMap<>();

    /**
     * Consulted only when no method is registered for the same name.
     */
    private static final HashMap<String, String> parentGetFiledMap = new HashMap<>();


    public static void registerNormalData() {
        registerMethodMap("entity.mcheli.MCH.E.Seat.name", "getParent");
        registerFieldMap("entity.mcheli.MCH.E.PSeat.name", "parent");
    }

    /**
     * Registering the same name again replaces the earlier entry.
     */
    public static void registerMethodMap(String entityName, String parentEntityGetMethodName) {
        parentGetMethodMap.put(entityName, parentEntityGetMethodName);
    }

    public static void registerFieldMap(String entityName, String parentEntityFieldName) {
        parentGetFiledMap.put(entityName, parentEntityFieldName);
    }


    /**
     * Probes the block one below the entity's position (y = 64.0 probes block 63). Ground counts
     * when the bottom of the entity's bounding box is at or below the top of that block's
     * collision box. A block with no collision box gives false.
     */
    private static boolean isOnGrownd(Entity entity) {
        double offsetX = -0.001;
        double offsetZ = -0.001;
        World worldObj = entity.field_70170_p;
        final int px = MathHelper.func_76128_c(entity.field_70165_t);
        final int py = MathHelper.func_76128_c(entity.field_70163_u - 1D);
        final int pz = MathHelper.func_76128_c(entity.field_70161_v);
        Block block = worldObj.func_147439_a(px, py, pz);
        AxisAlignedBB aabb = block.func_149668_a(worldObj, px, py, pz);
        if (aabb != null){

            return entity.field_70121_D.field_72338_b <= aabb.field_72337_e;
        }
        return false;
    }

    public static Entity getParent(EntityPlayer player) {
        final Entity ridingEntity = player.field_70154_o;
        if (ridingEntity == null) {
            return player;
        }

        // getMethod finds only public methods, inherited ones included. Each reflection failure
        // prints its stack trace and returns the ridden entity.
        String methodName = parentGetMethodMap.get(ridingEntity.func_70005_c_());
        if (methodName != null) {
            try {
                Method method = ridingEntity.getClass().getMethod(methodName);
                Object parent = method.invoke(ridingEntity);
                // A null or non-Entity result also falls back to the ridden entity.
                if (parent == null || !(parent instanceof Entity)) {
                    return ridingEntity;
                }
                return (Entity)parent;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return ridingEntity;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return ridingEntity;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                return ridingEntity;
            }
        }

        String fieldName = parentGetFiledMap.get(ridingEntity.func_70005_c_());
        if (fieldName == null) {
            return ridingEntity;
        }
        try {
            // getField likewise finds only public fields.
            Field field = ridingEntity.getClass().getField(fieldName);
            Object parent = field.get(ridingEntity);
            if (parent == null || !(parent instanceof Entity)) {
                return ridingEntity;
            }
            return (Entity)parent;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return ridingEntity;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return ridingEntity;
        }


    }

    public static boolean onGround(EntityPlayer player) {
        // Checks in order the player's own flag, then the ridden entity's flag or block probe,
        // then the resolved parent's. A player who rides nothing and is off the ground gives
        // false.
        if ( player.field_70122_E ) {
            return true;
        }
        final Entity ridingEntity = player.field_70154_o;
        if ( ridingEntity == null ) {
            return false;
        }
        if (ridingEntity.field_70122_E || isOnGrownd(ridingEntity)) {
            return true;
        }


        final Entity parent = getParent(player);
        if ( parent != player ) {
            return parent.field_70122_E || isOnGrownd(parent);
        }
        return false;
    }
}
