/*
 * Draws a light unit for a TilePAPI tile: a gray body plus one or two lamp models, turned into one
 * of four quarter turns taken from the tile's base angle. Each lamp is textured red or white by
 * comparing the viewer's elevation angle with a switch angle that the tile's mode computes from
 * its glide slope. Body and lamp geometry are compiled once into display lists whose IDs live in
 * shared static fields of DisplayListIDs, with -1 meaning not built yet. The body list leaves
 * emission at white, and render resets it to black before popping its matrix.
 */
package lordelix.blocks.light.papi;

import lordelix.modcore.DisplayListIDs;
import lordelix.util.MathHelperAirPort;

import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import java.nio.FloatBuffer;

import net.minecraft.client.model.ModelBase;
import lordelix.ForgeModelLoader.tesselator.Tessellator1710;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.ResourceLocation;
import lordelix.ForgeModelLoader.AdvancedModelLoader;
import lordelix.ForgeModelLoader.IModelCustom;
import lordelix.ForgeModelLoader.obj.GroupObject;
import lordelix.ForgeModelLoader.obj.WavefrontObject;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * Client-only model; every method casts the tile to TilePAPI, so other tile types throw
 * ClassCastException.
 */
@SideOnly(Side.CLIENT)
public class PAPIModel extends ModelBase {
    protected final ResourceLocation textureGray;
    protected final ResourceLocation textureRed;
    protected final ResourceLocation textureWhite;
    protected final IModelCustom modelBase;
    protected final IModelCustom modelLight;

    public PAPIModel() {
        super();

        // Both OBJ models are loaded in the constructor, so each instance loads them again, while
        // the display lists built from them are shared by all instances.
        modelBase = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "papibody_kaka.obj"));
        modelLight = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "papilight_kaka.obj"));

        textureGray = new ResourceLocation("lordelix", "Gray.png");
        textureRed = new ResourceLocation("lordelix", "Red.png");
        textureWhite = new ResourceLocation("lordelix", "White.png");
    }

    /**
     * The buffer holds four floats, so an array longer than four throws BufferOverflowException;
     * the flip sets the limit to the values written so GL reads them from position zero.
     */
    private static FloatBuffer toFloatBuffer(float[] values) {
        FloatBuffer floats = BufferUtils.createFloatBuffer(4).put(values);
        floats.flip();
        return floats;
    }

    public void render(TileEntity tile, double x, double y, double z) {
        GL11.glPushMatrix();
        GL11.glTranslated(x + 0.5, y, z + 0.5);
        // The facing quarter (0..3) comes from the base angle, which is the placer's yaw + 180.
        int meta = MathHelperAirPort.floor360(((TilePAPI) tile).getBaseAngle() + 225) / 90;
        // Quarter 2 gives no rotation, 3 gives -90°, 0 gives 180° and 1 gives 90°.
        GL11.glRotated(-(meta - 2) * 90, 0, 1, 0);

        //PAPIBody
        if (DisplayListIDs.PAPIBody == -1) {
            DisplayListIDs.PAPIBody = GL11.glGenLists(1);

            GL11.glNewList(DisplayListIDs.PAPIBody, GL11.GL_COMPILE);
            modelBase.renderAll();
            // This material call is compiled into the list, so every glCallList of it sets white
            // emission, which the lamp draws then inherit.
            GL11.glMaterial(GL11.GL_FRONT_AND_BACK, GL11.GL_EMISSION, PAPIModel.toFloatBuffer(new float[]{1, 1, 1, 1}));
            GL11.glEndList();
        }
        // Texture binding sits outside the list, so it runs on every frame.
        FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(textureGray);
        GL11.glCallList(DisplayListIDs.PAPIBody);

        EntityPlayer player = FMLClientHandler.instance().getClientPlayerEntity();
        double kakarikukaka_x = tile.func_174877_v().func_177958_n() - player.field_70165_t + 0.5;
        double kakarikukaka_y = tile.func_174877_v().func_177956_o() - player.field_70163_u;
        double kakarikukaka_z = tile.func_174877_v().func_177952_p() - player.field_70161_v + 0.5;
        double distance = Math.sqrt(kakarikukaka_x * kakarikukaka_x + kakarikukaka_y * kakarikukaka_y + kakarikukaka_z * kakarikukaka_z);

        float worldLight = tile.func_145831_w().getSunBrightnessFactor(1.0f);
        // The player's facing is reduced to a quarter so renderLight can compare it with the
        // block's quarter.
        int playerAng = MathHelper.func_76128_c((((player.field_70177_z % 360) + 405) / 90)) % 4;
        this.renderLight(player, tile, worldLight, meta, playerAng);

        GL11.glMaterial(GL11.GL_FRONT_AND_BACK, GL11.GL_EMISSION, toFloatBuffer(new float[]{0, 0, 0, 1}));// 発光色を戻す(以降の描画が発光しないように)
        GL11.glPopMatrix();
    }

    protected void renderLight(EntityPlayer player, TileEntity tile, float worldLight, int blockMeta, int playerAng) {
        // Offset from the block centre to the player; unlike render, y is also measured from the
        // block's vertical middle.
        double dx = player.field_70165_t - (tile.func_174877_v().func_177958_n() + 0.5);
        double dy = player.field_70163_u - (tile.func_174877_v().func_177956_o() + 0.5);
        double dz = player.field_70161_v - (tile.func_174877_v().func_177952_p() + 0.5);

        double posXZ;
        int meta = MathHelperAirPort.floor360(((TilePAPI) tile).getBaseAngle() + 225) / 90;
        // Only the horizontal distance along the axis the unit faces counts: z for quarters 0 and
        // 2, x for 1 and 3.
        switch (meta) {
            case 0:
            case 2:
                posXZ = Math.abs(dz);
                break;
            case 1:
            case 3:
                posXZ = Math.abs(dx);
                break;
            default:
                posXZ = 0;
        }
        // Elevation angle in radians; a player 2 blocks above and 20 blocks out gives atan2(2, 20)
        // ≈ 0.0997.
        double pitch = Math.atan2(dy, posXZ);

        TilePAPI.PAPIMode mode = ((TilePAPI) tile).mode;
        // An angle at or below the switch angle shows red and anything above it shows white.
        if (pitch <= mode.getColorSwitchAngBase(((TilePAPI) tile).glideSlopeAngRad)) {
            FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(textureRed);
        } else {
            FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(textureWhite);
        }

        // Farther than 10 blocks, with the player facing the block's quarter, one enlarged lamp is
        // drawn, scaled 1 + (d - 10) / 8; at d = 26 the scale is 3.
        if (posXZ > 10 && blockMeta == playerAng) {
            posXZ = 1.0 + (posXZ - 10) / 8;
            double invScale = 1 / posXZ;
            GL11.glTranslated(0, 0.45D, 0.4986D);
            GL11.glScaled(posXZ, posXZ, posXZ);
            this.drawLight();
            // Scale and translation are undone in reverse order, so the matrix returns to its
            // state before renderLight.
            GL11.glScaled(invScale, invScale, invScale);
            GL11.glTranslated(0, -0.45D, -0.4986D);
        } else {
            // Otherwise two lamps sit at x = -0.15 and +0.15, and the moves -0.15 + 0.3 - 0.15 sum
            // to zero.
            GL11.glTranslated(-0.15, 0.45D, 0.4986D);
            this.drawLight();
            GL11.glTranslated(0.3, 0, 0);
            this.drawLight();
            GL11.glTranslated(-0.15, -0.45D, -0.4986D);
        }
    }

    private void drawLight() {
        if (DisplayListIDs.PAPILight == -1) {
            DisplayListIDs.PAPILight = GL11.glGenLists(1);

            GL11.glNewList(DisplayListIDs.PAPILight, GL11.GL_COMPILE);

            Tessellator1710 tessellator = Tessellator1710.instance;

            tessellator.startDrawing(GL11.GL_TRIANGLES);
            tessellator.setBrightness(240);
            tessellator.setColorOpaque_F(1.0F, 1.0F, 1.0F);

            // The cast is needed to reach groupObjects; the brightness of 240 and the opaque white
            // colour above are baked into the list.
            for (GroupObject groupObject : ((WavefrontObject) this.modelLight).groupObjects) {
                groupObject.render(tessellator);
            }

            tessellator.draw();
            GL11.glEndList();
        }
        GL11.glCallList(DisplayListIDs.PAPILight);
    }
}
