/*
 * Adds the /apl server command, which puts an entity name on, or takes it off, the configuration's
 * list of names the radar leaves out.
 */
package lordelix.modcore.command;

import lordelix.modcore.config.APMConfig;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

/** /apl : レーダーに映さないEntity名の追加と削除 */
public class CommandAPL extends CommandBase {

	@Override
	public String func_71517_b() {
		return "apl";
	}

	@Override
	public String func_71518_a(ICommandSender sender) {
		return "/apl <addUndetected|removeUndetected> <entity name>";
	}

	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
		// Exactly two arguments are required, so a name containing spaces cannot be given.
		if (args.length != 2) {
			throw new WrongUsageException(func_71518_a(sender));
		}
		if ("addUndetected".equals(args[0])) {
			// A false result is reported to the sender as the name already being listed.
			if (APMConfig.INSTANCE.addNoneLookType(args[1])) {
				sender.func_145747_a(new TextComponentString("Radar no longer sees " + args[1]));
			} else {
				sender.func_145747_a(new TextComponentString(args[1] + " is already undetected"));
			}
		} else if ("removeUndetected".equals(args[0])) {
			// The removal result is not checked, so the reply is the same whether or not the name
			// was listed.
			APMConfig.INSTANCE.removeNoneLookType(args[1]);
			sender.func_145747_a(new TextComponentString("Radar sees " + args[1]));
		} else {
			throw new WrongUsageException(func_71518_a(sender));
		}
	}
}
