/*
 * Draws a jointed structure for a TilePBB at given render coordinates, using OBJ parts loaded in
 * the constructor. render moves one pushed matrix through a chain of relative translations and
 * rotations: a footer with a fan of roof panels, a pitched bridge whose center and head are placed
 * by the tile's length, a leg under the head, then the head with its own panel fan. Each part is
 * compiled into an OpenGL display list on first use, and the list ID is kept in DisplayListIDs,
 * where -1 means not yet compiled. Angles and lengths are read from the tile on every call, so
 * shared geometry follows each tile's current state. Every step builds on the previous transform,
 * so reordering one moves all parts drawn after it.
 */
package lordelix.pbb;

import lordelix.util.DisplayListIDs;

import cpw.mods.fml.client.FMLClientHandler;

import net.minecraft.client.model.ModelBase;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.AdvancedModelLoader;
import net.minecraftforge.client.model.IModelCustom;

import org.lwjgl.opengl.GL11;

/**
 * Holds two textures and eleven OBJ parts; render calls GL11 directly and so needs a current
 * OpenGL context.
 */
public class PBBModel extends ModelBase
{
    /**
     * textureGray is used for every part except the leg wheel, which uses textureBlack.
     */
    protected final ResourceLocation textureGray;
    protected final ResourceLocation textureBlack;

    protected final IModelCustom footerbody;
    protected final IModelCustom footerpanel;
    protected final IModelCustom footerroatebody;

    protected final IModelCustom bridgeFooter;
    protected final IModelCustom bridgeCenter;
    protected final IModelCustom bridgehead;

    protected final IModelCustom headbody;
    protected final IModelCustom headPanel;

    protected final IModelCustom legbody;
    protected final IModelCustom legyaw;
    protected final IModelCustom legwheel;

    /**
     * Each instance loads its own models, but the display list IDs are shared, so once a part's
     * list exists its renderAll is not called again.
     */
    public PBBModel()
    {
        textureGray = new ResourceLocation("lordelix", "Gray.png");
        textureBlack = new ResourceLocation("lordelix", "Black.png");

        footerbody = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/footerbody.obj"));
        footerpanel = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/footerpanel.obj"));
        footerroatebody = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/footerroatebody.obj"));

        bridgeFooter = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/bridgefooter.obj"));
        bridgeCenter = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/bridgeCenter.obj"));
        bridgehead = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/bridgehead.obj"));

        headbody = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/headbody.obj"));
        headPanel = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/headpanel.obj"));

        legbody = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/legbody.obj"));
        legyaw = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/legyaw.obj"));
        legwheel = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/legwheel.obj"));
    }

    public void render(TilePBB tile, double x, double y, double z)
    {
        GL11.glPushMatrix();

        // Puts the origin at the block's horizontal center, 2.25 up; all later offsets are
        // relative to this point.
        GL11.glTranslated(x + 0.5, y + 2.25, z + 0.5);

        // meta is read through the tile's func_145831_w at the tile's three coordinate fields and
        // sets the base facing below.
        int meta = tile.func_145831_w().func_72805_g(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e);
        // Maps meta to a facing: meta 2 gives 0 degrees, 3 gives -90, 4 gives -180 and 5 gives
        // -270.
        int baseAngle = -(meta - 2) * 90;
        GL11.glRotated(baseAngle, 0, 1, 0);
        {

            FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(this.textureGray);

            double footerYawAngOffset;

            // footer
            {
                GL11.glTranslated(0, 0, 1.5);
                // While the ID is -1, footerbody is recorded into a new list; later renders, for
                // any tile, only replay that list.
                if (DisplayListIDs.PBBFooterbody == -1)
                {
                    DisplayListIDs.PBBFooterbody = GL11.glGenLists(1);
                    GL11.glNewList(DisplayListIDs.PBBFooterbody, GL11.GL_COMPILE);
                    footerbody.renderAll();
                    GL11.glEndList();
                }
                GL11.glCallList(DisplayListIDs.PBBFooterbody);

                // Footer Yaw
                footerYawAngOffset = tile.getFooterYawAng() - baseAngle;

                // roof
                int hasPanel = 0;
                {
                    if (DisplayListIDs.PBBFooterPanel == -1)
                    {
                        DisplayListIDs.PBBFooterPanel = GL11.glGenLists(1);
                        GL11.glNewList(DisplayListIDs.PBBFooterPanel, GL11.GL_COMPILE);
                        footerpanel.renderAll();
                        GL11.glEndList();
                    }

                    // footerYawAngOffset is the footer yaw minus baseAngle, so after the base
                    // rotation the footer ends at the tile's own yaw. Panels fan 15 degrees apart:
                    // offset 0 draws 6 here (0 to 75 degrees), and offset 30 draws 8.
                    for (double i = footerYawAngOffset; -90 < i; i -= 15)
                    {
                        GL11.glCallList(DisplayListIDs.PBBFooterPanel);
                        GL11.glRotated(15, 0, 1, 0);
                        hasPanel++;
                    }

                    // Leaves a 90 degree gap before the second fan; with offset 0 that loop draws
                    // 6 panels at 180 to 255 degrees.
                    GL11.glRotated(90, 0, 1, 0);
                    for (double i = footerYawAngOffset; i < 90; i += 15)
                    {
                        GL11.glCallList(DisplayListIDs.PBBFooterPanel);
                        GL11.glRotated(15, 0, 1, 0);
                        hasPanel++;
                    }

                    if (0 < hasPanel)
                    {
                        // Undoes 15 degrees per panel plus the 90 degree gap, for example -270 for
                        // 12 panels, which restores the footer orientation before the rotating
                        // body is drawn.
                        GL11.glRotated(-15 * hasPanel - 90, 0, 1, 0);
                    }
                }

                // roatebody
                GL11.glRotated(-180 + footerYawAngOffset, 0, 1, 0);

                if (DisplayListIDs.PBBFooterRoatebody == -1)
                {
                    DisplayListIDs.PBBFooterRoatebody = GL11.glGenLists(1);
                    GL11.glNewList(DisplayListIDs.PBBFooterRoatebody, GL11.GL_COMPILE);
                    footerroatebody.renderAll();
                    GL11.glEndList();
                }
                GL11.glCallList(DisplayListIDs.PBBFooterRoatebody);

                // Together with the -180 + footerYawAngOffset turn above, this leaves a net yaw of
                // footerYawAngOffset, so the bridge and every later part follow the footer.
                GL11.glRotated(180, 0, 1, 0);
            }

            // bridgefooter
            GL11.glTranslated(0, -1.25, 1.25);
            double bridgePitch = tile.getBridgePitch();
            // The rotation axis is negative X, so a positive pitch tilts opposite to a positive X
            // rotation; the tilt stays in effect for the center, head and leg parts.
            GL11.glRotated(bridgePitch, -1, 0, 0);
            {
                if (DisplayListIDs.PBBBridgeFooter == -1)
                {
                    DisplayListIDs.PBBBridgeFooter = GL11.glGenLists(1);
                    GL11.glNewList(DisplayListIDs.PBBBridgeFooter, GL11.GL_COMPILE);
                    bridgeFooter.renderAll();
                    GL11.glEndList();
                }
                GL11.glCallList(DisplayListIDs.PBBBridgeFooter);
            }

            // bridgecentre
            double bridgeLong = tile.getBridgeLong();
            // The center sits at three quarters of the bridge length and the head at the full
            // length: for bridgeLong 8, the center is at 6 and the head a further 2 on, at 8.
            double bridgeLongC = bridgeLong * 0.75;
            GL11.glTranslated(0, 1.25, bridgeLongC);
            {
                if (DisplayListIDs.PBBBridgeCenter == -1)
                {
                    DisplayListIDs.PBBBridgeCenter = GL11.glGenLists(1);
                    GL11.glNewList(DisplayListIDs.PBBBridgeCenter, GL11.GL_COMPILE);
                    bridgeCenter.renderAll();
                    GL11.glEndList();
                }
                GL11.glCallList(DisplayListIDs.PBBBridgeCenter);

                // bridgehead
                GL11.glTranslated(0, 0, -bridgeLongC + bridgeLong);
                {
                    if (DisplayListIDs.PBBBridgeHead == -1)
                    {
                        DisplayListIDs.PBBBridgeHead = GL11.glGenLists(1);
                        GL11.glNewList(DisplayListIDs.PBBBridgeHead, GL11.GL_COMPILE);
                        bridgehead.renderAll();
                        GL11.glEndList();
                    }
                    GL11.glCallList(DisplayListIDs.PBBBridgeHead);
                }
            }

            // legBodyJack
            double legLong = 0.25;

            // legLong is fixed at 0.25; the leg hangs below the bridge head, the yaw part 2.5 back
            // along Z and the wheel 2.5 below that.
            GL11.glTranslated(0, -legLong, 0);
            {
                // JackBody
                if (DisplayListIDs.PBBLegbody == -1)
                {
                    DisplayListIDs.PBBLegbody = GL11.glGenLists(1);
                    GL11.glNewList(DisplayListIDs.PBBLegbody, GL11.GL_COMPILE);
                    legbody.renderAll();
                    GL11.glEndList();
                }
                GL11.glCallList(DisplayListIDs.PBBLegbody);

                // JackYaw
                GL11.glTranslated(0, 0, -2.5);
                {
                    if (DisplayListIDs.PBBLegYaw == -1)
                    {
                        DisplayListIDs.PBBLegYaw = GL11.glGenLists(1);
                        GL11.glNewList(DisplayListIDs.PBBLegYaw, GL11.GL_COMPILE);
                        legyaw.renderAll();
                        GL11.glEndList();
                    }
                    GL11.glCallList(DisplayListIDs.PBBLegYaw);
                }
                // JackLeg
                GL11.glTranslated(0, -2.5, 0);
                {
                    // Only the wheel gets textureBlack; textureGray is passed again right after so
                    // the head parts stay gray.
                    FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(this.textureBlack);
                    {
                        if (DisplayListIDs.PBBLegWheel == -1)
                        {
                            DisplayListIDs.PBBLegWheel = GL11.glGenLists(1);
                            GL11.glNewList(DisplayListIDs.PBBLegWheel, GL11.GL_COMPILE);
                            legwheel.renderAll();
                            GL11.glEndList();
                        }
                        GL11.glCallList(DisplayListIDs.PBBLegWheel);
                    }
                    FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(this.textureGray);
                }
            }

            // head
            int hasPanel;
            {
                // Cancels the leg offsets exactly (-0.25 - 2.5 + 2.75 in Y, -2.5 + 2.5 in Z), so
                // the head is drawn at the bridge head position.
                GL11.glTranslated(0, 2.5 + legLong, 2.5);
                double headAng = tile.getHeadAng();
                // Subtracts the footer yaw already applied, so the head turns relative to the
                // bridge: headAng 30 with a footer offset of 10 gives 20.
                double headAngleOffset = headAng - footerYawAngOffset;
                GL11.glRotated(headAngleOffset, 0, 1, 0);

                if (DisplayListIDs.PBBHeadbody == -1)
                {
                    DisplayListIDs.PBBHeadbody = GL11.glGenLists(1);
                    GL11.glNewList(DisplayListIDs.PBBHeadbody, GL11.GL_COMPILE);
                    headbody.renderAll();
                    GL11.glEndList();
                }
                GL11.glCallList(DisplayListIDs.PBBHeadbody);

                // Panel
                if (DisplayListIDs.PBBHeadPanel == -1)
                {
                    DisplayListIDs.PBBHeadPanel = GL11.glGenLists(1);
                    GL11.glNewList(DisplayListIDs.PBBHeadPanel, GL11.GL_COMPILE);
                    headPanel.renderAll();
                    GL11.glEndList();
                }

                hasPanel = 0;
                {
                    // Head panels step -15 degrees within a band of 45 either side; with offset 0
                    // this loop draws 3 panels, at 0, -15 and -30.
                    for (double i = headAngleOffset; -45 < i; i -= 15)
                    {
                        GL11.glCallList(DisplayListIDs.PBBHeadPanel);
                        GL11.glRotated(-15, 0, 1, 0);
                        hasPanel++;
                    }

                    // Jumps a further 120 degrees, so with offset 0 the second loop's 3 panels
                    // land at -165, -180 and -195.
                    GL11.glRotated(-120, 0, 1, 0);
                    for (double i = headAngleOffset; i < 45; i += 15)
                    {
                        GL11.glCallList(DisplayListIDs.PBBHeadPanel);
                        GL11.glRotated(-15, 0, 1, 0);
                        hasPanel++;
                    }
                    if (0 < hasPanel)
                    {
                        GL11.glRotated(-15 * hasPanel - 90, 0, 1, 0);
                    }
                }
            }
        }
        // Restores the matrix pushed at the start, so none of these transforms carry into later
        // drawing.
        GL11.glPopMatrix();
    }
}
