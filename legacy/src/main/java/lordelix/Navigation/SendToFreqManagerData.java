/*
 * Carries the per-frequency map of ILS positions from server to client and, on receipt, installs
 * it as the client's copy through ILSFreqManager. The wire format is a count of frequencies, then
 * for each frequency a count of entries followed by one NBT tag per entry. Every tag repeats its
 * own frequency ID and position, and fromBytes regroups entries by the tag's freqID, not by the
 * outer loop.
 */
package lordelix.Navigation;

import lordelix.Navigation.ILS.ILSData;
import lordelix.Navigation.ILS.ILSFreqManager;
import lordelix.util.Vec3I;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;

public class SendToFreqManagerData implements IMessage, IMessageHandler<SendToFreqManagerData, IMessage> {
	/**
	 * Null after the no-argument constructor until fromBytes fills it; toBytes needs it set.
	 */
	HashMap<Integer, HashMap<Vec3I, ILSData>> data;

	public SendToFreqManagerData(){}

	public SendToFreqManagerData(HashMap<Integer, HashMap<Vec3I, ILSData>> data){
		this.data = data;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		data = new HashMap<>();
		int entrySize = buf.readInt();

		for(int e = 0; e < entrySize; e++){
			// A frequency with zero entries writes a count of 0 and creates no map here, so empty
			// frequencies do not survive the round trip.
			int entryDataSize = buf.readInt();
			for(int ed = 0; ed < entryDataSize; ed++) {
				NBTTagCompound nbt = ByteBufUtils.readTag(buf);
				int freqID = nbt.func_74762_e("freqID");
				int x = nbt.func_74762_e("x");
				int y = nbt.func_74762_e("y");
				int z = nbt.func_74762_e("z");
				double angDeg = nbt.func_74769_h("angDeg");
				String info = nbt.func_74779_i("info");

				Vec3I pos = new Vec3I(x, y, z);
				ILSData ilsData = new ILSData(x, y, z, angDeg, info);

				HashMap<Vec3I, ILSData> map = data.get(freqID);
				if(map == null){
					map = new HashMap<>();
					data.put(freqID, map);
				}
				// The key is rebuilt from the tag's x, y and z, so two tags with the same
				// frequency and position leave only the last one.
				map.put(pos, ilsData);
			}
		}
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeInt(data.size());
		for(Map.Entry<Integer, HashMap<Vec3I, ILSData>> entry : data.entrySet()){
			buf.writeInt(entry.getValue().size());

			int freqID = entry.getKey();
			for(Map.Entry<Vec3I, ILSData> entryData : entry.getValue().entrySet()){
				Vec3I pos = entryData.getKey();

				NBTTagCompound nbt = new NBTTagCompound();
				nbt.func_74768_a("freqID", freqID);
				nbt.func_74768_a("x", pos.x);
				nbt.func_74768_a("y", pos.y);
				nbt.func_74768_a("z", pos.z);
				ILSData ilsData = entryData.getValue();
				nbt.func_74780_a("angDeg", ilsData.AngDeg);
				nbt.func_74778_a("info", ilsData.info);
				ByteBufUtils.writeTag(buf, nbt);
			}
		}
	}

	@Override
	public IMessage onMessage(SendToFreqManagerData message, MessageContext ctx) {
		ILSFreqManager.setUseDataCliFromServer(message.data);
		return null;
	}
}
