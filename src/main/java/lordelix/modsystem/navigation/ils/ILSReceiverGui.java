/*
 * Draws an ILS-style approach display over the first-person screen. isDrawGui decides whether
 * guidance is active and returns an ILSUseDataSet, and drawGui turns it into a crosshair,
 * deviation lines, a motion marker and a heading triangle with GL11. In Command mode the data
 * comes from getCenterPosILSData, which measures the player's offset from the runway point and
 * heading held in static CommandILSManager fields. In NAV mode it comes from NavFreqManager for
 * the active frequency. isDrawGui must run before drawing because it stores the screen size,
 * centers and scaleFactor that the drawing reads.
 */
package lordelix.modsystem.navigation.ils;

import lordelix.modsystem.navigation.EnumNavMode;
import lordelix.modsystem.navigation.navsetting.NavSetting;
import lordelix.util.MathHelperAirPort;
import lordelix.util.ParentEntityGetter;
import lordelix.util.Vec3D;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.MathHelper;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.opengl.GL11;

public class ILSReceiverGui extends GuiScreen
{
    /**
     * Screen-center coordinates in scaled units, refreshed by isDrawGui. centerY is half of
     * field_146295_m, which is already 30 less than the scaled height.
     */
    int centerX;
    int centerY;
    /**
     * Stays -1 until isDrawGui first sets it from ScaledResolution. Line widths and the triangle
     * size are multiplied by it.
     */
    int scaleFactor = -1;
    /**
     * Copied from the data set on each drawGui call. In Command mode the two position offsets are
     * in radians and diffYaw is in degrees.
     */
    double diffPosYaw;
    double diffPosPitch;
    double diffYaw;

    @Override
    public boolean func_73868_f()
    {
        return false;
    }

    public ILSUseDataSet isDrawGui(@NotNull final EntityPlayer player)
    {
        // Touching the ground during an approach ends it. The flag is cleared and the mode is set
        // to OFF before the mode check below, so this same call already returns null.
        if (CommandILSManager.approaching
                && ParentEntityGetter.onGround(player)
        )
        {
            CommandILSManager.approaching = false;
            CommandILSManager.setNavMode(EnumNavMode.OFF);
        }

        if (CommandILSManager.getNavMode() == EnumNavMode.OFF) return null;
        if (field_146297_k == null)
        { field_146297_k = Minecraft.func_71410_x(); }
        if (field_146297_k == null) return null;

        // Runs only while field_71415_G is set, unless CommandILSManager.force overrides it.
        if (field_146297_k.field_71415_G || CommandILSManager.force)
        {

            final ScaledResolution scaledresolution = new ScaledResolution(
                    field_146297_k
            );
            scaleFactor = scaledresolution.func_78325_e();

            // When field_74319_N is set, the previous size and centers are kept. Example: with
            // field_71443_c 1920, field_71440_d 1080 and scaleFactor 2, field_146294_l is 960 and
            // field_146295_m is 510, so centerX is 480 and centerY is 255.
            if (!field_146297_k.field_71474_y.field_74319_N)
            {
                field_146294_l = field_146297_k.field_71443_c / scaleFactor;
                field_146295_m = field_146297_k.field_71440_d / scaleFactor - 30;

                centerX = field_146294_l / 2;
                centerY = field_146295_m / 2;
            }

            // Any mode other than NAV or Command returns null here.
            if (CommandILSManager.getNavMode() == EnumNavMode.NAV)
            {
                return NavFreqManager.Companion.getActiveILS(
                        player, NavSetting.ilsFreqActiveID
                );
            } else if (CommandILSManager.getNavMode() == EnumNavMode.Command)
            {
                return getCenterPosILSData(player);
            }

        }
        return null;
    }

    private ILSUseDataSet getCenterPosILSData(final EntityPlayer player)
    {
        final double diffX = CommandILSManager.centerX - player.field_70165_t;
        final double diffY = CommandILSManager.centerY - player.field_70163_u;
        final double diffZ = CommandILSManager.centerZ - player.field_70161_v;


        //ポジションのヨー角のずれ(左右どちらかの最小)
        double yawDiffA = MathHelperAirPort.wrapAngleToPI_double(
                Math.atan2(diffZ, diffX) - Math.PI / 2 - CommandILSManager.ilsAngRad
        );
        double yawDiffB = MathHelperAirPort.wrapAngleToPI_double(
                Math.atan2(diffZ, diffX) + Math.PI / 2 - CommandILSManager.ilsAngRad
        );
        // The bearing to the point is shifted by a quarter turn in each direction and compared
        // with ilsAngRad. The two candidates differ by PI, and keeping the one nearer zero makes
        // the offset read the same for either direction along the runway line.
        final double _diffPosYaw;
        if (Math.abs(yawDiffA) < Math.abs(yawDiffB))
        {
            _diffPosYaw = yawDiffA;
        } else
        {
            _diffPosYaw = yawDiffB;
        }

        //ポジションのピッチ角のずれ
        final double _diffPosPitch = CommandILSManager.ilsApproachAngRad + Math.atan2(
                diffY,
                Math.sqrt(diffX * diffX + diffZ * diffZ)
        );

        //プレイヤーのヨー角のずれ(左右どちらかの最小 180度)
        yawDiffA = (MathHelper.func_76138_g(player.field_70177_z - CommandILSManager.ilsAngDeg + 180));
        yawDiffB = (MathHelper.func_76138_g(player.field_70177_z - CommandILSManager.ilsAngDeg));
        // The same choice is made in degrees: player yaw minus ilsAngDeg, with and without 180
        // added, keeping whichever is closer to zero.
        final double _diffYaw;
        if (Math.abs(yawDiffA) < Math.abs(yawDiffB))
        {
            _diffYaw = yawDiffA;
        } else
        {
            _diffYaw = yawDiffB;
        }

        // Both position offsets must lie strictly inside ±ilsWideAngRad; outside that cone null is
        // returned and nothing is drawn. Example: a point 10 below the player at horizontal
        // distance 100 gives atan2 of about -0.0997, and adding an approach angle of 0.0524 leaves
        // about -0.047 rad.
        if (-CommandILSManager.ilsWideAngRad < _diffPosYaw && _diffPosYaw < CommandILSManager.ilsWideAngRad
                && -CommandILSManager.ilsWideAngRad < _diffPosPitch && _diffPosPitch < CommandILSManager.ilsWideAngRad
        )
        {
            return new ILSUseDataSet(new Vec3D(CommandILSManager.centerX, CommandILSManager.centerY, CommandILSManager.centerZ), CommandILSManager.ilsAngDeg, _diffPosYaw, _diffPosPitch, _diffYaw);
        } else
        {
            return null;
        }
    }


    public void drawGui(
            @NotNull final EntityPlayer player, final boolean isThirdPersonView
    )
    {
        // Only the first-person view gets the display.
        if (isThirdPersonView) return;

        final ILSUseDataSet dataSet = isDrawGui(player);
        if (dataSet == null) return;

        final double ilsAngDeg = dataSet.getAngDeg();
        diffPosYaw = dataSet.getDiffPosYaw();
        diffPosPitch = dataSet.diffPosPitch;
        diffYaw = dataSet.getDiffYaw();

        GL11.glPushMatrix();
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_TEXTURE_2D);

        // Motion is read from the root vehicle that ParentEntityGetter resolves, or from the
        // player when not riding.
        final Entity parent = ParentEntityGetter.getParent(player);

        final double motionX = parent.field_70159_w;
        final double motionY = parent.field_70181_x;
        final double motionZ = parent.field_70179_y;
        // Motion heading is atan2(-motionX, motionZ) in degrees, and climb is measured against
        // horizontal speed. For example, motionX 0 and motionZ 1 give a yaw of 0.
        final double motionAngYaw = Math.toDegrees(Math.atan2(-motionX, motionZ));
        final double motionXZ = Math.sqrt(motionX * motionX + motionZ * motionZ);
        final double motionAngPitch = Math.toDegrees(Math.atan2(motionY, motionXZ));

        double yawDiffA = MathHelper.func_76138_g(ilsAngDeg + 180 - motionAngYaw);
        double yawDiffB = MathHelper.func_76138_g(ilsAngDeg - motionAngYaw);
        double diffmotionYaw;
        if (Math.abs(yawDiffA) < Math.abs(yawDiffB))
        {
            diffmotionYaw = yawDiffA;
        } else
        {
            diffmotionYaw = yawDiffB;
        }
        double diffmotionPitch;
        // With no horizontal motion the heading has no meaning, so the marker is centered
        // sideways. Its vertical offset is also zeroed when there is no vertical motion or the
        // player counts as on ground.
        if (motionX == 0 && motionZ == 0)
        {
            diffmotionYaw = 0;
            if (motionY == 0 || ParentEntityGetter.onGround(player))
            {
                diffmotionPitch = 0;
            } else
            {
                diffmotionPitch = CommandILSManager.ilsApproachAngDeg + motionAngPitch;
            }
        } else
        {
            diffmotionPitch = CommandILSManager.ilsApproachAngDeg + motionAngPitch;
        }

        {
            // A white cross passes through the center. Each axis is drawn as two outer segments
            // covering only the first and last fifteenth, so the middle stays clear.
            GL11.glColor3d(1, 1, 1);
            GL11.glLineWidth(scaleFactor * 5);
            GL11.glBegin(GL11.GL_LINES);

            GL11.glVertex2d(centerX, 0);
            GL11.glVertex2d(centerX, field_146295_m / 15.0);
            GL11.glVertex2d(centerX, field_146295_m / 15.0 * 14.0);
            GL11.glVertex2d(centerX, field_146295_m);

            GL11.glVertex2d(0, centerY);
            GL11.glVertex2d(field_146294_l / 15.0, centerY);
            GL11.glVertex2d(field_146294_l / 15.0 * 14.0, centerY);
            GL11.glVertex2d(field_146294_l, centerY);
            GL11.glEnd();
        }

        {
            // The motion marker is a 6-unit bar, still white, moved one unit per degree of
            // deviation. Pitch is subtracted because GUI y grows downward.
            GL11.glLineWidth(scaleFactor * 6);
            GL11.glBegin(GL11.GL_LINES);
            GL11.glVertex2d(centerX + diffmotionYaw - 3, centerY - diffmotionPitch);
            GL11.glVertex2d(centerX + diffmotionYaw + 3, centerY - diffmotionPitch);
            GL11.glEnd();
        }

        {
            GL11.glLineWidth(scaleFactor);
            GL11.glColor3d(0.92, 0.03, 1);
            GL11.glBegin(GL11.GL_LINES);

            GL11.glVertex2d(centerX + diffPosYaw * 300, 0);
            GL11.glVertex2d(centerX + diffPosYaw * 300, field_146295_m);

            GL11.glVertex2d(0, centerY - diffPosPitch * 400);
            GL11.glVertex2d(field_146294_l, centerY - diffPosPitch * 400);

            GL11.glEnd();
        }

        {
            // The triangle sits near the top at field_146295_m / 11 and is shifted left by diffYaw
            // degrees. Its size grows with scaleFactor.
            GL11.glLineWidth(scaleFactor * 2);
            GL11.glColor3d(1, 0.25, 0.25);
            GL11.glBegin(GL11.GL_TRIANGLES);

            GL11.glVertex2d(centerX - diffYaw, field_146295_m / 11.0);
            GL11.glVertex2d(centerX - diffYaw - (scaleFactor * 2), field_146295_m / 11.0 + scaleFactor * 5);
            GL11.glVertex2d(centerX - diffYaw + (scaleFactor * 2), field_146295_m / 11.0 + scaleFactor * 5);

            GL11.glEnd();
        }

        // Restores texturing and blending and pops the matrix pushed at the start.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);

        GL11.glPopMatrix();
    }
}
