/*
 * Picks an obstacle light's mode from a vertical list of enum buttons labeled through I18n. Clicks
 * change only tempLightMode and the highlighted button. The tile learns the choice when the screen
 * closes: enterAndSend calls setDatas and sends an ObstacleLightSync packet only if it reports a
 * change.
 */
package lordelix.blocks.light.obstaclelight;

import lordelix.modcore.PacketHandlerAPM;
import lordelix.modcore.gui.ContainerAirPort;
import lordelix.modcore.gui.custombutton.EnumSimpleButton;
import lordelix.modcore.gui.custombutton.EnumSimpleButtonListVertical;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.util.text.translation.I18n;

import org.lwjgl.opengl.GL11;

public class ObstacleLightGui extends GuiContainer {

	private static final int biColor = 40;

	private TileObstacleLight tile;
	private EnumSimpleButtonListVertical<EnumObstacleLightColorSet> buttonColors;
	private EnumObstacleLightColorSet tempLightMode;

	/**
	 * Leaves tile null, but enterAndSend, which runs on close, dereferences it.
	 */
	public ObstacleLightGui() {
		super(new ContainerAirPort());
	}

	public ObstacleLightGui(TileObstacleLight tile) {
		super(new ContainerAirPort());
		this.tile = tile;
		this.tempLightMode = tile.lightMode;
	}

	@Override
	public void func_146281_b() {
		enterAndSend();
	}

	public void enterAndSend() {

		boolean isChanged = this.tile.setDatas(tempLightMode);

		if (isChanged) {
			PacketHandlerAPM.sendPacketServer(new ObstacleLightSync(tile));
		}

	}

	@Override
	public void func_73866_w_() {
		// Each label is the translation of "enumObstacleLightColorSet." plus the constant's name,
		// and the list starts with the tile's current mode selected.
		this.buttonColors = new EnumSimpleButtonListVertical<EnumObstacleLightColorSet>(
				biColor,
				this.field_146294_l / 2 - 70,
				this.field_146295_m / 2 - 25,
				EnumObstacleLightColorSet.class,
				120,
				enumObstacleLightColorSet -> I18n.func_74838_a(
						"enumObstacleLightColorSet" + "." + enumObstacleLightColorSet.name()
				)
		);
		this.buttonColors.selectButton(this.tempLightMode);

		this.field_146292_n.addAll(this.buttonColors.getButtonList());
	}

	@Override
	protected void func_146284_a(GuiButton button) {

		// Any button with id biColor is cast to an EnumSimpleButton of this enum, so no other
		// button may use that id.
		if (button.field_146127_k == biColor) {
			EnumSimpleButton<EnumObstacleLightColorSet> enumButton = (EnumSimpleButton<EnumObstacleLightColorSet>) button;
			EnumObstacleLightColorSet lightMode = enumButton.getValue();
			this.tempLightMode = lightMode;
			this.buttonColors.selectButton(lightMode);
		}

	}

	@Override
	public void func_146270_b(int tint) {
		// With field_71441_e set, draws a translucent dark fill inset 40 px, or 50 px at the
		// bottom; otherwise it uses the default background.
		if (this.field_146297_k.field_71441_e != null) {
			this.func_73733_a(40, 40, this.field_146294_l - 40, this.field_146295_m - 50, 0xD0101010, 0xD0101010);
		} else {
			this.func_146278_c(tint);
		}
	}

	@Override
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
		GL11.glPushMatrix();
		this.field_146289_q.func_175065_a("Light Mode  : ", this.field_146294_l / 2 - 130, this.field_146295_m / 2 - 40, -1, false);
		GL11.glPopMatrix();

	}
}
