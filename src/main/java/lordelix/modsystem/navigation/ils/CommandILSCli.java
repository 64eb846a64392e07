/*
 * Implements a chat command whose first argument picks an action on CommandILSManager's shared
 * static state. The actions engage or disengage the ILS, arm approach mode, and set the ILS centre
 * position and heading, the approach angle or a force flag. It also keeps a list of named
 * positions and rewrites that list to file through CommandILSDataFileManager after each successful
 * add or delete. With no arguments it reports the current mode. Tab completion offers the
 * subcommands and, for SetPos and DeletePos, the registered names.
 */
package lordelix.modsystem.navigation.ils;

import lordelix.modcore.config.APMConfig;
import lordelix.modsystem.apmdatamanager.CommandILSDataFileManager;
import lordelix.modsystem.navigation.EnumNavMode;
import lordelix.modsystem.navigation.NavRadioData;
import lordelix.modsystem.navigation.autopilot.AutopilotSettingCli;
import lordelix.modsystem.navigation.navsetting.NavSetting;

import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

/**
 * The "ILS" command that drives CommandILSManager state and the list of named ILS positions.
 */
public class CommandILSCli extends CommandBase
{
	@Override
	public String func_71517_b(){
		return "ILS";
	}
	@Override
	public String func_71518_a(ICommandSender sender){
		return "APM-ILS:commandUsage.";
	}
	@Override
	public int func_82362_a(){
		// Permission level 0, so any sender may run it.
		return 0;
	}
	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
		if(args.length > 0){
			if("Engage".equals(args[0])){
				CommandILSManager.setNavMode(EnumNavMode.Command);
				sender.func_145747_a(new TextComponentString("ILS set Engage."));
			}else if("Disengage".equals(args[0])){
				CommandILSManager.setNavMode(EnumNavMode.OFF);
				sender.func_145747_a(new TextComponentString("ILS set Disengage."));
			}else if("Approach".equals(args[0])){
				// Unlike Engage, this also sets approaching; neither Engage nor Disengage clears
				// it here.
				CommandILSManager.approaching = true;
				CommandILSManager.setNavMode(EnumNavMode.Command);
				sender.func_145747_a(new TextComponentString("ILS set Enabled, and set Approaching."));
			}else if("SetNowPos".equals(args[0])){
				// Assumes the sender is a player, since the position and yaw come from the player
				// entity.
				EntityPlayer player = (EntityPlayer)sender;
					CommandILSManager.setPosAndAng(player);
					CommandILSManager.setNavMode(EnumNavMode.Command);
					sender.func_145747_a(new TextComponentString("ILS set Pos [" + CommandILSManager.centerX + ", " + CommandILSManager.centerY + ", " + CommandILSManager.centerZ + " : " + Math.toDegrees(CommandILSManager.ilsAngRad) + "]"));
			}else if("SetPos".equals(args[0])){
				// Five arguments mean x, y, z and an angle; two arguments mean a registered name.
				// Any other count, or an unknown name, leaves the position unchanged, yet the
				// message below still reports the current values.
				if(args.length==5){
					CommandILSManager.setPosAndAng(Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]), Double.parseDouble(args[4]));
				}else if(args.length==2){
					NavRadioData center = CommandILSManager.centerList.get(args[1]);
					if(center!=null){
						CommandILSManager.setActiveNavData(center, AutopilotSettingCli.INSTANCE);
					}
				}
				sender.func_145747_a(new TextComponentString("ILS set Pos [" + CommandILSManager.centerX + ", " + CommandILSManager.centerY + ", " + CommandILSManager.centerZ + " : " + Math.toDegrees(CommandILSManager.ilsAngRad) + "]"));
			}else if("ApproachAng".equals(args[0])){
				if(args.length==2){
					// The value is parsed as a double and then truncated, so 3.9 becomes 3; this
					// branch sends no reply.
					APMConfig.INSTANCE.setApproachAng((int)Double.parseDouble(args[1]));
					CommandILSManager.setNavMode(EnumNavMode.Command);
				}else{
					// Without exactly one value, only the current ilsApproachAngDeg is shown,
					// truncated to an int.
					sender.func_145747_a(new TextComponentString("ILS Approach Ang set " + (int)CommandILSManager.ilsApproachAngDeg + " Deg."));
				}
			}else if("RegisterThisPos".equals(args[0])){
				if(args.length==2) {
					EntityPlayer player = (EntityPlayer)sender;
					// Yaw is shifted by 180 before rounding, so a player facing yaw 90 passes -90
					// to floor_double_45.
					CommandILSManager.centerList.put(args[1], new ILSData(
							CommandILSManager.floor_double_05(player.field_70165_t),
							CommandILSManager.floor_double_05(player.field_70163_u),
							CommandILSManager.floor_double_05(player.field_70161_v),
							CommandILSManager.floor_double_45(player.field_70177_z - 180),
							""
					));
					sender.func_145747_a(new TextComponentString("Register this pos : " + args[1]));
					// The whole list is written out after each registration.
					CommandILSDataFileManager.writeILSData(CommandILSManager.centerList);
				}else {
					sender.func_145747_a(new TextComponentString(" Not Register this pos."));
				}
			}else if("DeletePos".equals(args[0])){
				// With any argument count other than two, nothing is removed and no message is
				// sent.
				if(args.length==2) {
					if(CommandILSManager.centerList.remove(args[1])!=null) {
						sender.func_145747_a(new TextComponentString("Delete pos : " + args[1]));
						CommandILSDataFileManager.writeILSData(CommandILSManager.centerList);
					}else{
						sender.func_145747_a(new TextComponentString("Not Delete pos."));
					}
				}
			}else if("force".equals(args[0])){
				if(args.length==2) {
					// Any value other than true, ignoring case, sets false; without a value the
					// current flag is only reported.
					CommandILSManager.force=Boolean.parseBoolean(args[1]);
				}
				sender.func_145747_a(new TextComponentString("ILS force " + CommandILSManager.force + "."));
			}else if("?".equals(args[0])){
				sender.func_145747_a(new TextComponentString("§2-----APM Command Help-----"));
				sender.func_145747_a(new TextComponentString("/ILS <Engage|Disengage> -> <Engage|Disengage> ILS"));
				sender.func_145747_a(new TextComponentString("/ILS Approach -> Enabled ILS only before touch down."));
				sender.func_145747_a(new TextComponentString("/ILS SetNowPos -> ILS centerPos set to Now Player Pos and YawAng."));
				sender.func_145747_a(new TextComponentString("/ILS SetPos [posName] -> ILS centerPos set to [posName] Pos and YawAng."));
				sender.func_145747_a(new TextComponentString("/ILS ApproachAng [angDeg] -> ILS approach ang set to [angDeg](Degree)."));
				sender.func_145747_a(new TextComponentString("/ILS RegisterThisPos [posName] -> Register now Player Pos with [posName]."));
				sender.func_145747_a(new TextComponentString("/ILS DeletePos [posName] -> Delete registered pos with [posName]."));
			}
		}else{
			// NAV mode reports the active frequency from NavSetting; Command mode reports the
			// manually set position and angle.
			if(CommandILSManager.getNavMode() == EnumNavMode.NAV){
				sender.func_145747_a(new TextComponentString("ILS Engage. Frequency : " + NavSetting.ilsFreqActiveID.getFreqency()));
			}else if(CommandILSManager.getNavMode() == EnumNavMode.Command){
				sender.func_145747_a(new TextComponentString("ILS Engage. Pos [" + CommandILSManager.centerX + ", " + CommandILSManager.centerY + ", " + CommandILSManager.centerZ + " : " + Math.toDegrees(CommandILSManager.ilsAngRad) + "]"));
			}else{
				sender.func_145747_a(new TextComponentString("ILS Disengage."));
			}
		}
	}

	@Override
	public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos targetPos) {
		if(args.length == 1){
			return func_71530_a(args, new String[]{"Engage", "Disengage", "Approach", "SetNowPos", "SetPos", "ApproachAng", "RegisterThisPos", "DeletePos", "?",});
		}else if(args.length == 2 && (args[0].equals("SetPos") || args[0].equals("DeletePos"))){
			// Registered names are offered only as the second word of SetPos or DeletePos; every
			// other position returns null.
			return func_71530_a(args, CommandILSManager.centerList.keySet().toArray(new String[0]));
		}

		return null;
	}
}
