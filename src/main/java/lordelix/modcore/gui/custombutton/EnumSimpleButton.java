package lordelix.modcore.gui.custombutton;

import net.minecraft.client.gui.GuiButton;

/**
 * A button standing for one value of an enum.
 */
public class EnumSimpleButton<E extends Enum<E>> extends GuiButton {
	private final E value;

	public EnumSimpleButton(int id, int x, int y, int width, E value, String text) {
		super(id, x, y, width, 20, text);
		this.value = value;
	}

	public E getValue() {
		return value;
	}
}
