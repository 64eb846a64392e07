/*
 * Keeps, for each side, a map from frequency ID to block position to radio data, and works out
 * which ILS a player is flying on. The server map is loaded from file, and each saved position is
 * queued by chunk. When that chunk loads, entries whose block no longer holds a frequency
 * container are dropped. setUserData and unUse change the map for the given side and rewrite the
 * file on the server. The client map is replaced wholesale by data sent with sendUseDataToPlayer
 * and received through setUseDataCliFromServer.
 */
package lordelix.modsystem.navigation.ils

import lordelix.modcore.PacketHandlerAPM
import lordelix.modsystem.apmdatamanager.LandPointDataFileManager
import lordelix.modsystem.navigation.NavRadioData
import lordelix.modsystem.navigation.frequency.FrequencyID
import lordelix.modsystem.navigation.frequency.IFrequencyContainer
import lordelix.modsystem.navigation.frequency.SendToFreqManagerData
import lordelix.util.MathHelperAirPort
import lordelix.util.Pair
import lordelix.util.Vec3D
import lordelix.util.Vec3I

import net.minecraftforge.fml.common.eventhandler.SubscribeEvent
import net.minecraftforge.fml.relauncher.Side

import java.util.ArrayList
import java.util.HashMap

import net.minecraft.entity.player.EntityPlayer
import net.minecraft.entity.player.EntityPlayerMP
import net.minecraft.util.math.BlockPos
import net.minecraft.util.math.ChunkPos
import net.minecraft.util.math.MathHelper
import net.minecraft.world.World
import net.minecraftforge.event.world.ChunkEvent

/**
 * Tracks which radios (landing points, VOR/DME) use which frequency, as frequency ID to block
 * position to data, in separate client and server maps. Only the server map is saved to file.
 */
class NavFreqManager {

	@SubscribeEvent
	fun onChunkLoad(e: ChunkEvent.Load) {
		// Only server worlds are checked, since the queue refers to the server map.
		if (!e.chunk.field_76637_e.field_72995_K && !checkLists.isEmpty()) {
			val checkList = checkLists[e.chunk.func_76632_l()]
			if (checkList != null) {
				val removeList = ArrayList<Pair<Int, Vec3I>>()
				for (pair in checkList) {
					val pos = pair.value
					val tile = e.chunk.field_76637_e.func_175625_s(BlockPos(pos.x, pos.y, pos.z))
					// A saved entry whose block no longer holds a radio is dropped.
					if (tile !is IFrequencyContainer) {
						removeList.add(pair)
					}
				}
				for (item in removeList) {
					navUseMapSer[item.key]?.remove(item.value)
				}
				// Each chunk is checked once; after that its queue entry is gone, even if nothing
				// was removed.
				checkLists.remove(e.chunk.func_76632_l())

				if (!removeList.isEmpty()) {
					saveLandingPointData()
				}
			}
		}
	}

	companion object {

		val INSTANCE = NavFreqManager()

		private var navUseMapCli = HashMap<Int, HashMap<Vec3I, NavRadioData>>()
		// Saved radios per chunk, verified once the chunk is loaded
		private val checkLists = HashMap<ChunkPos, ArrayList<Pair<Int, Vec3I>>>()
		private var navUseMapSer = HashMap<Int, HashMap<Vec3I, NavRadioData>>()

		/**
		 * Replaces the server map and rebuilds the queue, so anything registered earlier in memory
		 * is discarded.
		 */
		fun loadUseMapSerFromFile() {
			navUseMapSer = LandPointDataFileManager.LoadLandPointData()
			checkLists.clear()

			for ((freqencyID, datas) in navUseMapSer) {
				for (pos in datas.keys) {
					// Chunk coordinates are the block coordinates shifted right by 4, which floors
					// for negatives: x 35 gives 2, and x -1 gives -1.
					val coord = ChunkPos(pos.x shr 4, pos.z shr 4)
					checkLists.getOrPut(coord) { ArrayList() }.add(Pair(freqencyID, pos))
				}
			}
		}

		private fun useMap(runSide: Side) = if (runSide.isClient) navUseMapCli else navUseMapSer

		/**
		 * A position has one entry per frequency (the data's), and a new put replaces the old one.
		 * Each server call rewrites the whole file.
		 */
		fun setUserData(pos: BlockPos, data: NavRadioData, runSide: Side) {
			useMap(runSide).getOrPut(data.frequencyID.ID) { HashMap() }[Vec3I(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p())] = data

			if (runSide.isServer) {
				saveLandingPointData()
			}
		}

		fun unUse(freqID: FrequencyID, pos: BlockPos, runSide: Side) {
			// Removing a position that is not registered changes nothing, but the server still
			// rewrites the file.
			useMap(runSide)[freqID.ID]?.remove(Vec3I(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()))

			if (runSide.isServer) {
				saveLandingPointData()
			}
		}

		fun saveLandingPointData() {
			LandPointDataFileManager.writeLandPointData(navUseMapSer)
		}

		/**
		 * Unlike the chunk check, this scans every entry at once, uses the world's side to pick
		 * the map, and saves nothing.
		 */
		fun checkTileEnabled(worldObj: World) {
			val navUseMap = if (worldObj.field_72995_K) navUseMapCli else navUseMapSer

			val removeList = ArrayList<Vec3I>()

			for (freqDatas in navUseMap.values) {
				for (pos in freqDatas.keys) {
					val tile = worldObj.func_175625_s(BlockPos(pos.x, pos.y, pos.z))
					if (tile !is IFrequencyContainer) {
						removeList.add(pos)
					}
				}
				for (pos in removeList) {
					freqDatas.remove(pos)
				}
			}
		}

		/**
		 * Returns null if the frequency has no ILS entries or no entry has the player inside its cone.
		 */
		fun getActiveILS(player: EntityPlayer, freqID: FrequencyID): ILSUseDataSet? {
			val navUseMap = if (player.field_70170_p.field_72995_K) navUseMapCli else navUseMapSer

			var diffPosYaw: Double
			var diffPosPitch: Double
			var diffYaw: Double
			var diffYawBuff = Double.MAX_VALUE
			var retILSData: ILSData? = null
			var retPosYaw = 0.0
			var retPosPitch = 0.0
			var retYaw = 0.0

			val freqDatas = navUseMap[freqID.ID] ?: return null
			// Only ILSData entries are considered; other radio data on the same frequency is
			// skipped.
			for (ilsData in freqDatas.values.filterIsInstance<ILSData>()) {
				// The target point is the block's horizontal centre, half a block above its top.
				val diffX = (ilsData.x + 0.5) - player.field_70165_t
				val diffY = (ilsData.y + 1.5) - player.field_70163_u
				val diffZ = (ilsData.z + 0.5) - player.field_70161_v

				// The course and its reciprocal are both tried, and the one with the smaller magnitude is used.
				val diffPosYawA = MathHelperAirPort.wrapAngleToPI_double(Math.atan2(diffZ, diffX) - Math.PI / 2.0 - ilsData.AngRad)
				val diffPosYawB = MathHelperAirPort.wrapAngleToPI_double(Math.atan2(diffZ, diffX) + Math.PI / 2.0 - ilsData.AngRad)
				diffPosYaw = if (Math.abs(diffPosYawA) < Math.abs(diffPosYawB)) diffPosYawA else diffPosYawB

				// Adding the approach angle zeroes the result on the glide path. With a 3 degree
				// approach and the player 100 blocks out and about 5.24 blocks above the target,
				// atan2 gives about -3 degrees, so the sum is near 0.
				diffPosPitch = CommandILSManager.ilsApproachAngRad + Math.atan2(diffY, Math.sqrt(diffX * diffX + diffZ * diffZ))

				// As with the position, the player's yaw is compared with both the course and its
				// reciprocal.
				val diffYawA = MathHelper.func_76138_g(player.field_70177_z - ilsData.AngDeg + 180.0)
				val diffYawB = MathHelper.func_76138_g(player.field_70177_z - ilsData.AngDeg)
				diffYaw = if (Math.abs(diffYawA) < Math.abs(diffYawB)) diffYawA else diffYawB

				// Both position offsets must lie strictly inside plus or minus ilsWideAngRad for
				// the entry to count.
				if (-CommandILSManager.ilsWideAngRad < diffPosYaw && diffPosYaw < CommandILSManager.ilsWideAngRad &&
						-CommandILSManager.ilsWideAngRad < diffPosPitch && diffPosPitch < CommandILSManager.ilsWideAngRad) {

					// Among entries inside the cone, the one with the smallest lateral offset
					// wins; a tie keeps the first one found, which depends on map order.
					if (Math.abs(diffPosYaw) < diffYawBuff) {
						diffYawBuff = Math.abs(diffPosYaw)
						retILSData = ilsData
						retPosYaw = diffPosYaw
						retPosPitch = diffPosPitch
						retYaw = diffYaw
					}
				}
			}
			return if (retILSData != null) {
				ILSUseDataSet(Vec3D(retILSData.x, retILSData.y, retILSData.z), retILSData.AngDeg, retPosYaw, retPosPitch, retYaw)
			} else {
				null
			}
		}

		fun sendUseDataToPlayer(player: EntityPlayerMP) {
			// Sends the whole server map, covering every frequency.
			PacketHandlerAPM.sendPacketEPM(SendToFreqManagerData(navUseMapSer), player)
		}

		fun setUseDataCliFromServer(useData: HashMap<Int, HashMap<Vec3I, NavRadioData>>) {
			navUseMapCli = useData
		}
	}
}
