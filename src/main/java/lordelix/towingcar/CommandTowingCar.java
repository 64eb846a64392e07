/*
 * Handles /towingcar, which takes exactly two arguments. searchRange or wheelBase sets that double
 * in TowingCarSetting, ignore or unignore adds or removes an entity name from the pick-up ignore
 * set, and the sender is then told the change.
 */
package lordelix.towingcar;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

/** /towingcar : 牽引車の設定(TowingCarSetting) */
public class CommandTowingCar extends CommandBase {

	@Override
	public String func_71517_b() {
		return "towingcar";
	}

	@Override
	public String func_71518_a(ICommandSender sender) {
		return "/towingcar <searchRange|wheelBase> <value> | <ignore|unignore> <entity name>";
	}

	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
		// Any other count, an unknown first word or a number that fails to parse ends in
		// WrongUsageException with the usage text, before anything changes.
		if (args.length != 2) {
			throw new WrongUsageException(func_71518_a(sender));
		}
		if ("searchRange".equals(args[0])) {
			TowingCarSetting.SearchRange = parse(args[1], sender);
		} else if ("wheelBase".equals(args[0])) {
			TowingCarSetting.WheelBase = parse(args[1], sender);
		} else if ("ignore".equals(args[0])) {
			// Adding a name twice or removing an absent one leaves the set as it was.
			TowingCarSetting.pickUpIgnore.add(args[1]);
		} else if ("unignore".equals(args[0])) {
			TowingCarSetting.pickUpIgnore.remove(args[1]);
		} else {
			throw new WrongUsageException(func_71518_a(sender));
		}
		sender.func_145747_a(new TextComponentString("TowingCar " + args[0] + " " + args[1]));
	}

	/**
	 * A bad number is turned into the same usage error as a wrong argument.
	 */
	private double parse(String value, ICommandSender sender) throws CommandException {
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			throw new WrongUsageException(func_71518_a(sender));
		}
	}
}
