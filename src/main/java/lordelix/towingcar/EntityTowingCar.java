/*
 * Runs a drivable towing car entity: a player rider steers and accelerates it, and a gate and lift
 * load the nearest entity in front and later set it down. Each tick, func_70071_h_ reads the gate
 * action and mode from synced data flags and advances a state machine: Closed, Opening, Opened,
 * PickUp, LiftUp, CanRun, LiftDown, then back to Opening. The server writes the resulting mode
 * back to the flags for clients. func_184232_k positions the driver and the loaded entity each
 * tick. The five flags registered in func_70088_a are shared with the GUI and the network message
 * through DataFlagUpdateSync and setTowingDataFlag.
 */
package lordelix.towingcar;

import lordelix.ModLordeLix;
import lordelix.modcore.PacketHandlerAPM;
import lordelix.modcore.commonver.GuiID;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

import org.lwjgl.input.Keyboard;

public class EntityTowingCar extends Entity
{
	/**かまぼこの高さ**/
	public double liftHeight = 0.0D;
	/**ゲートの開き具合**/
	public double gateAng = 0.0D;
	/**ゲートの動作モード(自動)**/
    public GateMode gateMode = GateMode.Closed;
    /**
     * Last mode the server wrote to the GateMode flag, so the flag is written only when the mode
     * changes.
     */
    private GateMode _gateModeBuff = GateMode.Closed;
	/**ゲートの操作モード**/
    public GateAction gateAction = GateAction.NON;

    /**移動速度**/
    private double speedMultiplier = 0.0D;
    
    /**積載対象のEntity**/
    private Entity pickupEntity;
    /**
     * Set at pickup to the loaded entity's distance from the car, and used to keep it at that
     * distance along the car's facing.
     */
    private double pickupDistance = 0.0D;
    
	public EntityTowingCar(World world) 
	{
		super(world);
		this.func_70105_a(0.5F, 0.5F);
	}

	public EntityTowingCar(World world,double x, double y, double z)
	{
		this(world);
		// The y coordinate is raised by this entity's own func_70033_W value, and the
		// previous-position fields are set to the spawn point.
		this.func_70107_b(x, y + this.func_70033_W(), z);
		this.field_70159_w = this.field_70181_x = this.field_70179_y = 0.0D;
		this.field_70169_q = x;
		this.field_70167_r = y;
		this.field_70166_s = z;
		this.func_70105_a(0.5F, 0.5F);
	}
	
	/**データ同期の模擬*/
	public void DataFlagUpdateSync(TowingDataFlag flag , int data)
	{
		//自身のデータ更新
		this.field_70180_af.func_187227_b(flag.dataParam, data);
		//Clientの場合はServerへ伝達
		if(this.field_70170_p.field_72995_K && this.field_70180_af.func_187223_a())
			PacketHandlerAPM.sendPacketServer(new TowingDataFlagMessage(this, flag, data));
	}
	
	@Override
	public void func_70106_y()
	{
		// Releases the player recorded at mount before super removes the entity, and clears the
		// Dismount flag.
		if(this.riddenByPlayer != null)
		{
			riddenByPlayer.func_82142_c(false);
			riddenByPlayer = null;
			this.DataFlagUpdateSync(TowingDataFlag.Dismount, 0);//->0 >not dismount
		}
		super.func_70106_y();
	}
	
	/****
	 * メインのループ*/
    @Override
    public void func_70071_h_()
    {
		// Steering, throttle and gate commands are handled only when the first passenger is a
		// player; otherwise the car coasts.
		if ((!this.func_184188_bt().isEmpty()) && (((this.func_184188_bt().get(0) instanceof EntityPlayer))))
		{
			EntityPlayer driver;

			driver = (EntityPlayer)this.func_184188_bt().get(0);

			//GUIを開く
			if(field_70170_p.field_72995_K && Minecraft.func_71410_x().field_71462_r == null && ((Integer)this.field_70180_af.func_187225_a(TowingDataFlag.GuiOpen.dataParam)).intValue()==1)
			{
				// The GuiOpen flag is reset locally after opening, so the GUI opens once per
				// request rather than every tick.
				driver.openGui(ModLordeLix.instance, GuiID.TowingCarDriver.getID(),this.field_70170_p, (int)this.field_70165_t, (int)this.field_70163_u, (int)this.field_70161_v);
				//Reset to gui Close;
				this.field_70180_af.func_187227_b(TowingDataFlag.GuiOpen.dataParam,0);
			}
			
			//ゲートの操作
			int gaid = (Integer)this.field_70180_af.func_187225_a(TowingDataFlag.GateAction.dataParam);
			// The action and mode are read again from the flags each tick, so any changes made to
			// the local fields are lost unless the mode is written back below.
			gateAction = GateAction.getModeFromNum(gaid);			
			//ゲートの状況
			int gmid = (Integer)this.field_70180_af.func_187225_a(TowingDataFlag.GateMode.dataParam);
			gateMode = GateMode.getModeFromNum(gmid);
			
			//状況に対して操作がかかった場合のイベント遷移
			if(gateMode == GateMode.Closed && gateAction == GateAction.GateOpen)
			{
				gateMode = GateMode.Opening;
				gateAction = GateAction.NON;
			}
			else
				if(gateMode == GateMode.Opened && gateAction == GateAction.PickUp)
				{
					// The search box is centred 1.5 blocks ahead along the direction of forward
					// travel, using the same -sin/cos pair as the motion code.
					float yawRad = (float)Math.toRadians(this.field_70177_z);
					double offsetX = -1.5D * Math.sin(yawRad) + this.field_70165_t;
					double offsetZ = 1.5D * Math.cos(yawRad) + this.field_70161_v;
					double range = TowingCarSetting.SearchRange;
					AxisAlignedBB boundingBoxSearcher = new AxisAlignedBB(offsetX-range, this.field_70163_u-range, offsetZ-range, offsetX+range, this.field_70163_u+range, offsetZ+range);
					//なかのEntityの判定へ
					List list = this.field_70170_p.func_72839_b(this, boundingBoxSearcher);
					if (list != null && !list.isEmpty())
					{
						Entity entity;
						Iterator iterator = list.iterator();
						// The limit is on squared distance to the car itself, not to the box
						// centre: with a range of 2 it is 24, so only entities within about 4.9
						// blocks qualify.
						double longBuff = range * range * 6.0D;//SearchRangeの2乗の6倍を最大に
						double longsq;
						Entity target = null;
						
						while (iterator.hasNext())
						{
							entity = (Entity)iterator.next();
							
							//乗車中のEntityとPickUp対象外のEntityには適用しない
							if(entity.func_184187_bx() == null && !TowingCarSetting.pickUpIgnore.contains(EntityList.func_75621_b(entity)))
							{
								// Keeps the closest candidate by squared distance; on equal
								// distances the first one found wins.
								longsq = entity.func_70092_e(this.field_70165_t, this.field_70163_u, this.field_70161_v);
								if(longsq < longBuff)
								{
									longBuff = longsq;
									target = entity;
								}
							}
						}

						//検索の結果、対象が居たらとりあえず乗せる
						if(target != null)
						{
							this.pickupEntity = target;
							pickupEntity.func_184220_m(this);
							// longBuff now holds the winner's squared distance, so its square root
							// is the tow distance.
							this.pickupDistance = MathHelper.func_76133_a(longBuff);
							this.gateMode = GateMode.PickUp;
							driver.func_145747_a(new TextComponentString("PickUp'ed " +  EntityList.func_75621_b(pickupEntity) + (field_70170_p.field_72995_K?"(Cli)":"(Ser)")));
						}
					}
					// Resets the action after a PickUp attempt whether or not a target was found,
					// so a failed search leaves the gate Opened.
					gateAction = GateAction.NON;
				}
				else
					if(gateMode == GateMode.CanRun && gateAction == GateAction.Release)
					{
						gateMode = GateMode.LiftDown;
						gateAction = GateAction.NON;
					}
					else
						if(gateMode == GateMode.Opened && gateAction == GateAction.GateClose)
						{
							// The Closing transition does not reset gateAction here.
							gateMode = GateMode.Closing;
						}
			//送っていないので送る
			if(!this.field_70170_p.field_72995_K)
				if(gateAction != GateAction.NON)
					this.DataFlagUpdateSync(TowingDataFlag.GateAction, GateAction.NON.modeID);
			
			// The strafe input turns the car and its driver together, capped at 3 degrees per
			// tick; a strafe of 0.98 gives -1.1025 degrees.
			double stepYaw = -driver.field_70702_br * 1.125F;

			if (3.0D < Math.abs(stepYaw))
			{
				if (0.0D < stepYaw)
	        	{
	        		stepYaw = 3.0D;
	        	}
	        	else
	        	{
	        		stepYaw = -3.0D;
	        	}
			}

			this.field_70177_z = (float)MathHelper.func_76138_g(this.field_70177_z + stepYaw);
			
			driver.field_70177_z = (float)MathHelper.func_76138_g(driver.field_70177_z + stepYaw);

			// Forward input adds a hundredth of itself each tick, so with an input of 0.98 the
			// speed reaches the 0.1 cap after 11 ticks.
			speedMultiplier += driver.field_191988_bg / 100.0D;

	        if (speedMultiplier > 0.1D)
	        {
	            speedMultiplier = 0.1D;
	        }
	        if (speedMultiplier < -0.1D)
	        {
	            speedMultiplier = -0.1D;
	        }
	        
	        // field_70138_W is set to 0.5 while driven and 0 while coasting.
	        this.field_70138_W = 0.5F;
		}
		else
		{
			// With no driver, the speed halves every tick until the cutoff below sets it to zero.
			speedMultiplier *= 0.5D;
			this.field_70138_W = 0.0F;
        }
		
		//ゲートの開閉と上下動
		switch(gateMode)
		{
			//ゲートが動くモード
		    case Closing :
		    // PickUp closes the gate like Closing; at 2 degrees per tick a full gate needs 45
		    // ticks, then the mode goes to Closed or LiftUp.
		    case PickUp :
		    {
		    	if(0.0D < gateAng)
		    		gateAng -= 2.0D;//2度ずつ動かす
		    	else
		    	{
		    		gateAng = 0.0D;
		    		//それぞれの終了状態へ遷移
		    		if(gateMode == GateMode.Closing)
		    			gateMode = GateMode.Closed;
		    		else
		    			gateMode = GateMode.LiftUp;
		    	}
		    	break;
		    }
		    //上昇モード
		    case LiftUp:
		    {
		    	// Raising from 0 to 0.2 by 0.0125 takes about 16 ticks, and the last tick clamps
		    	// the height to 0.2.
		    	if(liftHeight < 0.2D)
		    		liftHeight += 0.0125D;
		    	else
		    	{
		    		liftHeight = 0.2D;
		    		gateMode = GateMode.CanRun;
		    	}
		    	break;	
		    }
		    //降下モード
		    case LiftDown:
		    {
		    	if(0.0D < liftHeight)
		    		liftHeight -= 0.0125D;
		    	else
		    	{
		    		liftHeight = 0.0D;
		    		gateMode = GateMode.Opening;
		    	}
		    	break;
		    }
		    //ゲートが開く
		    case Opening:
		    {
		    	if(gateAng < 90.0D)
		    		gateAng += 2.0D;//2度ずつ動かす
		    	else
		    	{
		    		gateAng = 90.0D;
					// Unloading takes two ticks: the first dismounts the entity, and the next
					// places it behind the car on the ground-level lift and opens the gate.
					if(pickupEntity != null)
					{
						if(this.func_184196_w(pickupEntity))
						{
							pickupEntity.func_184210_p();
						}
						else
						{
							//乗っけた車両のタイミング補正
							float yawRad = (float)Math.toRadians(this.field_70177_z);
							double pX = (-pickupDistance) * Math.sin(yawRad);
							double pZ = pickupDistance * Math.cos(yawRad);
							pickupEntity.func_70107_b(this.field_70165_t + pX, this.field_70163_u + liftHeight + pickupEntity.func_70033_W(), this.field_70161_v + pZ);
							//向き変更
							pickupEntity.field_70125_A = this.field_70125_A;
							pickupEntity.field_70126_B = pickupEntity.field_70177_z;
							pickupEntity = null;
							pickupDistance = 0.0D;
							
							//開いたまま
							gateMode = GateMode.Opened;
						}
					}
					else
						gateMode = GateMode.Opened;//開いたまま
		    	}
		    	break;
		    }
		}
		
		// Only the server writes the mode; clients take it from the flag at the next driven tick.
		if(!field_70170_p.field_72995_K && gateMode != _gateModeBuff)
		{
			this.field_70180_af.func_187227_b(TowingDataFlag.GateMode.dataParam, gateMode.modeID);
			_gateModeBuff = gateMode;
		}
		
		//ブレーキ
		if(((Integer)this.field_70180_af.func_187225_a(TowingDataFlag.Brake.dataParam)).intValue() == 1)
		{
			// While the Brake flag is 1, speed falls by a quarter per tick; below 0.005 in
			// magnitude it snaps to zero.
			speedMultiplier *= 0.75D;	
		}
		if(Math.abs(speedMultiplier) < 0.005D)
		{
			speedMultiplier = 0.0D;
		}

		//移動
		double rotationYawRad = Math.toRadians(this.field_70177_z);
		this.field_70159_w = (-Math.sin(rotationYawRad) * speedMultiplier);
		this.field_70179_y = (Math.cos(rotationYawRad) * speedMultiplier);
		// Vertical motion keeps building by 0.0245 per tick and is passed on to func_70091_d with
		// the horizontal motion.
		this.field_70181_x -= 0.0245D;//重力
        this.func_70091_d(MoverType.PLAYER, this.field_70159_w ,this.field_70181_x, this.field_70179_y);
        
        speedMultiplier *= 0.98D;//摩擦？
        
		//キーボード操作とか
		if(this.field_70170_p.field_72995_K)
		{
	        Minecraft mc = Minecraft.func_71410_x();
	        //視点切替キーの処理
	        if(Keyboard.isKeyDown(mc.field_71474_y.field_151457_aa.func_151463_i())) //F5
	        {
	            // Edge detection: holding the key cycles field_74320_O once (0, 1, 2, then back to
	            // 0), not every tick.
	            if(!buttonPushing) {
	                mc.field_71474_y.field_74320_O++;
	                if(mc.field_71474_y.field_74320_O > 2)
	                    mc.field_71474_y.field_74320_O = 0;
	                }
	            buttonPushing = true;
	        } else {
	            buttonPushing = false;
	        }
		}
		
		//クライアント側で乗っていたはずのEntityをとり降ろす
    	if (this.func_184188_bt().isEmpty() || ((Integer)this.field_70180_af.func_187225_a(TowingDataFlag.Dismount.dataParam)).intValue()==1)
    	{
    		// Runs when there are no passengers or the Dismount flag is 1; the first passenger is
    		// dismounted and the flag is reset through DataFlagUpdateSync, so a client also
    		// informs the server.
    		if(this.riddenByPlayer != null)
    		{
    			riddenByPlayer.func_82142_c(false);
    		}

    		if(!this.func_184188_bt().isEmpty())
    		{
	    		this.func_184188_bt().get(0).func_82142_c(false);
	    		this.func_184188_bt().get(0).func_184210_p();
    		}
    		
    		riddenByPlayer = null;
    		this.DataFlagUpdateSync(TowingDataFlag.Dismount, 0);//->0 >not dismount
    	}
    }
    
    /**
     * True while the view-switch key is held, so that one press changes the view only once.
     */
    boolean buttonPushing = false;
    
    /**Passengerの移動*/
    @Override
    public void func_184232_k(Entity passenger)
    {
    	// The driver is placed 2.5 blocks from the car opposite its facing.
    	// The towed entity is placed pickupDistance along its facing and raised by the
    	// lift height.
    	if(this.pickupEntity != null ? passenger != this.pickupEntity : this.func_184188_bt().get(0) == passenger)
    	{
	        // The driver sits 2.5 blocks behind the car, at the height given by func_70042_X.
	        float yawRad = (float)Math.toRadians(this.field_70177_z);
	        double offsetX = 2.5D * Math.sin(yawRad);
	        double offsetZ = (-2.5D * Math.cos(yawRad));
	        passenger.func_70107_b(this.field_70165_t + offsetX, this.field_70163_u + this.func_70042_X(), this.field_70161_v + offsetZ);
    	}
    	else if (passenger == this.pickupEntity || (1 < this.func_184188_bt().size() && this.func_184188_bt().get(1) == passenger))
    	{
			float yawRad = (float)Math.toRadians(this.field_70177_z);
	        double pX = (-pickupDistance) * Math.sin(yawRad);
	        double pZ = pickupDistance * Math.cos(yawRad);
			passenger.func_70107_b(this.field_70165_t + pX, this.field_70163_u + liftHeight + passenger.func_70033_W(), this.field_70161_v + pZ);
			//向き変更
			passenger.field_70125_A = this.field_70125_A;
			
			//guessing by speed if moving
			//implements oversteer
		    if (this.field_70159_w != 0.0D || this.field_70179_y != 0.0D)
		    {
		    	double pickYawRad = Math.toRadians(passenger.field_70177_z);
		    	// angDiff is the angle between the car's direction of travel and the loaded
		    	// entity's yaw; its sine times the speed gives sideways slip.
		    	double angDiff = Math.atan2(-(this.field_70159_w), this.field_70179_y)-pickYawRad;
		    	double vec = Math.sqrt(this.field_70159_w*this.field_70159_w + this.field_70179_y*this.field_70179_y);
		        double moveStrafing = vec * Math.sin(angDiff);
		        
		        //strafe amount vs wheel base
		        if (moveStrafing != 0.0D)
		        {
		        	//turn sharply
		        	double strafingYawRad = moveStrafing / TowingCarSetting.WheelBase;
		        	// The slip over the wheel base, doubled, is added to the yaw in radians: a
		        	// slip of 0.05 with a wheel base of 1 turns the entity by 0.1 radians, about
		        	// 5.7 degrees.
		        	pickYawRad += strafingYawRad*2;
		        }
		        passenger.field_70177_z = (float)Math.toDegrees(pickYawRad);
		    }
    	}
    }
    
    /**Passengerを追加できるか*/
    @Override
    protected boolean func_184219_q(Entity passenger)
    {
        // Allows at most two passengers: the driver and one loaded entity.
        return this.func_184188_bt().size() < 2;
    }

	@Override
	protected void func_70088_a() {
		// Registers all five flags as integers with a starting value of 0, so reads and
		// DataFlagUpdateSync calls on them are valid from the first tick.
		this.field_70180_af.func_187214_a(TowingDataFlag.GuiOpen.dataParam, Integer.valueOf(0));
		this.field_70180_af.func_187214_a(TowingDataFlag.GateAction.dataParam, Integer.valueOf(0));
		this.field_70180_af.func_187214_a(TowingDataFlag.Brake.dataParam, Integer.valueOf(0));
		this.field_70180_af.func_187214_a(TowingDataFlag.Dismount.dataParam, Integer.valueOf(0));
		//data Synchronize
		this.field_70180_af.func_187214_a(TowingDataFlag.GateMode.dataParam, Integer.valueOf(0));
	}
	
    @Override
    public void func_70091_d(MoverType type, double x, double y, double z) {
    	super.func_70091_d(type, x, y, z);
    }

    
    @Override
    public boolean func_70067_L()
    {
        return true;
    }

    @Override
    public float func_70111_Y()
    {
        return 3.0F;
    }

    @Override
    @Nullable
    public Entity func_184179_bs()
    {
        // Returns the first passenger, which is the driver slot, or null when there are none.
        return this.func_184188_bt().isEmpty() ? null : this.func_184188_bt().get(0);
    }
    
    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        // Damage that func_180431_b rejects is refused; on the server, a live car calls
        // func_70018_K and is removed at once, and in any other case the hit is accepted without
        // effect.
        if (this.func_180431_b(source))
        {
            return false;
        }
        else if (!this.field_70170_p.field_72995_K && !this.field_70128_L)
        {
            this.func_70018_K();
            this.func_70106_y();
            return true;
        }
        else
        {
            return true;
        }
    }
    
    /**
     * Player mounted through func_184230_a; func_82142_c is set true on mount and false on release
     * or removal.
     */
    private EntityPlayer riddenByPlayer = null;
    
    @Override
    public boolean func_184230_a(EntityPlayer player, EnumHand hand)
    {
    	// Mounting is allowed when the car is empty, when its first passenger is not a player, or
    	// when that passenger is this player.
    	if (this.func_184188_bt().isEmpty() || !(this.func_184188_bt().get(0) instanceof EntityPlayer) || this.func_184188_bt().get(0) == player)
    	{
            player.func_184220_m(this);
            if (!this.field_70170_p.field_72995_K)
            {
                float yawRad = (float)Math.toRadians(this.field_70177_z);
                double offsetX = 2.5D * Math.sin(yawRad);
                double offsetZ = (-2.5D * Math.cos(yawRad));
                //向きは車両に合わせる
                player.func_70012_b(this.field_70165_t + offsetX, this.field_70163_u + this.func_70042_X(), this.field_70161_v + offsetZ, this.field_70177_z, this.field_70125_A);
				// func_147364_a on a server player receives the car's own coordinates, not the
				// seat position computed above.
				if (player instanceof EntityPlayerMP)
				{
					((EntityPlayerMP)player).field_71135_a.func_147364_a(this.field_70165_t, this.field_70163_u, this.field_70161_v, this.field_70177_z, this.field_70125_A);
				}
				
				player.openGui(ModLordeLix.instance, GuiID.TowingCarDriver.getID(),this.field_70170_p, (int)this.field_70165_t, (int)this.field_70163_u, (int)this.field_70161_v);
            }
            riddenByPlayer = player;
            riddenByPlayer.func_82142_c(true);
    	}
    	// Returns true in every case, even when mounting was refused.
    	return true;
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {}

    @Override
    protected void func_70037_a(NBTTagCompound compound) {}

	public void setTowingDataFlag(TowingDataFlag flag, int data)
	{
    	// Sets the flag locally only, with no packet, unlike DataFlagUpdateSync.
    	this.field_70180_af.func_187227_b(flag.dataParam, data);
	}

}
