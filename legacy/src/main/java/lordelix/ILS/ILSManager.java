/*
 * Holds the guidance state as static fields shared by the command, the receiver GUI and XML
 * persistence, and snaps a player's position and heading into a runway centre. setPosAndAng keeps
 * ilsAngDeg and ilsAngRad in step, so the centre should be changed through it.
 */
package lordelix.ILS;

import java.util.HashMap;

import net.minecraft.entity.player.EntityPlayer;

public class ILSManager {
    public static boolean enabled = false;
    public static boolean force = false;

    public static double centerX = 0.5;
    public static double centerY = 65.62;
    public static double centerZ = 0.5;
    public static double ilsAngDeg = 0;
    public static double ilsAngRad = 0;

    public static boolean approaching = false;
    public static double ilsApproachAngDeg = 5;
    /**
     * Radian form of the 5° default (5·π/180 ≈ 0.0873); this class does not derive it from
     * ilsApproachAngDeg.
     */
    public static double ilsApproachAngRad = 0.0873;

    public static HashMap<String, ILSData> centerList = new HashMap<>();

    public static void setPosAndAng(EntityPlayer player){
        setPosAndAng(floor_double_05(player.field_70165_t),
                floor_double_05(player.field_70163_u),
                floor_double_05(player.field_70161_v),
                floor_double_45(player.field_70177_z)
                );
    }

    public static void setPosAndAng(double x, double y, double z, double angYawDeg){
        ILSManager.centerX = x;
        ILSManager.centerY = y;
        ILSManager.centerZ = z;
        ILSManager.ilsAngDeg = angYawDeg;
        ILSManager.ilsAngRad = Math.toRadians(ilsAngDeg);
    }

    public static double floor_double_05(double f) {
        // The int cast truncates toward zero, so 10.7 → 21 → 10.5 but -10.7 → -21 → -10.5;
        // positive values round down to a half block and negative values round up.
        return (double)((int)(f / 0.5D)) / 2D;
    }

    public static double floor_double_45(double f) {
        // Adding half a step before flooring snaps to the nearest 45°: 100 → floor(2.72) = 2 → 90,
        // and 350 → 360 % 360 = 0. Java's % keeps the sign, so -100 → floor(-1.72) = -2 → -90.
        return (Math.floor((f + 22.5D) / 45D) * 45D) % 360;
    }
}
