package lordelix.modcore.normal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lordelix.modcore.Channel;

import java.io.File;

import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class LightInvertShareMessageTest {
	@TempDir
	File dir;

	static class Lamp extends TileNormal implements ILightModeInvert {
		boolean lightModeNormal = true;

		@Override
		public boolean getInvert() {
			return lightModeNormal;
		}

		@Override
		public void setInvert(boolean invert) {
			lightModeNormal = invert;
		}
	}

	/** Only the server flips a light; the channel hands the new state to the client's tile. */
	@Test
	void serverInvertReachesTheClient() {
		Host host = Host.bare(dir);
		Channel.open();
		BlockPos pos = new BlockPos(0, 64, 0);
		Lamp server = new Lamp(), client = new Lamp();
		host.serverWorld.func_175690_a(pos, server);
		host.clientWorld.func_175690_a(pos, client);

		client.invert(host.clientWorld);
		assertTrue(client.getInvert());

		server.invert(host.serverWorld);
		assertFalse(server.getInvert());
		assertFalse(client.getInvert());
	}
}
