/*
 * Holds one aircraft's autopilot settings on the server and sends them to its pilot as packets.
 * Setting any of the four engage flags calls checkAndManageAPEngage, which asks AutopilotManager
 * to engage or disengage according to engage. Each sync method sends one group of settings to
 * pilot through PacketHandlerAPM. The no-argument constructor leaves aircraft and pilot unset, so
 * they must be assigned before any engage flag, the heading or a sync is used.
 */
package lordelix.modsystem.navigation.autopilot

import lordelix.modsystem.navigation.frequency.FrequencyID
import lordelix.modcore.PacketHandlerAPM
import net.minecraft.entity.Entity
import net.minecraft.entity.player.EntityPlayerMP

class AutopilotSettingEntity: IAutopilotSetting {
    lateinit var aircraft:Entity
    lateinit var pilot:EntityPlayerMP
    var carrier:EntityAutopilotCarrier? = null

    /**
     * Writing these backing fields directly skips the engage check that the matching properties
     * run.
     */
    var _fd = false
    var _autoThrottle = false
    var _cmdA = false
    var _cmdB = false
    override var fd: Boolean
        get() = _fd
        set(value) { _fd = value; checkAndManageAPEngage() }
    override var autoThrottle: Boolean
        get() = _autoThrottle
        set(value) { _autoThrottle = value;checkAndManageAPEngage() }
    override var cmdA: Boolean
        get() = _cmdA
        set(value) { _cmdA = value;checkAndManageAPEngage() }
    override var cmdB: Boolean
        get() = _cmdB
        set(value) { _cmdB = value;checkAndManageAPEngage() }
    override var throttleMode:EnumEngageThrottleMode = EnumEngageThrottleMode.SPEED
    override var ias = 2
    override var rollMode:EnumRollMode = EnumRollMode.HDGSEL
    override var bankMode:EnumHedingBank = EnumHedingBank.A_20
    //keeps the registered carrier's yaw in step with the active heading
    override var headingActive = 360
        set(value) {
            field = value
            // The carrier is found through the entry registered for aircraft in
            // AutopilotManager.apSettings, not through this instance. It is rotated to the new
            // heading, keeping its current field_70125_A value. If no entry or no carrier exists,
            // only the field changes.
            val entity = AutopilotManager.apSettings.get(aircraft) as AutopilotSettingEntity?
            entity?.carrier?.let { it.setRotation(value,it.field_70125_A.toInt()) }
        }
    override var headingReady = 360
    override var courseA = 360
    override var courseB = 360
    override var pitchMode = EnumPitchMode.ALTHOLD
    override var altitudeActive = 70

    constructor():super()
    constructor(aircraft: Entity,pilot:EntityPlayerMP):super(){
        this.aircraft=aircraft
        this.pilot = pilot
    }

    override fun checkAndManageAPEngage(){
        if(engage) AutopilotManager.engage(aircraft,pilot)
        else AutopilotManager.disEngage(aircraft)
    }
    /**
     * Sets all four flags, then runs one engage check, so no check sees a half-updated set.
     * Defaults keep current values, so setEngageData(cmdA = true) changes only cmdA.
     */
    fun setEngageData(fd: Boolean = _fd, autoThrottle: Boolean = _autoThrottle, cmdA: Boolean = _cmdA, cmdB: Boolean = _cmdB) {
        _fd = fd
        _autoThrottle = autoThrottle
        _cmdA = cmdA
        _cmdB = cmdB
        checkAndManageAPEngage()
    }

    /**
     * Both frequencies start at FrequencyID(0) and may be null, which syncFreqDatabase sends as
     * given.
     */
    var freqActive: FrequencyID? = FrequencyID(0)
    var freqStandby: FrequencyID? = FrequencyID(0)

    /**
     * Sends six packets in this order: frequencies, engage, pitch, roll, course, throttle.
     */
    fun syncAllData(){
        syncFreqDatabase()
        syncEngageData()
        syncPitchData()
        syncRollData()
        syncCourseData()
        syncThrottleData()
    }
    fun syncFreqDatabase(active:FrequencyID? = freqActive,standby:FrequencyID? = freqStandby){
        PacketHandlerAPM.sendPacketEPM(MessageEntityUseFreqData(active,standby),pilot)
    }
    /**
     * Explicit arguments are only sent and never stored, so syncEngageData(cmdA = false) sends
     * false while the stored cmdA keeps its value.
     */
    fun syncEngageData(fd: Boolean = this.fd, autoThrottle: Boolean =this.autoThrottle, cmdA: Boolean = this.cmdA, cmdB: Boolean = this.cmdB){
        PacketHandlerAPM.sendPacketEPM(MessageAPEngageSetting(fd,autoThrottle,cmdA,cmdB),pilot)
    }
    fun syncPitchData(pitchMode:EnumPitchMode = this.pitchMode,altitude:Int = this.altitudeActive){
        PacketHandlerAPM.sendPacketEPM(MessageAPPitchSetting(pitchMode,altitude),pilot)
    }
    fun syncRollData(rollMode:EnumRollMode = this.rollMode,bankMode:EnumHedingBank = this.bankMode, headingActive:Int = this.headingActive,hedingReady:Int = this.headingReady){
        PacketHandlerAPM.sendPacketEPM(MessageAPRollSetting(rollMode,bankMode,headingActive,hedingReady),pilot)
    }
    fun syncCourseData(courseA: Int = this.courseA, courseB: Int = this.courseB){
        PacketHandlerAPM.sendPacketEPM(MessageAPCourseSetting(courseA,courseB),pilot)
    }

    fun syncThrottleData(throttleMode:EnumEngageThrottleMode = this.throttleMode,ias:Int = this.ias){
        PacketHandlerAPM.sendPacketEPM(MessageAPThrottleSetting(throttleMode,ias),pilot)
    }
    
}
