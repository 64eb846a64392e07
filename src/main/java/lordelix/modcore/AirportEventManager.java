/*
 * Forge event handler that forwards end-of-frame render ticks to the proxy. It also runs the radar
 * system's periodic server job by counting server ticks; INSTANCE is the object meant for
 * registration.
 */
package lordelix.modcore;

import lordelix.ModLordeLix;
import lordelix.radar.system.RadarSystemServer;

import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class AirportEventManager {
    public static final AirportEventManager INSTANCE = new AirportEventManager();

    @SubscribeEvent
    public void onRenderTickEvent(TickEvent.RenderTickEvent event){
	if(event.phase == TickEvent.Phase.END){
	    ModLordeLix.proxy.onRenderTickPost();
	}
    }

    /**
     * Static, so the count is shared by every instance; only START phases increment it, so each
     * server tick adds one.
     */
    static int cnt5s = 0;
    @SubscribeEvent
    public void onServerTickEvent(TickEvent.ServerTickEvent event){
	if(event.phase == TickEvent.Phase.START){
	    cnt5s++;
	    // At the standard 20 ticks per second, 100 ticks is five seconds; resetting to zero starts
	    // the next window.
	    if(cnt5s >= 100){
		//5s
		RadarSystemServer.serverTick5s();
		cnt5s = 0;
	    }
	}
    }
}
