/*
 * Draws an instrument-landing overlay for the local player in first person. isDrawGui turns the
 * offset from the ILSManager centre into three errors: lateral bearing off the runway line,
 * glide-path error and heading error. drawGui then renders white reference lines, a flight-path
 * marker from the vehicle's motion, magenta deviation bars and a red heading arrow. isDrawGui must
 * run first in each frame, because it refreshes the screen size, centre and error fields that
 * drawGui reads. Nothing is drawn unless the player is within 0.35 rad of both the runway line and
 * the glide path.
 */
package lordelix.ILS;

import lordelix.MathHelperAirPort;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.opengl.GL11;

public class ILSReceiverGui extends GuiScreen {

    /**
     * Screen centre in scaled GUI units, refreshed only while the HUD is visible.
     */
    int centerX;
    int centerY;

    /**
     * GUI scale factor; stays -1 until isDrawGui first computes it.
     */
    int scaleFactor = -1;

    /**
     * Lateral error in radians between the bearing to the centre and the runway line, wrapped to
     * ±π.
     */
    double diffPosYaw;
    double diffPitch;
    /**
     * Heading error in degrees against whichever direction along the runway is closer.
     */
    double diffYaw;

    /**
     * Returns true if this GUI should pause the game when it is displayed in single-player
     */
    @Override
    public boolean func_73868_f() {
        return false;
    }

    public boolean isDrawGui(@NotNull EntityPlayer player) {

        // Auto Disengage on Touchdown.
        if (ILSManager.approaching && ParentEntityGetter.onGround(player)) {
            // Both flags are cleared, so a further approach needs the Approach command again.
            ILSManager.approaching = false;
            ILSManager.enabled = false;
        }
        if (!ILSManager.enabled) {
            return false;
        }


        /* ------------- ScreenScale Init ---------------- */
        if (field_146297_k == null) {
            field_146297_k = Minecraft.func_71410_x();
        }

        if (field_146297_k != null) {
            // Only draw while the game has focus, unless forced
            if (!field_146297_k.field_71415_G && !ILSManager.force) {
                return false;
            }
            ScaledResolution scaledResolution = new ScaledResolution(field_146297_k, field_146297_k.field_71443_c, field_146297_k.field_71440_d);
            scaleFactor = scaledResolution.func_78325_e();

            if (!field_146297_k.field_71474_y.field_74319_N) {
                // Display size is divided by the scale factor to get GUI units, and the height
                // loses 30 more, which lifts the centre. For example, 1920×1080 at scale 2 gives
                // 960×510 and centre (480, 255). While the HUD is hidden, the previous values are
                // kept.
                field_146294_l = field_146297_k.field_71443_c / scaleFactor;
                field_146295_m = field_146297_k.field_71440_d / scaleFactor - 30;

                this.centerX = field_146294_l / 2;
                this.centerY = field_146295_m / 2;
            }
        }


        if (field_146297_k != null && field_146297_k.field_71439_g != null) {
            double diffX = ILSManager.centerX - field_146297_k.field_71439_g.field_70165_t;
            double diffY = ILSManager.centerY - field_146297_k.field_71439_g.field_70163_u;
            double diffZ = ILSManager.centerZ - field_146297_k.field_71439_g.field_70161_v;

            // atan2(diffZ, diffX) measures from +X, while yaw 0 points along +Z, hence the 90°
            // shift. The two candidates compare the bearing with both runway directions, so either
            // end can be approached. Example: centre (0.5, _, 0.5), angle 0, player at z = -99.5
            // gives atan2(100, 0) = π/2 and A = 0, so the player is on the line.
            double posDiffA = MathHelperAirPort.wrapAngleToPI_double(Math.atan2(diffZ, diffX) - (Math.PI / 2) - ILSManager.ilsAngRad);
            double posDiffB = MathHelperAirPort.wrapAngleToPI_double(Math.atan2(diffZ, diffX) + (Math.PI / 2) - ILSManager.ilsAngRad);

            if (Math.abs(posDiffA) < Math.abs(posDiffB)) {
                diffPosYaw = posDiffA;
            } else {
                diffPosYaw = posDiffB;
            }
            // diffY is negative when the player is above the centre, so atan2 gives minus the
            // elevation angle, and adding the approach angle leaves zero on the slope. For
            // example, 100 blocks out and 8.75 up gives atan2(-8.75, 100) ≈ -0.0873, plus 0.0873 =
            // 0.
            diffPitch = ILSManager.ilsApproachAngRad + Math.atan2(diffY, Math.sqrt((diffX * diffX) + (diffZ * diffZ)));


            // Angles are wrapped to ±180°; the +180 candidate covers facing the reciprocal runway
            // direction.
            double yawDiffA  = MathHelper.func_76138_g(field_146297_k.field_71439_g.field_70177_z - ILSManager.ilsAngDeg);
            double yawDiffB = MathHelper.func_76138_g(field_146297_k.field_71439_g.field_70177_z - ILSManager.ilsAngDeg + 180);
            if (Math.abs(yawDiffA) < Math.abs(yawDiffB)) {
                diffYaw = yawDiffA;
            } else {
                diffYaw = yawDiffB;
            }

            // ±0.35 rad is about ±20°.
            return -0.35 < diffPosYaw && diffPosYaw < 0.35 && -0.35 < diffPitch && diffPitch < 0.35;
        }
        return false;
    }

    Entity parentBuff = null;

    public void drawGui(@NotNull EntityPlayer player, boolean isThirdPersonView) {
        if (isThirdPersonView) {
            return;
        }
        if (!isDrawGui(player)) {
            return;
        }


        GL11.glPushMatrix();
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_TEXTURE_2D);

        // The marker follows the motion of the entity that actually moves (see
        // ParentEntityGetter), not the seat the player sits in.
        Entity parent = ParentEntityGetter.getParent(player);
        double motionX = parent.field_70159_w;
        double motionY = parent.field_70181_x;
        double motionZ = parent.field_70179_y;
        // Motion heading uses the same yaw convention as ilsAngDeg; motion pitch is the climb
        // angle, positive upward.
        double motionAngYaw = Math.toDegrees(Math.atan2(-motionX, motionZ));
        double motionXZ = Math.sqrt((motionX * motionX) + (motionZ * motionZ));
        double motionAngPitch = Math.toDegrees(Math.atan2(motionY, motionXZ));

        // if there is no horizontal motion, diffmotionYaw = 0
        double yawDiffA  = MathHelper.func_76138_g(ILSManager.ilsAngDeg - motionAngYaw);
        double yawDiffB = MathHelper.func_76138_g(ILSManager.ilsAngDeg - motionAngYaw + 180);
        double diffmotionYaw;
        if (Math.abs(yawDiffA) < Math.abs(yawDiffB)) {
            diffmotionYaw = yawDiffA;
        } else {
            diffmotionYaw = yawDiffB;
        }

        if (motionX == 0 && motionZ == 0) {
            diffmotionYaw = 0;
        }

        // if motionSpeed == 0, diffmotionPitch = 0
        double diffmotionPitch;
        if (motionX == 0 && motionY == 0 && motionZ == 0) {
            diffmotionPitch = 0;
        } else {
            // Descending at exactly the approach angle gives 0 and centres the marker; level
            // flight gives 5 by default, placing it 5 units above centre.
            diffmotionPitch = ILSManager.ilsApproachAngDeg + motionAngPitch;
        }


        //lines
        GL11.glColor3d(1.0, 1.0, 1.0);

        // glLineWidth is in pixels while vertices are in GUI units, so widths are multiplied by
        // the scale factor.
        int LINE_LENGTH = scaleFactor * 5;
        GL11.glLineWidth(LINE_LENGTH);

        GL11.glBegin(GL11.GL_LINES);
        // center lines
        GL11.glVertex2d(this.centerX, 0);
        // Only the outer fifteenth of each axis is drawn at each screen edge, leaving the middle
        // clear.
        GL11.glVertex2d(this.centerX, (double) field_146295_m / 15);
        GL11.glVertex2d(this.centerX, ((double) field_146295_m / 15) * 14);
        GL11.glVertex2d(this.centerX, field_146295_m);

        GL11.glVertex2d(0, this.centerY);
        GL11.glVertex2d((double) field_146294_l / 15, this.centerY);
        GL11.glVertex2d(((double) field_146294_l / 15) * 14, this.centerY);
        GL11.glVertex2d(field_146294_l, this.centerY);
        GL11.glEnd();

        GL11.glLineWidth(scaleFactor * 6);
        GL11.glBegin(GL11.GL_LINES);
        // The marker moves one GUI unit per degree of motion error and is 6 units wide.
        GL11.glVertex2d(this.centerX - diffmotionYaw - 3, this.centerY - diffmotionPitch);
        GL11.glVertex2d(this.centerX - diffmotionYaw + 3, this.centerY - diffmotionPitch);
        GL11.glEnd();


        GL11.glLineWidth(scaleFactor);
        GL11.glColor3d(0.92, 0.03, 1.0);
        // Radian errors are scaled by 300 sideways and 400 vertically, so at the 0.35 limit the
        // bars sit 105 and 140 units off centre.
        GL11.glBegin(GL11.GL_LINES);
        //pos yaw Rad per Line
        GL11.glVertex2d(this.centerX + (diffPosYaw * 300), 0);
        GL11.glVertex2d(this.centerX + (diffPosYaw * 300), field_146295_m);
        //pos diff
        GL11.glVertex2d(0, this.centerY - (diffPitch * 400));
        GL11.glVertex2d(field_146294_l, this.centerY - (diffPitch * 400));
        GL11.glEnd();


        GL11.glLineWidth(scaleFactor * 2);
        GL11.glColor3d(1.0, 0.25, 0.25);
        // Red triangle at height/11 that shifts one unit per degree of heading error.
        GL11.glBegin(GL11.GL_TRIANGLES);
        //yawArrow
        GL11.glVertex2d(this.centerX - diffYaw, (double) field_146295_m / 11);
        GL11.glVertex2d(this.centerX - diffYaw - ((scaleFactor * 2)), (double) field_146295_m / 11 + ((scaleFactor * 5)));
        GL11.glVertex2d(this.centerX - diffYaw + ((scaleFactor * 2)), (double) field_146295_m / 11 + ((scaleFactor * 5)));
        GL11.glEnd();

        // Restores texture, blend and matrix state so later GUI drawing is unaffected.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glPopMatrix();

    }

}
