package lordelix.Navigation.ILS;

import lordelix.APMDataManager.LandPointDataFileManager;
import lordelix.LandingPoint.TileLandingPoint;
import lordelix.MathHelperAirPort;
import lordelix.Navigation.SendToFreqManagerData;
import lordelix.PacketHandlerAPM;
import lordelix.util.FrequencyList;
import lordelix.util.Pair;
import lordelix.util.Vec3I;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.world.ChunkCoordIntPair;
import net.minecraft.world.World;
import net.minecraftforge.event.world.ChunkEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Tracks which landing points use which ILS frequency, as frequency ID to block position to data,
 * in separate client and server maps. Only the server map is saved to file.
 */
public class ILSFreqManager {

	public static ILSFreqManager INSTANCE = new ILSFreqManager();

	private static HashMap<Integer, HashMap<Vec3I,ILSData>> ilsUseMapCli = new HashMap<>();
	// Saved landing points per chunk, verified once the chunk is loaded
	private static HashMap<ChunkCoordIntPair, ArrayList<Pair<Integer, Vec3I>>> checkLists = new HashMap<>();
	private static HashMap<Integer, HashMap<Vec3I,ILSData>> ilsUseMapSer = new HashMap<>();


	@SubscribeEvent
	public void onChunkLoad(ChunkEvent.Load e){
		// Runs on the server only, and only while saved entries are still waiting to be checked.
		if(!e.getChunk().field_76637_e.field_72995_K && !checkLists.isEmpty()){
			ArrayList<Pair<Integer, Vec3I>> checkList = checkLists.get(e.getChunk().func_76632_l());
			if(checkList != null){
				ArrayList<Pair<Integer, Vec3I>> removeList = new ArrayList<>();
				for(Pair<Integer, Vec3I> pair : checkList){
					Vec3I pos = pair.getValue();
					TileEntity tile = e.getChunk().field_76637_e.func_147438_o(pos.x, pos.y, pos.z);
					// A saved entry whose block no longer holds a landing point is dropped.
					if(!(tile instanceof TileLandingPoint)){
						removeList.add(pair);
					}
				}
				for(Pair<Integer, Vec3I> item : removeList){
					HashMap<Vec3I, ILSData> map = ilsUseMapSer.get(item.getKey());
					if(map != null){
						map.remove(item.getValue());
					}
				}
				// Each chunk is checked once, on its first load after the file is read.
				checkLists.remove(e.getChunk().func_76632_l());

				// The file is rewritten only if something was dropped.
				if(!removeList.isEmpty()){
					saveLandingPointData();
				}
			}
		}
	}

	public static void loadUseMapSerFromFile(){
		ilsUseMapSer = LandPointDataFileManager.LoadLandPointData();
		checkLists.clear();

		for(Map.Entry<Integer, HashMap<Vec3I, ILSData>> entry : ilsUseMapSer.entrySet()){
			int freqencyID = entry.getKey();
			for(Map.Entry<Vec3I, ILSData> entrydata : entry.getValue().entrySet()) {
				Vec3I pos = entrydata.getKey();
				// The arithmetic shift gives chunk coordinates. For example, x = 37 gives chunk 2
				// and x = -1 gives chunk -1.
				ChunkCoordIntPair coord = new ChunkCoordIntPair(pos.x >> 4, pos.z >> 4);
				ArrayList<Pair<Integer, Vec3I>> list = checkLists.get(coord);
				if (list == null) {
					list = new ArrayList<>();
					checkLists.put(coord, list);
				}
				list.add(new Pair<>(freqencyID, pos));
			}
		}

	}

	/**
	 * A position has one entry per frequency, and a new put replaces the old one. Each server call
	 * rewrites the whole file.
	 */
	public static void setUserData(FrequencyList.ILSFreqID ilsFreqID, Vec3I pos, ILSData ilsData, Side runSide){
		HashMap<Integer, HashMap<Vec3I, ILSData>> ilsUseMap;
		if(runSide.isClient()){
			ilsUseMap = ilsUseMapCli;
		}else{
			ilsUseMap = ilsUseMapSer;
		}
		HashMap<Vec3I, ILSData> map = ilsUseMap.get(ilsFreqID.ID);
		if(map == null){
			map = new HashMap<>();
			ilsUseMap.put(ilsFreqID.ID, map);
		}
		map.put(pos, ilsData);

		if(runSide.isServer()) {
			saveLandingPointData();
		}
	}

	/**
	 * A frequency with no map is a no-op on the map, but the server still saves.
	 */
	public static void unUse(FrequencyList.ILSFreqID ilsFreqID, Vec3I pos, Side runSide){
		HashMap<Integer, HashMap<Vec3I, ILSData>> ilsUseMap;
		if(runSide.isClient()){
			ilsUseMap = ilsUseMapCli;
		}else{
			ilsUseMap = ilsUseMapSer;
		}
		HashMap<Vec3I, ILSData> map = ilsUseMap.get(ilsFreqID.ID);
		if(map != null){
			map.remove(pos);
		}

		if(runSide.isServer()) {
			saveLandingPointData();
		}
	}

	public static void saveLandingPointData(){
		LandPointDataFileManager.writeLandPointData(ilsUseMapSer);
	}


	/**
	 * Positions are collected first and removed afterwards, which avoids changing keySet while
	 * iterating over it. Nothing is saved here.
	 */
	public static void checkTileEnabled(World worldObj){
		HashMap<Integer, HashMap<Vec3I, ILSData>> ilsUseMap;
		if(worldObj.field_72995_K){
			ilsUseMap = ilsUseMapCli;
		}else{
			ilsUseMap = ilsUseMapSer;
		}

		ArrayList<Vec3I> removeList = new ArrayList<>();

		for(HashMap<Vec3I, ILSData> freqDatas : ilsUseMap.values()){
			for(Vec3I pos : freqDatas.keySet()) {
				TileEntity tile = worldObj.func_147438_o(pos.x, pos.y, pos.z);
				if(!(tile instanceof TileLandingPoint)) {
					removeList.add(pos);
				}
			}
			for(Vec3I tile : removeList){
				freqDatas.remove(tile);
			}
		}

	}

	/**
	 * Returns null if the frequency has no entries or no entry has the player inside its cone.
	 */
	public static ILSUseDataSet getActiveILS(@NotNull EntityPlayer player, FrequencyList.ILSFreqID ilsFreqID){
		HashMap<Integer, HashMap<Vec3I, ILSData>> ilsUseMap;
		if(player.field_70170_p.field_72995_K){
			ilsUseMap = ilsUseMapCli;
		}else{
			ilsUseMap = ilsUseMapSer;
		}

		double diffPosYaw = 0;
		double diffPosPitch = 0;
		double diffYaw = 0;
		double diffYawBuff = Double.MAX_VALUE;
		ILSData retILSData = null;
		double retPosYaw = 0;
		double retPosPitch = 0;
		double retYaw = 0;

		HashMap<Vec3I, ILSData> freqDatas = ilsUseMap.get(ilsFreqID.ID);
		if(freqDatas == null){
			return null;
		}
		for(ILSData ilsData : freqDatas.values()){
			// The target is the block's center, 1.5 blocks above its base.
			double diffX = ((double)ilsData.x + 0.5d) - player.field_70165_t;
			double diffY = ((double)ilsData.y + 1.5d) - player.field_70163_u;
			double diffZ = ((double)ilsData.z + 0.5d) - player.field_70161_v;

			// Both sign variants are computed, and the one with the smaller magnitude is used.
			double diffPosYawA = MathHelperAirPort.wrapAngleToPI_double(Math.atan2(diffZ, diffX) - Math.PI / 2d - ilsData.AngRad);
			double diffPosYawB = MathHelperAirPort.wrapAngleToPI_double(Math.atan2(diffZ, diffX) + Math.PI / 2d + ilsData.AngRad);
			if(Math.abs(diffPosYawA) < Math.abs(diffPosYawB)){
				diffPosYaw = diffPosYawA;
			}else{
				diffPosYaw = diffPosYawB;
			}

			// This is zero on the glide slope. With an approach angle of 3° and the target 3°
			// below the player, atan2 gives -3° and the sum is 0.
			diffPosPitch = ILSManager.ilsApproachAngRad + Math.atan2(diffY, Math.sqrt(diffX * diffX + diffZ * diffZ));

			double diffYawA = MathHelper.func_76138_g(player.field_70177_z  - ilsData.AngDeg + 180d);
			double diffYawB = MathHelper.func_76138_g(player.field_70177_z  + ilsData.AngDeg + 180d);
			if(Math.abs(diffYawA) < Math.abs(diffYawB)){
				diffYaw = diffYawA;
			}else{
				diffYaw = diffYawB;
			}

			// Only entries within ±ilsWideAngRad on both axes are considered.
			if (-ILSManager.ilsWideAngRad < diffPosYaw && diffPosYaw < ILSManager.ilsWideAngRad &&
					-ILSManager.ilsWideAngRad < diffPosPitch && diffPosPitch < ILSManager.ilsWideAngRad){

				if(diffPosYaw < diffYawBuff) {
					diffYawBuff = diffPosYaw;
					retILSData = ilsData;
					retPosYaw = diffPosYaw;
					retPosPitch = diffPosPitch;
					retYaw = diffYaw;
				}
			}
		}
		if(retILSData != null){
			return new ILSUseDataSet(retILSData.AngDeg, retPosYaw, retPosPitch, retYaw);
		}else{
			return null;
		}
	}

	/**
	 * Sends the entire server map, not only changes.
	 */
	public static void sendUseDataToPlayer(EntityPlayerMP player) {
		PacketHandlerAPM.sendPacketEPM(new SendToFreqManagerData(ilsUseMapSer), player);
	}

	/**
	 * Takes the received map by reference as the new client map.
	 */
	public static void setUseDataCliFromServer(HashMap<Integer, HashMap<Vec3I, ILSData>> useData){
		ilsUseMapCli = useData;
	}
}
