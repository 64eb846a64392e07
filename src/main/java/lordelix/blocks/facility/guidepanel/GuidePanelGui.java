/*
 * Edits a guide panel tile's text and colour set on the client. The text field is a button that,
 * once clicked, collects letters and digits until Enter. The colour buttons, one per EnumColorSet
 * constant, apply at once. Enter, colour clicks and closing all pass through enterAndSend. It
 * writes with setDatas and sends a GuidePanelSync packet only when something changed.
 */
package lordelix.blocks.facility.guidepanel;

import lordelix.modcore.PacketHandlerAPM;
import lordelix.modcore.gui.ContainerAirPort;
import lordelix.modcore.gui.custombutton.StringInputGuiButton;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;

import org.lwjgl.opengl.GL11;

public class GuidePanelGui extends GuiContainer
{
	private static final int biText = 30;
	private static final int biSides = 40;

	private TileGuidePanel tile;
	private int inputID;
	private StringInputGuiButton buttonText;
	private GuiButton[] buttonColors;
	private String scrapString;

	private String tempText;
	private EnumColorSet tempColor;

	public GuidePanelGui()
	{
		super(new ContainerAirPort());
	}

	public GuidePanelGui(TileGuidePanel tile)
	{
		super(new ContainerAirPort());
		this.tile = tile;

		this.tempText = tile.getText();
		this.tempColor = tile.getColor();
	}

	@Override
	public void func_146281_b()
	{
		// Commits text that is still being typed first, so closing without pressing Enter keeps
		// it.
		EnterSettings();
		enterAndSend();
	}

	public void enterAndSend()
	{
		boolean isChanged = tile.setDatas(this.tempText, this.tempColor);
		if (isChanged)
		{
			PacketHandlerAPM.sendPacketServer(new GuidePanelSync(tile, tempText, tempColor));
		}
	}

	@Override
	public void func_73866_w_()
	{
		this.buttonText = new StringInputGuiButton(biText, this.field_146294_l / 2 - 70, this.field_146295_m / 2 - 35, this.tile.getText());
		this.buttonColors = new GuiButton[EnumColorSet.values().length];
		int i = 0;
		for (EnumColorSet color : EnumColorSet.values())
		{
			// Each button's id is biSides plus the constant's position, and the buttons are spaced
			// 55 pixels apart.
			this.buttonColors[i] = new GuiButton(biSides + i, this.field_146294_l / 2 - 70 + i * 55, this.field_146295_m / 2 - 5, 50, 20, color.name());
			i++;
		}

		// Disables the current colour's button as the selection marker. This assumes each mode
		// equals its constant's position in values().
		this.buttonColors[tile.getColor().mode].field_146124_l = false;

		this.field_146292_n.add(buttonText);
		for (GuiButton button : this.buttonColors)
		{
			field_146292_n.add(button);
		}
	}

	@Override
	protected void func_146284_a(GuiButton button)
	{
		if (button.field_146127_k == biText)
		{
			this.EnterSettings();
			this.inputID = button.field_146127_k;
			this.scrapString = "";
			button.field_146126_j = "";
		}
		else if (biSides <= button.field_146127_k && button.field_146127_k < biSides + buttonColors.length)
		{
			// Moves the disabled marker to the clicked button, maps the id back through
			// getFromMode and sends immediately.
			for (GuiButton bs : this.buttonColors)
			{
				bs.field_146124_l = true;
			}
			button.field_146124_l = false;

			this.tempColor = EnumColorSet.getFromMode(button.field_146127_k - biSides);
			enterAndSend();
		}
	}

	private void EnterSettings()
	{
		if (this.inputID == biText)
		{
			// With nothing typed, the text reverts to the tile's stored text.
			if (this.scrapString.isEmpty())
			{
				this.buttonText.field_146126_j = this.tile.getText();
			}
			else
			{
				this.buttonText.field_146126_j = this.scrapString;
			}

			this.tempText = this.buttonText.field_146126_j;
		}
	}

	@Override
	public void func_146270_b(int tint)
	{
		// With a world loaded, a translucent gradient inset 40 pixels replaces the default
		// background.
		if (this.field_146297_k.field_71441_e != null)
		{
			this.func_73733_a(40, 40, this.field_146294_l - 40, this.field_146295_m - 40, -804253680, -804253680);
		}
		else
		{
			this.func_146278_c(tint);
		}
	}

	@Override
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
	{
		GL11.glPushMatrix();
		this.field_146289_q.func_175065_a("Text   : ", this.field_146294_l / 2 - 120, this.field_146295_m / 2 - 30, -1, false);
		this.field_146289_q.func_175065_a("Color  : ", this.field_146294_l / 2 - 120, this.field_146295_m / 2, -1, false);
		GL11.glPopMatrix();
	}

	@Override
	protected void func_73869_a(char eventChar, int keyID) throws IOException
	{
		if (keyID == 1)
		{
			this.field_146297_k.field_71439_g.func_71053_j();
			return;
		}

		if (this.inputID == biText)
		{
			if (keyID == 28)
			{
				// Enter ends editing: inputID 0 returns later keys to the default handler. The
				// typed text is committed and sent, even when it is empty.
				this.inputID = 0;
				this.tempText = this.scrapString;
				this.enterAndSend();
			}
			else if (keyID == 14)
			{
				if (0 < this.scrapString.length())
				{
					this.scrapString = this.scrapString.substring(0, this.scrapString.length() - 1);
				}
			}
			else if (Character.isLetter(eventChar) || Character.isDigit(eventChar))
			{
				// Only letters and digits are appended, with no length limit.
				this.scrapString = this.scrapString + eventChar;
			}
			this.buttonText.field_146126_j = this.scrapString;
		}
		else
		{
			super.func_73869_a(eventChar, keyID);
		}

	}

	@Override
	public boolean func_73868_f()
	{
		return false;
	}

}
