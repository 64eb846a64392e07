/*
 * A container screen shown while riding a towing car: it draws a key-help panel near the lower
 * right, turns key presses into data flags on the car, and each tick feeds movement keys and mouse
 * turning to the player itself. The player constructor caches the car from func_184187_bx, and the
 * close, key and update handlers all act on that cached car. The escape, chat and command keys
 * open another screen after setting GuiOpen to 1. Closing resets Brake and Dismount, and clears
 * GuiOpen only when func_184188_bt is empty.
 */
package lordelix.towingcar;

import lordelix.modcore.config.APMKeyConfig;
import lordelix.modcore.gui.ContainerAirPort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.GuiIngameMenu;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovementInput;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;

public class TowingCarDriverGui extends GuiContainer
{

	/**
	 * Set only by the player constructor, and only when func_184187_bx returns an EntityTowingCar;
	 * the close, key and update handlers read it directly.
	 */
	private EntityTowingCar TowingCar;

	/**
	 * Used for movement, dismount and the EntityPlayerSP check in update; the no-argument
	 * constructor leaves it null.
	 */
	private EntityPlayer player;

	public TowingCarDriverGui()
	{
		super(new ContainerAirPort());
		this.field_146291_p = true;
	}

	public TowingCarDriverGui(EntityPlayer player)
	{
		super(new ContainerAirPort());
		this.player = player;
		if(player.func_184187_bx() instanceof EntityTowingCar)
		{
			this.TowingCar = (EntityTowingCar) player.func_184187_bx();
			player.field_70177_z = this.TowingCar.field_70177_z;
		}
		this.field_146291_p = true;
	}

	// 初期化時に行う処理
	@Override
	public void func_73866_w_()
	{
		// The key handlers call func_74373_b on this same field_71417_B object just before
		// switching to another screen.
		field_146297_k.field_71417_B.func_74372_a();
	}

	/**
	 * GUIの背景を描画する dont render inventory with item
	 */
	@Override
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
	{
        // With field_146294_l = 400 and field_146295_m = 300, the panel spans x 300 to 390 and y
        // 130 to 260, so its right edge is 10 in and its bottom 40 up.
        int xSize = 100;
        int ySize = 130;
        int padding = 10;
        int bottom = 40;
        int color = 0xd0101010;

        func_73733_a(field_146294_l - xSize, field_146295_m - ySize - bottom, field_146294_l - padding, field_146295_m - bottom, color, color);

        int yInterval = 10;
        // start = -130 - 40 + 10 = -160, so the first row sits 10 below the panel top; ten rows of
        // 10 end at -70, inside the -40 bottom.
        int start = -ySize - bottom + padding;

        int y = start;
        GameSettings gs = Minecraft.func_71410_x().field_71474_y;
        // Each label asks Keyboard.getKeyName for the binding's current key code, so rebound keys
        // show without reopening; text x is the panel's left edge plus 5.
        field_146289_q.func_175065_a("Move       : " +  Keyboard.getKeyName(gs.field_74351_w.func_151463_i()) + ", " + Keyboard.getKeyName(gs.field_74368_y.func_151463_i()), field_146294_l - xSize + padding - 5, field_146295_m + y, -1, false); y += yInterval;
        field_146289_q.func_175065_a("Strafing    : " +  Keyboard.getKeyName(gs.field_74370_x.func_151463_i()) + ", " + Keyboard.getKeyName(gs.field_74366_z.func_151463_i()), field_146294_l - xSize + padding - 5, field_146295_m + y, -1, false); y += yInterval;

        // Mod actions look up their key id by name in APMKeyConfig instead of reading a
        // GameSettings binding.
        field_146289_q.func_175065_a("Brake      : " +  Keyboard.getKeyName(APMKeyConfig.getKeyidFromName("Drive_Brake")), field_146294_l - xSize + padding - 5, field_146295_m + y, -1, false); y += yInterval;

        // The extra step leaves a blank row between groups.
        y += yInterval;
        field_146289_q.func_175065_a("Gate Open  : " +  Keyboard.getKeyName(APMKeyConfig.getKeyidFromName("TowingCarDrive_Open")), field_146294_l - xSize + padding - 5, field_146295_m + y, -1, false); y += yInterval;
        field_146289_q.func_175065_a("PickUp     : " +  Keyboard.getKeyName(APMKeyConfig.getKeyidFromName("TowingCarDrive_PickUp")), field_146294_l - xSize + padding - 5, field_146295_m + y, -1, false); y += yInterval;
        field_146289_q.func_175065_a("Release    : " +  Keyboard.getKeyName(APMKeyConfig.getKeyidFromName("TowingCarDrive_Release")), field_146294_l - xSize + padding - 5, field_146295_m + y, -1, false); y += yInterval;
        field_146289_q.func_175065_a("Gate Close : " +  Keyboard.getKeyName(APMKeyConfig.getKeyidFromName("TowingCarDrive_Close")), field_146294_l - xSize + padding - 5, field_146295_m + y, -1, false); y += yInterval;

        y += yInterval;
        field_146289_q.func_175065_a("Yaw Reset  : " +  Keyboard.getKeyName(APMKeyConfig.getKeyidFromName("Drive_CameraReset")), field_146294_l - xSize + padding - 5, field_146295_m + y, -1, false); y += yInterval;

        field_146289_q.func_175065_a("Dismount   : " +  Keyboard.getKeyName(gs.field_74311_E.func_151463_i()), field_146294_l - xSize + padding - 5, field_146295_m + y, -1, false);
	}


	/**
	 * 閉じたときに行う処理
	 */
	@Override
	public void func_146281_b()
	{
		// GuiOpen is written to the data manager directly here rather than through
		// DataFlagUpdateSync.
		if (this.TowingCar.func_184188_bt().isEmpty()){
			this.TowingCar.func_184212_Q().func_187227_b(TowingDataFlag.GuiOpen.dataParam, 0);
		}

		// Update sets Brake every tick while open, so without this reset the last value would stay
		// after the screen closes.
		this.TowingCar.DataFlagUpdateSync(TowingDataFlag.Brake, 0);
		// Dismount is 1 only if the field_74311_E key is down at the moment of closing, the same
		// key the key handler tests before calling func_184210_p.
		if(Keyboard.isKeyDown(field_146297_k.field_71474_y.field_74311_E.func_151463_i())){
			this.TowingCar.DataFlagUpdateSync(TowingDataFlag.Dismount, 1);
		}else{
			this.TowingCar.DataFlagUpdateSync(TowingDataFlag.Dismount, 0);
		}


	}

	/**
	 * キー入力の処理
	 */
	@Override
	protected void func_73869_a(char c, int keyid)
	{

		// Code 1 is LWJGL's Escape key: the in-game menu replaces this screen and GuiOpen is set
		// to 1.
		if(keyid == 1){
			field_146297_k.func_147108_a(new GuiIngameMenu());
			this.TowingCar.DataFlagUpdateSync(TowingDataFlag.GuiOpen, 1);
			Minecraft.func_71410_x().field_71417_B.func_74373_b();
			return;
		}


		GameSettings gs = Minecraft.func_71410_x().field_71474_y;

		// Checked first, so while this key is held no other key press is handled.
		if (Keyboard.isKeyDown(gs.field_74311_E.func_151463_i())){
			this.player.func_82142_c(false);
			this.player.func_184210_p();
			this.player.func_71053_j();
		}else{
			  // Only key-down events are handled; releases do nothing.
			  if(Keyboard.getEventKeyState()){
	    		  int keyID = Keyboard.getEventKey();
	    		  if(keyID ==  gs.field_74323_J.func_151463_i()){
	    			  KeyBinding.func_74507_a(keyID);
	    			  this.TowingCar.DataFlagUpdateSync(TowingDataFlag.GuiOpen, 1);
	    			  // The field_74323_J key opens chat prefilled with "/", while the
	    			  // field_74310_D key below opens it empty.
	    			  field_146297_k.func_147108_a(new GuiChat("/"));
	    			  Minecraft.func_71410_x().field_71417_B.func_74373_b();
	    			  return;
	    		  }

	    		  if(keyID == gs.field_74310_D.func_151463_i()){
	    			  KeyBinding.func_74507_a(keyID);
	    			  this.TowingCar.DataFlagUpdateSync(TowingDataFlag.GuiOpen, 1);
	    			  field_146297_k.func_147108_a(new GuiChat());
	    			  Minecraft.func_71410_x().field_71417_B.func_74373_b();

	    			  return;
	    		  }

	    		  // These three keys go to KeyBinding.func_74507_a and end handling; only the
	    		  // field_151445_Q key also sets GuiOpen and calls func_74373_b.
	    		  List<Integer> EscKeys = new ArrayList<Integer>(Arrays.asList(gs.field_151445_Q.func_151463_i(), gs.field_151458_ab.func_151463_i(), gs.field_152395_am.func_151463_i()));


	    		  if (EscKeys.contains(keyID)){
		    		  KeyBinding.func_74507_a(keyID);
	    			  if(keyID ==  gs.field_151445_Q.func_151463_i()){
	    				  this.TowingCar.func_184212_Q().func_187227_b(TowingDataFlag.GuiOpen.dataParam, 1);
		    			  Minecraft.func_71410_x().field_71417_B.func_74373_b();
	    			  }
	    			  return;
	    		  	}else if(keyID == APMKeyConfig.getKeyidFromName("TowingCarDrive_PickUp")){
	    		  		this.TowingCar.DataFlagUpdateSync(TowingDataFlag.GateAction, GateAction.PickUp.modeID);
	    		  	}else if(keyID == APMKeyConfig.getKeyidFromName("TowingCarDrive_Release")){
	    		  		this.TowingCar.DataFlagUpdateSync(TowingDataFlag.GateAction, GateAction.Release.modeID);
	    		  	}else if(keyID == APMKeyConfig.getKeyidFromName("TowingCarDrive_Open")){
	    		  		this.TowingCar.DataFlagUpdateSync(TowingDataFlag.GateAction, GateAction.GateOpen.modeID);
	    		  	}else if(keyID == APMKeyConfig.getKeyidFromName("TowingCarDrive_Close")){
	    		  		this.TowingCar.DataFlagUpdateSync(TowingDataFlag.GateAction, GateAction.GateClose.modeID);
	    		  	}else if (keyID == APMKeyConfig.getKeyidFromName("Drive_CameraReset")){
	    		  		// Skipped when func_184179_bs returns null; otherwise it gets the car's
	    		  		// field_70177_z and field_70125_A.
	    		  		if (this.TowingCar.func_184179_bs() != null){
							this.TowingCar.func_184179_bs().field_70177_z = this.TowingCar.field_70177_z;
							this.TowingCar.func_184179_bs().field_70125_A = this.TowingCar.field_70125_A;
							}
	    			}
    		  }
		}
	}

	/**
	 * キー入力状態を常に取得して処理
	 */
	@Override
	public void func_73876_c()
	{
		super.func_73876_c();

		// Movement and mouse turning run only while the window has focus; brake and the watched
		// key below run regardless.
		boolean isActive = Display.isActive();

		if (isActive){
			if (this.player instanceof EntityPlayerSP){
				MovementInput input = ((EntityPlayerSP)this.player).field_71158_b;
				// Both MovementInput fields are zeroed every tick; the player's field_191988_bg
				// and field_70702_br are then set from the keys directly.
				input.field_78902_a = 0.0F;
				input.field_192832_b = 0.0F;

				GameSettings gs = Minecraft.func_71410_x().field_71474_y;

				// Holding the key adds 1 each tick (1, 2, 3...); the value returns to 0 only when
				// neither key is held, and the first key wins when both are down.
				if (Keyboard.isKeyDown(gs.field_74351_w.func_151463_i())){
								player.field_191988_bg += 1.0F;
				} else if (Keyboard.isKeyDown(gs.field_74368_y.func_151463_i())){
								player.field_191988_bg -= 1.0F;
				}else{
								player.field_191988_bg = 0.0F;
				}

				// Same scheme as above: the field_74370_x key adds 1 each tick, the field_74366_z
				// key subtracts.
				if (Keyboard.isKeyDown(gs.field_74370_x.func_151463_i())){
					player.field_70702_br += 1.0F;
				} else if (Keyboard.isKeyDown(gs.field_74366_z.func_151463_i())){
					player.field_70702_br -= 1.0F;
				}else{
					player.field_70702_br = 0.0F;
				}

	        }


			// field_71417_B is updated and passed to func_193299_a before its field_74377_a and
			// field_74375_b deltas are read below.
			this.field_146297_k.field_71417_B.func_74374_c();
			this.field_146297_k.func_193032_ao().func_193299_a(this.field_146297_k.field_71417_B);
	        // Mouse sensitivity curve: sensitivity = s*0.6+0.2 and turnScale = sensitivity³*8. For
	        // example, s = 0.5 gives sensitivity = 0.5 and turnScale = 1.0.
	        float sensitivity = this.field_146297_k.field_71474_y.field_74341_c * 0.6F + 0.2F;
	        float turnScale = sensitivity * sensitivity * sensitivity * 8.0F;
	        float yawTurn = this.field_146297_k.field_71417_B.field_74377_a * turnScale;
	        float pitchTurn = this.field_146297_k.field_71417_B.field_74375_b * turnScale;
			int pitchSign = 1;

	        if (this.field_146297_k.field_71474_y.field_74338_d){
	        	pitchSign = -1;
	        }
			// The turn is applied to field_71439_g, not to this.player, and field_74338_d negates
			// the pitch delta.
			this.field_146297_k.field_71439_g.func_70082_c(yawTurn, pitchTurn * pitchSign);

		}

		// Brake mirrors the key every tick, 1 while held and 0 otherwise.
		if(Keyboard
				.isKeyDown(APMKeyConfig.getKeyidFromName("Drive_Brake"))){
			this.TowingCar.DataFlagUpdateSync(TowingDataFlag.Brake, 1);
		}else{
			this.TowingCar.DataFlagUpdateSync(TowingDataFlag.Brake, 0);
		}

		GameSettings gs = Minecraft.func_71410_x().field_71474_y;

		// The watched key's binding state is set from Keyboard.isKeyDown each tick; adding key
		// codes to this list gives them the same handling.
		List<Integer> WatchKeys = new ArrayList<Integer>(Arrays.asList
				(gs.field_74321_H.func_151463_i()));

		Iterator<Integer> I = WatchKeys.iterator();
		while(I.hasNext()){
			int WatchKey = I.next();
			KeyBinding.func_74510_a(WatchKey, Keyboard.isKeyDown(WatchKey));
		}
	}

	@Override
	public boolean func_73868_f()
	{
		// ゲームを一時停止しない
		return false;
	}
}
