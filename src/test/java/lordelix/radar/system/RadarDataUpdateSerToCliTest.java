/*
 * Round-trips one radar update through a direct Netty buffer. toBytes writes one added target with
 * empty moved and removed lists, and a fresh instance made by the no-argument constructor reads it
 * back. onMessage on the client side then adds the target and a strip for entity ID 7.
 */
package lordelix.radar.system;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lordelix.radar.RadarData;

import java.util.Collections;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.Test;

class RadarDataUpdateSerToCliTest {
	/** A direct buffer has no backing array: the message must still read its gzipped lists. */
	@Test
	void readsTheListsFromADirectBuffer() throws Exception {
		// The list is cleared so that the target lands at index 0.
		RadarSystemClient.radarDataList.clear();
		ByteBuf buf = Unpooled.directBuffer();
		new RadarDataUpdateSerToCli(Collections.singletonList(new RadarData(7, "lordelix.Plane", 1, 2, 3)),
				Collections.<RadarData>emptyList(), Collections.<Integer>emptyList()).toBytes(buf);

		RadarDataUpdateSerToCli received = RadarDataUpdateSerToCli.class.getDeclaredConstructor().newInstance();
		received.fromBytes(buf);
		received.onMessage(received, new MessageContext(Side.CLIENT, null));

		assertEquals(new RadarData(7, "lordelix.Plane", 1, 2, 3), RadarSystemClient.radarDataList.get(0));
		assertEquals(7, RadarSystemClient.getStripData(7).getEntityID());
	}
}
