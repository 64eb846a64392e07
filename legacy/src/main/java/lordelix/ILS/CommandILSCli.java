/*
 * Parses the /ILS chat command and changes the static guidance state in ILSManager. It can engage
 * or disengage guidance, arm approach mode, move the runway centre, change the glide angle or
 * toggle force. It also adds or removes named centres in ILSManager.centerList, and XMLManager
 * writes the map out after each successful add or delete. The first argument is matched exactly
 * and case-sensitively; an unknown word does nothing and sends no reply. With no arguments the
 * command reports the current state. Tab completion offers the sub-command words and, for SetPos
 * and DeletePos, the registered centre names.
 */
package lordelix.ILS;

import lordelix.APMDataManager.XMLManager;
import lordelix.Config.APMConfig;

import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentText;

public class CommandILSCli extends CommandBase {

    @Override
    public String func_71517_b() {
        return "ILS";
    }

    @Override
    public String func_71518_a(ICommandSender p_71518_1_) {
        return "APM-ILS:commandUsage.";
    }

    @Override
    public int func_82362_a() {
        // Permission level 0, so any player may run the command.
        return 0;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        if (args.length > 0) {
            if ("Engage".equals(args[0])) {
                // Engage and Disengage only flip enabled and leave approaching as it is, so an
                // Approach armed earlier is still armed after Disengage followed by Engage.
                ILSManager.enabled = true;
                sender.func_145747_a(new ChatComponentText("ILS set Engage."));
            } else if ("Disengage".equals(args[0])) {
                ILSManager.enabled = false;
                sender.func_145747_a(new ChatComponentText("ILS set Disengage."));
            } else if ("Approach".equals(args[0])) {
                // Approach arms the auto-disengage in ILSReceiverGui.isDrawGui, which clears both
                // flags once the player or their vehicle touches ground.
                ILSManager.approaching = true;
                ILSManager.enabled = true;
                sender.func_145747_a(new ChatComponentText("ILS set Enabled, and set Approaching."));
            } else if ("SetNowPos".equals(args[0])) {
                // The sender must be a player; any other sender makes this cast throw
                // ClassCastException.
                EntityPlayer player = (EntityPlayer) sender;
                // The centre is snapped to half blocks and the yaw to 45° steps before it is
                // stored; see ILSManager.
                ILSManager.setPosAndAng(player);
                ILSManager.enabled = true;
                sender.func_145747_a(new ChatComponentText("ILS set Pos " +
                        "[" + ILSManager.centerX + ", " + ILSManager.centerY + ", " + ILSManager.centerZ + " : " + Math.toDegrees(ILSManager.ilsAngRad) + "]"));

            } else if ("SetPos".equals(args[0])) {
                // Five arguments give x, y, z and yaw in degrees, used unsnapped; a non-numeric
                // value throws NumberFormatException. Two arguments look up a registered name. An
                // unknown name or any other argument count leaves the centre unchanged, yet the
                // reply still prints the current centre. Unlike SetNowPos, this branch does not
                // set enabled.
                if (args.length == 5) {
                    ILSManager.setPosAndAng(
                            Double.parseDouble(args[1]),
                            Double.parseDouble(args[2]),
                            Double.parseDouble(args[3]),
                            Double.parseDouble(args[4])
                    );
                } else if (args.length == 2) {
                    ILSData center = ILSManager.centerList.get(args[1]);
                    if (center != null) {
                        ILSManager.setPosAndAng(center.x, center.y, center.z, center.AngDeg);
                    }
                }

                sender.func_145747_a(new ChatComponentText("ILS set Pos " +
                        "[" + ILSManager.centerX + ", " + ILSManager.centerY + ", " + ILSManager.centerZ + " : " + Math.toDegrees(ILSManager.ilsAngRad) + "]"));

            } else if ("ApproachAng".equals(args[0])) {
                // The value is truncated toward zero ("3.7" gives 3) and passed to APMConfig; any
                // other argument count only reports the current ilsApproachAngDeg.
                if (args.length == 2) {
                    APMConfig.setApproachAng((int) Double.parseDouble(args[1]));
                    ILSManager.enabled = true;
                } else {
                    sender.func_145747_a(new ChatComponentText("ILS Approach Ang set " + (int) ILSManager.ilsApproachAngDeg + " Deg."));
                }
            } else if ("RegisterThisPos".equals(args[0])) {
                // Uses the same snapping as SetNowPos and stores an empty info string. An existing
                // entry with the same name is overwritten, and then the whole map is persisted.
                if (args.length == 2) {
                    EntityPlayer player = (EntityPlayer) sender;
                    ILSManager.centerList.put(args[1],
                            new ILSData(
                                    ILSManager.floor_double_05(player.field_70165_t),
                                    ILSManager.floor_double_05(player.field_70163_u),
                                    ILSManager.floor_double_05(player.field_70161_v),
                                    ILSManager.floor_double_45(player.field_70177_z),
                                    ""
                            ));
                    sender.func_145747_a(new ChatComponentText("Register this pos : " + args[1]));
                    XMLManager.writeILSData(ILSManager.centerList);
                } else {
                    sender.func_145747_a(new ChatComponentText(" Not Register this pos."));
                }
            } else if ("DeletePos".equals(args[0])) {
                if (args.length == 2) {
                    // Only a name that was present is removed, and only then is the map written.
                    if (ILSManager.centerList.remove(args[1]) != null) {
                        sender.func_145747_a(new ChatComponentText("Delete pos : " + args[1]));
                        XMLManager.writeILSData(ILSManager.centerList);
                    } else {
                        sender.func_145747_a(new ChatComponentText("Not Delete pos."));
                    }
                }
            } else if ("force".equals(args[0])) {
                if (args.length == 2) {
                    // parseBoolean yields true only for "true" in any letter case, so any other
                    // text sets force to false; the reply shows the resulting value either way.
                    ILSManager.force = Boolean.parseBoolean(args[1]);
                }
                sender.func_145747_a(new ChatComponentText("ILS force " + ILSManager.force + "."));
            } else if ("?".equals(args[0])) {
                sender.func_145747_a(new ChatComponentText("§2-----APM Command Help-----"));
                sender.func_145747_a(new ChatComponentText("/ILS <Engage|Disengage> -> <Engage|Disengage> ILS"));
                sender.func_145747_a(new ChatComponentText("/ILS Approach -> Enabled ILS only before touch down."));
                sender.func_145747_a(new ChatComponentText("/ILS SetNowPos -> ILS centerPos set to Now Player Pos and YawAng."));
                sender.func_145747_a(new ChatComponentText("/ILS SetPos [posName] -> ILS centerPos set to [posName] Pos and YawAng."));
                sender.func_145747_a(new ChatComponentText("/ILS ApproachAng [angDeg] -> ILS approach ang set to [angDeg](Degree)."));
                sender.func_145747_a(new ChatComponentText("/ILS RegisterThisPos [posName] -> Register now Player Pos with [posName]."));
                sender.func_145747_a(new ChatComponentText("/ILS DeletePos [posName] -> Delete registered pos with [posName]."));
            }
        } else {
            if (ILSManager.enabled) {
                sender.func_145747_a(new ChatComponentText("ILS Engage. " +
                        "Pos [" + ILSManager.centerX + ", " + ILSManager.centerY + ", " + ILSManager.centerZ + " : " + Math.toDegrees(ILSManager.ilsAngRad) + "]"));
            } else {
                sender.func_145747_a(new ChatComponentText("ILS Disengage."));
            }
        }
    }

    @Override
    public List func_71516_a(ICommandSender sender, String[] args) {
        // Suggests sub-command words for the first argument and registered names for the second
        // argument of SetPos or DeletePos; null means no suggestions.
        if (args.length == 1) {
            return func_71530_a(args, "Engage", "Disengage", "Approach", "SetNowPos", "SetPos", "ApproachAng", "RegisterThisPos", "DeletePos", "?");
        } else if (args.length == 2 && (args[0].equals("SetPos") || args[0].equals("DeletePos"))) {
            return func_71530_a(args, ILSManager.centerList.keySet().toArray(new String[0]));
        }

        return null;
    }

}
