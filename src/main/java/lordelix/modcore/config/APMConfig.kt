/*
 * Stores the mod's general settings in a Forge Configuration file and mirrors them into cached
 * fields and into CommandILSManager's ILS angles. loadConfig must run before any setter or list
 * edit, because they all use the lateinit config. Each setter or list edit writes its Property and
 * then calls syncConfig, which rereads every value within its bounds, pushes the angles out,
 * rebuilds noneLookType and saves the file. EventHandler resyncs after in-game edits and rebuilds
 * models when UseWeightModel changes.
 */
package lordelix.modcore.config

import lordelix.modcore.DisplayListIDs
import lordelix.modsystem.ModelSwitcherDataBank
import lordelix.modsystem.navigation.ils.CommandILSManager
import lordelix.util.ModelDataBank
import net.minecraftforge.fml.client.event.ConfigChangedEvent.OnConfigChangedEvent
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent
import net.minecraftforge.common.config.Configuration
import net.minecraftforge.common.config.Property

object APMConfig {
    lateinit var config: Configuration
    @JvmField val GENERAL = "general"

    private var ApproachAng :Int = 5
    /**0 to 90 degrees*/
    var approachAng :Int
        get() = ApproachAng
        set(angDeg){
            // The value is not range-checked here; syncConfig's getInt clamps it to 0..90 and
            // writes it back, so setting 120 stores 90.
            val prop = config.get(GENERAL, "ApproachAng", 5)
            prop.set(angDeg)
            syncConfig()
        }
    @JvmField var UseWeightModel :Boolean= true


    private var ILSWideAngRad :Double = 0.35
    @get:JvmName("getILSWideAngRad")
    @set:JvmName("setILSWideAngRad")
    var ilsWideAngRad :Double
        get() = ILSWideAngRad
        set(angRad){
            // Key "ILSWideAng" holds radians; syncConfig reads it as a float bounded to
            // 0.001..1.57, so precision beyond float is lost.
            val prop = config.get(GENERAL, "ILSWideAng", 0.35)
            prop.set(angRad)
            syncConfig()
        }
    /**
     * Stays null until the first syncConfig, so callers before loadConfig see null.
     */
    var noneLookType :Set<String>? = null
        private set
    private val defaultUndetectedEntities = arrayOf(
            "Pig", "Cow", "MushroomCow", "Sheep", "Chicken", "Squid"
            ,"Wolf", "Ozelot", "EntityHorse", "EntitySnowman", "VillagerGolem", "Villager"
            ,"Bat","Zombie","Skeleton","Creeper","Spider","Slime","Enderman","CaveSpider"
            ,"Silverfish","Witch","PigZombie","Ghast","LavaSlime","Blaze"
            ,"AegisSystemMod.Seat"
            ,"RTM.RTM.E.Floor"
            ,"RTM.RTM.E.Bogie"
            ,"RTM.RTM.E.Motorman"
            ,"RTM.RTM.E.ATC"
            ,"RTM.RTM.E.TrainDetector"
            ,"RTM.RTM.E.BumpingPost"
            ,"RTM.RTM.E.Bullet"
            ,"mcheli.MCH.E.Bullet"
            ,"mcheli.MCH.E.Flare"
    )

    @JvmStatic
    fun loadConfig(event: FMLPreInitializationEvent) {
        try {
            // The third argument makes keys case-sensitive.
            config = Configuration(event.suggestedConfigurationFile, "1.0.1", true)
            initConfig()
            syncConfig()
        } catch (exception: Exception) {
            // A file that fails to load is deleted and rebuilt from defaults; a second failure is
            // rethrown wrapped.
            try {
                event.suggestedConfigurationFile.delete()
                config = Configuration(event.suggestedConfigurationFile, "1.0.1", true)
                initConfig()
                syncConfig()
            } catch (exception2: Exception) {
                throw RuntimeException(exception2);
            }
        }
    }

    private fun initConfig() {
        config.addCustomCategoryComment(GENERAL, "A settings of Airport Mod.");
    }

    private fun syncConfig() {
        val approachAng = config.getInt("ApproachAng", GENERAL, 5, 0, 90, "PAPI/ILS ApproachAng.")
        val prop = config.get(GENERAL, "ApproachAng", 5)
        prop.set(approachAng)
        ApproachAng = approachAng
        // Goes through the public getter, which now returns the just-synced value.
        CommandILSManager.ilsApproachAngDeg = this@APMConfig.approachAng.toDouble()
        CommandILSManager.ilsApproachAngRad = Math.toRadians(CommandILSManager.ilsApproachAngDeg)

        UseWeightModel = config.getBoolean("UseWeightModel", GENERAL, true, "Use Weight Model.")
        ILSWideAngRad = config.getFloat("ILSWideAng", GENERAL, 0.35f, 0.001f, 1.57f, "ILS Enabled Ang.").toDouble()
        CommandILSManager.ilsWideAngRad = ILSWideAngRad
        // When the key is absent, the built-in entity list is written as its default.
        val undetected = config.getStringList("undetectedEntities", GENERAL, defaultUndetectedEntities, "entities who radar shouldn't see")
        noneLookType = undetected.toSet()

        config.save()
    }
    fun addNoneLookType(newName:String):Boolean{
        val prop = config.get(GENERAL, "undetectedEntities", defaultUndetectedEntities)
        val base= prop.stringList
        if (!base.contains(newName)) {
            // copyOf pads with one null slot that is then filled, e.g. [A,B] plus C becomes
            // [A,B,C]; duplicates are refused and return false.
            prop.set(base.copyOf(base.size + 1).apply { this[lastIndex] = newName })
            syncConfig()
            return true
        }else{
            return false
        }
    }
    fun removeNoneLookType(removeName:String){
        val prop = config.get(GENERAL, "undetectedEntities", defaultUndetectedEntities)
        // Drops every copy of removeName one per pass, e.g. [A,B,A] becomes [B,A] and then [B];
        // the loop ends when the name is no longer found.
        while (removeName in prop.stringList){
            val base = prop.stringList
            val shortened = arrayOfNulls<String>(base.size-1)
            val index = base.indexOf(removeName)
            if (index < 0) break
            System.arraycopy(base, 0, shortened, 0, index)
            System.arraycopy(base, index+1, shortened, index, shortened.size- index)
            prop.set(shortened)
        }
        syncConfig()
    }
    object EventHandler {
        @SubscribeEvent
        fun onConfigChangedEvent(e: OnConfigChangedEvent) {
            if (e.modID == "lordelix"){
                // Captured before syncing so a flip can be detected afterwards.
                val oldUseWeightModel = UseWeightModel
                syncConfig()
                if(UseWeightModel != oldUseWeightModel){
                    // Display lists are reset and models switched only when UseWeightModel
                    // actually changed.
                    DisplayListIDs.IDInit()
                    ModelDataBank.noninit = true
                    ModelSwitcherDataBank.switchModel(UseWeightModel)
                }
            }
        }
    }
}
