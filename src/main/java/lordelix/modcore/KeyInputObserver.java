package lordelix.modcore;

import lordelix.ModLordeLix;
import lordelix.modcore.commonver.GuiID;
import lordelix.modcore.proxy.APLClientProxy;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;

/**
 * Watches key input on the FML bus (registered at pre-init).
 */
public class KeyInputObserver {
	public static final KeyInputObserver INSTANCE = new KeyInputObserver();

	@SubscribeEvent
	public void onKeyInput(InputEvent.KeyInputEvent event) {
		if (APLClientProxy.keyNavSetting.func_151468_f()) {
			// EntityPlayerSP, not EntityPlayer: verifying this class (a server loads it too) then loads no client class.
			EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
			player.openGui(ModLordeLix.instance, GuiID.NavSetting.getID(), player.field_70170_p,
					(int) player.field_70165_t, (int) player.field_70163_u, (int) player.field_70161_v);
		}
	}
}
