/*
 * Draws the PBB tile as a chain of OBJ meshes under one OpenGL matrix: a footer body with a panel
 * ring and a rotating body, then a pitched bridge of footer, center and head sections, a leg with
 * a yawing wheel, and a head body with its own panel ring. Each mesh is compiled into a display
 * list the first time it is drawn. The list id is kept in a static DisplayListIDs field, where -1
 * means not built yet, so later frames replay the cached list. Each transform builds on the
 * previous ones, so the order of translations and rotations decides where every piece sits.
 */
package lordelix.blocks.facility.pbb;

import lordelix.ForgeModelLoader.AdvancedModelLoader;
import lordelix.ForgeModelLoader.IModelCustom;
import lordelix.modcore.DisplayListIDs;
import lordelix.util.Util;

import net.minecraft.client.model.ModelBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.FMLClientHandler;

import org.lwjgl.opengl.GL11;

public class PBBModel extends ModelBase {

    /**
     * Short bridge sections; the Long fields below are the variants drawn when the tile's
     * useLongType is true.
     */
    protected IModelCustom bridgeFooter;
    protected IModelCustom bridgeCenter;
    protected IModelCustom bridgehead;

    protected IModelCustom bridgeFooterLong;
    protected IModelCustom bridgeCenterLong;
    protected IModelCustom bridgeheadLong;

    /**
     * Gray is bound for the body parts and Black only while the wheel is drawn.
     */
    protected final ResourceLocation textureGray = new ResourceLocation("lordelix", "Gray.png");
    protected final ResourceLocation textureBlack = new ResourceLocation("lordelix", "Black.png");

    /**
     * base
     */
    protected final IModelCustom footerbody = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/footerbody.obj"));
    /**
     * Drawn many times at 15-degree steps to form the footer's panel ring.
     */
    protected final IModelCustom footerpanel = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/footerpanel.obj"));
    protected final IModelCustom footerroatebody = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/footerroatebody.obj"));
    protected final IModelCustom headbody;
    protected final IModelCustom headPanel;
    protected final IModelCustom legbody;
    protected final IModelCustom legyaw;
    protected final IModelCustom legwheel;

    /**
     * Loads every mesh eagerly. The lists are built lazily, and their ids are static, so whichever
     * instance draws a piece first supplies the geometry for all instances.
     */
    public PBBModel() {
        this.bridgeFooter = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/bridgefooter.obj"));
        this.bridgeCenter = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/bridgecenter.obj"));
        this.bridgehead = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/bridgehead.obj"));

        /** base */
        this.headbody = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/headbody.obj"));
        this.headPanel = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/headpanel.obj"));
        this.legbody = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/legbody.obj"));
        this.legyaw = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/legyaw.obj"));
        this.legwheel = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/legwheel.obj"));

        this.bridgeFooterLong = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/bridgefooterlong.obj"));
        this.bridgeCenterLong = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/bridgeCenterlong.obj"));
        this.bridgeheadLong = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/bridgeheadlong.obj"));
    }


    /**
     * Each variant has its own cached list id, so switching useLongType never replays the other
     * variant's geometry.
     */
    protected void renderBridgeFooter(boolean useLongType) {
        if (useLongType) {
            if (DisplayListIDs.PBBBridgeFooterLong == -1) {
                // GL_COMPILE records renderAll without drawing it, so the glCallList after this
                // block is what draws the piece, on the first frame as well.
                DisplayListIDs.PBBBridgeFooterLong = GL11.glGenLists(1);
                GL11.glNewList(DisplayListIDs.PBBBridgeFooterLong, GL11.GL_COMPILE);
                this.bridgeFooterLong.renderAll();
                GL11.glEndList();
            }
            GL11.glCallList(DisplayListIDs.PBBBridgeFooterLong);
        } else {
            if (DisplayListIDs.PBBBridgeFooter == -1) {
                DisplayListIDs.PBBBridgeFooter = GL11.glGenLists(1);
                GL11.glNewList(DisplayListIDs.PBBBridgeFooter, GL11.GL_COMPILE);
                this.bridgeFooter.renderAll();
                GL11.glEndList();
            }
            GL11.glCallList(DisplayListIDs.PBBBridgeFooter);
        }
    }


    protected void renderBridgeCenter(boolean useLongType) {
        if (useLongType) {
            if (DisplayListIDs.PBBBridgeCenterLong == -1) {
                DisplayListIDs.PBBBridgeCenterLong = GL11.glGenLists(1);
                GL11.glNewList(DisplayListIDs.PBBBridgeCenterLong, GL11.GL_COMPILE);
                this.bridgeCenterLong.renderAll();
                GL11.glEndList();
            }
            GL11.glCallList(DisplayListIDs.PBBBridgeCenterLong);
        } else {
            if (DisplayListIDs.PBBBridgeCenter == -1) {
                DisplayListIDs.PBBBridgeCenter = GL11.glGenLists(1);
                GL11.glNewList(DisplayListIDs.PBBBridgeCenter, GL11.GL_COMPILE);
                this.bridgeCenter.renderAll();
                GL11.glEndList();
            }
            GL11.glCallList(DisplayListIDs.PBBBridgeCenter);
        }
    }


    protected void renderBridgeHead(boolean useLongType) {
        if (useLongType) {
            if (DisplayListIDs.PBBBridgeHeadLong == -1) {
                DisplayListIDs.PBBBridgeHeadLong = GL11.glGenLists(1);
                GL11.glNewList(DisplayListIDs.PBBBridgeHeadLong, GL11.GL_COMPILE);
                this.bridgeheadLong.renderAll();
                GL11.glEndList();
            }
            GL11.glCallList(DisplayListIDs.PBBBridgeHeadLong);
        } else {
            if (DisplayListIDs.PBBBridgeHead == -1) {
                DisplayListIDs.PBBBridgeHead = GL11.glGenLists(1);
                GL11.glNewList(DisplayListIDs.PBBBridgeHead, GL11.GL_COMPILE);
                this.bridgehead.renderAll();
                GL11.glEndList();
            }
            GL11.glCallList(DisplayListIDs.PBBBridgeHead);
        }
    }


    /**
     * The matrix pushed here is popped at the end, so none of these transforms carry over to later
     * draws.
     */
    public void render(TilePBB tile, double x, double y, double z) {
        GL11.glPushMatrix();
        // Moves to the horizontal center of the block and one unit up, so the facing rotation
        // pivots about the block's center.
        GL11.glTranslated(x + 0.5, y + 1.0, z + 0.5);
        EnumFacing facing = tile.getFacing();
        // Yaw in degrees for the block's facing; the footer yaw is measured against it below.
        int baseAngle = Util.angDegFromFacing_GL(facing);
        GL11.glRotated(baseAngle, 0.0D, 1.0D, 0.0D);
        GL11.glTranslated(0.5D, 0.0D, 0.0D);

        /** footer part */
        FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(this.textureGray);
        GL11.glTranslated(0.0D, 0.0D, 1.5D);

        if (DisplayListIDs.PBBFooterbody == -1) {
            DisplayListIDs.PBBFooterbody = GL11.glGenLists(1);
            GL11.glNewList(DisplayListIDs.PBBFooterbody, GL11.GL_COMPILE);
            this.footerbody.renderAll();
            GL11.glEndList();
        }
        GL11.glCallList(DisplayListIDs.PBBFooterbody);

        double footerYaw = tile.getFooterYawAng();
        // Footer yaw relative to the block's facing; this decides how many panels lie on each side
        // of the ring.
        double footerYawAngOffset = footerYaw - baseAngle;

        if (DisplayListIDs.PBBFooterPanel == -1) {
            DisplayListIDs.PBBFooterPanel = GL11.glGenLists(1);
            GL11.glNewList(DisplayListIDs.PBBFooterPanel, GL11.GL_COMPILE);
            this.footerpanel.renderAll();
            GL11.glEndList();
        }

        int hasPanel = 0;
        // Draws panels from the offset down toward -90, rotating +15 after each one; an offset of
        // 0 runs for 0, -15, ..., -75, giving 6 panels.
        for (double i = footerYawAngOffset; -90.0D < i; i -= 15) {
            GL11.glCallList(DisplayListIDs.PBBFooterPanel);
            GL11.glRotated(15.0D, 0.0D, 1.0D, 0.0D);
            hasPanel++;
        }

        // Leaves a 90-degree gap, then fills from the offset up toward 90; an offset of 0 adds 6
        // more, 12 in total.
        GL11.glRotated(90.0D, 0.0D, 1.0D, 0.0D);
        for (double i = footerYawAngOffset; i < 90.0D; i += 15) {
            GL11.glCallList(DisplayListIDs.PBBFooterPanel);
            GL11.glRotated(15.0D, 0.0D, 1.0D, 0.0D);
            hasPanel++;
        }
        if (0 < hasPanel) {
            // Takes back the 15 degrees per panel plus the gap, e.g. 12 panels gives -270,
            // returning to the footer body's orientation.
            GL11.glRotated((-15 * hasPanel) - 90, 0.0D, 1.0D, 0.0D);
        }

        // Turns the rotating body to the relative footer yaw with a half-turn offset, which the
        // next rotation cancels.
        GL11.glRotated(-180.0D + footerYawAngOffset, 0.0D, 1.0D, 0.0D);
        if (DisplayListIDs.PBBFooterRoatebody == -1) {
            DisplayListIDs.PBBFooterRoatebody = GL11.glGenLists(1);
            GL11.glNewList(DisplayListIDs.PBBFooterRoatebody, GL11.GL_COMPILE);
            this.footerroatebody.renderAll();
            GL11.glEndList();
        }
        GL11.glCallList(DisplayListIDs.PBBFooterRoatebody);

        /** bridge part */
        GL11.glRotated(180.0D, 0.0D, 1.0D, 0.0D);
        // Moves to the bridge hinge and pitches about -X, so the tile's pitch tilts every bridge
        // section drawn after it.
        GL11.glTranslated(0.0D, 0.0D, 1.25D);
        double bridgePitch = tile.getBridgePitch();
        GL11.glRotated(bridgePitch, -1.0D, 0.0D, 0.0D);

        boolean useLongType = tile.getUseLongType();

        renderBridgeFooter(useLongType);

        double bridgeLong = tile.getBridgeLong();
        // The center section sits at 66% of the bridge length and the head at the full length,
        // e.g. bridgeLong 6 puts the center at 3.96 and the head a further 2.04 on, at 6.
        double bridgeLongC = bridgeLong * 0.66D;
        GL11.glTranslated(0.0D, 0.0D, bridgeLongC);
        renderBridgeCenter(useLongType);

        GL11.glTranslated(0.0D, 0.0D, -bridgeLongC + bridgeLong);
        renderBridgeHead(useLongType);

        /** leg part */
        double legLong = tile.getLegLong();
        // From the head, drops by legLong and steps back 2.5 along the bridge to the leg mount.
        GL11.glTranslated(0.0D, -legLong, -2.5D);

        if (DisplayListIDs.PBBLegbody == -1) {
            DisplayListIDs.PBBLegbody = GL11.glGenLists(1);
            GL11.glNewList(DisplayListIDs.PBBLegbody, GL11.GL_COMPILE);
            this.legbody.renderAll();
            GL11.glEndList();
        }
        GL11.glCallList(DisplayListIDs.PBBLegbody);

        if (DisplayListIDs.PBBLegYaw == -1) {
            DisplayListIDs.PBBLegYaw = GL11.glGenLists(1);
            GL11.glNewList(DisplayListIDs.PBBLegYaw, GL11.GL_COMPILE);
            this.legyaw.renderAll();
            GL11.glEndList();
        }

        // Leg yaw relative to the footer yaw; the pitch is cancelled first so the leg turns about
        // the vertical axis, not the tilted bridge axis.
        double legAngDiff = -footerYaw - tile.getLegAngDeg();
        GL11.glRotated(-bridgePitch, -1.0D, 0.0D, 0.0D); // cancel pitch
        GL11.glRotated(legAngDiff, 0.0D, 1.0D, 0.0D); // yaw angular
        GL11.glCallList(DisplayListIDs.PBBLegYaw);
        // The wheel hangs 0.4 below the yaw joint; the offset is taken back after it is drawn.
        GL11.glTranslated(0.0D, -0.4D, 0.0D);

        //texture wheel
        FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(this.textureBlack);
        if (DisplayListIDs.PBBLegWheel == -1) {
            DisplayListIDs.PBBLegWheel = GL11.glGenLists(1);
            GL11.glNewList(DisplayListIDs.PBBLegWheel, GL11.GL_COMPILE);
            this.legwheel.renderAll();
            GL11.glEndList();
        }
        GL11.glCallList(DisplayListIDs.PBBLegWheel);
        GL11.glTranslated(0.0D, 0.4D, 0.0D);

        // Reverses the leg transforms in the opposite order they were applied, which returns
        // exactly to the bridge head frame so the head parts line up.
        FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(this.textureGray);
        GL11.glRotated(-legAngDiff, 0.0D, 1.0D, 0.0D); // undo yaw
        GL11.glRotated(bridgePitch, -1.0D, 0.0D, 0.0D); // restore pitch
        GL11.glTranslated(0.0D, legLong, 2.5D);

        /** head part*/
        double headAng = tile.getHeadAng();
        // Head rotation relative to the footer yaw, applied once to both the head body and its
        // panel ring.
        double headAngleOffset = -footerYaw - headAng;

        GL11.glRotated(headAngleOffset, 0.0D, 1.0D, 0.0D);

        if (DisplayListIDs.PBBHeadbody == -1) {
            DisplayListIDs.PBBHeadbody = GL11.glGenLists(1);
            GL11.glNewList(DisplayListIDs.PBBHeadbody, GL11.GL_COMPILE);
            this.headbody.renderAll();
            GL11.glEndList();
        }
        GL11.glCallList(DisplayListIDs.PBBHeadbody);

        if (DisplayListIDs.PBBHeadPanel == -1) {
            DisplayListIDs.PBBHeadPanel = GL11.glGenLists(1);
            GL11.glNewList(DisplayListIDs.PBBHeadPanel, GL11.GL_COMPILE);
            this.headPanel.renderAll();
            GL11.glEndList();
        }

        hasPanel = 0;
        // Wraps values above 180 to the negative side for the panel counts; the rotation already
        // applied is unchanged, since it is the same angle mod 360.
        if (headAngleOffset > 180.0D) {
            headAngleOffset -= 360.0D;
        }
        // Panels run from the offset down toward -55, then after a 100-degree gap from the offset
        // up toward 52, each turning -15; an offset of 0 gives 4 on each side.
        for (double i = headAngleOffset; -55.0D < i; i -= 15) {
            GL11.glCallList(DisplayListIDs.PBBHeadPanel);
            GL11.glRotated(-15.0D, 0.0D, 1.0D, 0.0D);
            hasPanel++;
        }

        GL11.glRotated(-100.0D, 0.0D, 1.0D, 0.0D);
        for (double i = headAngleOffset; i < 52.0D; i += 15) {
            GL11.glCallList(DisplayListIDs.PBBHeadPanel);
            GL11.glRotated(-15.0D, 0.0D, 1.0D, 0.0D);
            hasPanel++;
        }
        if (0 < hasPanel) {
            GL11.glRotated((-15 * hasPanel) - 90, 0.0D, 1.0D, 0.0D);
        }

        // Discards every transform made since the push, including the head rotations.
        GL11.glPopMatrix();
    }

}
