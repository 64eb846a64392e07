/*
 * Server-side radar container that registers its player as a radar receiver on creation and
 * unregisters them in the close hook.
 */
package lordelix.gui;

import lordelix.modcore.PacketHandlerAPM;
import lordelix.modcore.gui.ContainerAirPort;
import lordelix.radar.system.RadarNewStripDataSerToCli;
import lordelix.radar.system.RadarSystemServer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

public class RadarContainerAirPortSer extends ContainerAirPort {
	public RadarContainerAirPortSer(EntityPlayerMP player) {
		RadarSystemServer.addReceiverPlayer(player);
		// Sends the current radar and strip lists straight away, so the client starts from a full
		// snapshot.
		PacketHandlerAPM.sendPacketEPM(new RadarNewStripDataSerToCli(RadarSystemServer.radarDataList, RadarSystemServer.stripList), player);
	}
	
	@Override
    public void func_75134_a(EntityPlayer player) {
		// Non-server players skip removal but still reach the parent call.
		if (player instanceof EntityPlayerMP) {
            RadarSystemServer.removeReceiverPlayer((EntityPlayerMP) player);
		}
        super.func_75134_a(player);
    }
}
