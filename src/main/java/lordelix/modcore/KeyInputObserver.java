package lordelix.modcore;

import lordelix.ModLordeLix;
import lordelix.modcore.commonver.GuiID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;

import org.lwjgl.input.Keyboard;

/**
 * Watches key input on the FML bus (registered at pre-init).
 */
public class KeyInputObserver {
	public static final KeyInputObserver INSTANCE = new KeyInputObserver();

	//Navigation: the key that opens the nav setting screen (bound on the client by the proxy)
	public static final KeyBinding keyNavSetting = new KeyBinding("key.lordelix.navsetting", Keyboard.KEY_N, "LordeLix");

	@SubscribeEvent
	public void onKeyInput(InputEvent.KeyInputEvent event) {
		if (keyNavSetting.func_151468_f()) {
			EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
			player.openGui(ModLordeLix.instance, GuiID.NavSetting.getID(), player.field_70170_p,
					(int) player.field_70165_t, (int) player.field_70163_u, (int) player.field_70161_v);
		}
	}
}
