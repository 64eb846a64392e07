/*
 * A client-side model that draws no body, only two digit models taken from the marker tile's left
 * and right numbers. It loads the ten digit meshes once in its constructor. The right digit is
 * placed relative to the left one.
 */
package lordelix.blocks.light.runwaydistancemarkerlight;

import lordelix.ForgeModelLoader.AdvancedModelLoader;
import lordelix.ForgeModelLoader.IModelCustom;
import lordelix.modcore.normal.AngleLightModelBase;
import lordelix.modcore.normal.TileAngleLightNormal;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

/**
 * Draws the marker's left and right digits with the runway number digit models, lit white at night.
 */
@SideOnly(Side.CLIENT)
public class RunwayDistanceMarkerLightModel extends AngleLightModelBase {
    /**
     * Indexed by the digit itself, so slot 7 holds the mesh for 7.
     */
    protected final IModelCustom[] modelNumbers = new IModelCustom[10];

    public RunwayDistanceMarkerLightModel() {
        for (int index = 0; index < this.modelNumbers.length; index++) {
            // For example, index 3 loads lordelix:models/numbers/3.obj.
            this.modelNumbers[index] = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/numbers/" + index + ".obj"));
        }
    }

    /**
     * Left empty on purpose, so only the digits appear.
     */
    @Override
    protected void ModelBodyRender() {
    }

    @Override
    protected void renderAngleLight(EntityPlayer player, TileAngleLightNormal tile, double dist, float worldLight, double playerAng) {
        // The cast throws ClassCastException if this model is given any other tile type.
        TileRunwayDistanceMarkerLight marker = (TileRunwayDistanceMarkerLight) tile;
        FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(this.textureWhite);
        // The digits are a tenth of a runway number's size, side by side half a block apart.
        GL11.glTranslated(-0.25, 0.2, 0.0);
        GL11.glScaled(0.1, 0.1, 0.1);
        renderDigit(marker.getNumL(), worldLight);
        // Under the 0.1 scale, 5.0 units is half a block, so the right digit sits 0.5 block right
        // of the left one.
        GL11.glTranslated(5.0, 0.0, 0.0);
        renderDigit(marker.getNumR(), worldLight);
    }

    private void renderDigit(int num, float worldLight) {
        // num indexes the array directly, so it must be 0 to 9. Below 0.5 world light, the digit
        // is drawn at brightness 240. Otherwise it is drawn plain.
        if (worldLight < 0.5) render(240, this.modelNumbers[num]);
        else this.modelNumbers[num].renderAll();
    }
}
