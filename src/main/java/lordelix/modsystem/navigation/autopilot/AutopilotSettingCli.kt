/*
 * Client-side autopilot settings, grouped into engage flags, throttle, roll, course and pitch.
 * Getters read the underscore fields. Each overridden setter calls its group's sync method, which
 * sends one packet to the server via PacketHandlerAPM. That packet carries the new value plus the
 * current local values of the rest of that group. So a change in one field also resends its
 * siblings as they are stored locally.
 */
package lordelix.modsystem.navigation.autopilot

import lordelix.modcore.PacketHandlerAPM

// Most setters only send the new value to the server; the local copies in the underscore fields are left as they are.
object AutopilotSettingCli : IAutopilotSetting() {
    /**
     * Empty here, so engage checks are not run on this side.
     */
    override fun checkAndManageAPEngage() {}
    var _fd = false
    override var fd: Boolean
        get() = _fd
        set(value) {
            syncEngageData(fd = value)
        }
    var _autoThrottle = false
    override var autoThrottle: Boolean
        get() = _autoThrottle
        set(value) {
            syncEngageData(autoThrottle = value)
        }
    var _cmdA = false
    override var cmdA: Boolean
        get() = _cmdA
        set(value) {
            syncEngageData(cmdA = value)
        }
    var _cmdB = false
    override var cmdB: Boolean
        get() = _cmdB
        set(value) {
            syncEngageData(cmdB = value)
        }
    /**
     * Each parameter defaults to its local copy, so a setter names only the changed flag. For
     * example, setting cmdA to true while all copies are false sends (false, false, true, false).
     */
    fun syncEngageData(fd: Boolean = _fd, autoThrottle: Boolean = _autoThrottle, cmdA: Boolean = _cmdA, cmdB: Boolean = _cmdB) {
        PacketHandlerAPM.sendPacketServer(MessageAPEngageSetting(fd, autoThrottle, cmdA, cmdB))
    }
    var _throttleMode: EnumEngageThrottleMode = EnumEngageThrottleMode.SPEED
    override var throttleMode: EnumEngageThrottleMode
        get() = _throttleMode
        set(value) {
            syncThrottleData(throttleMode = value)
        }
    var _ias: Int = 0
    override var ias: Int
        get() = _ias
        set(value) {
            syncThrottleData(ias = value)
        }
    /**
     * Sends the mode and speed together; the unchanged one comes from its underscore field.
     */
    fun syncThrottleData(throttleMode: EnumEngageThrottleMode = _throttleMode, ias: Int = _ias) {
        PacketHandlerAPM.sendPacketServer(MessageAPThrottleSetting(throttleMode, ias))
    }
    var _rollMode: EnumRollMode = EnumRollMode.HDGSEL
    override var rollMode: EnumRollMode
        get() = _rollMode
        set(value) {
            syncRollData(rollMode = value)
        }
    var _bankMode: EnumHedingBank = EnumHedingBank.A_20
    override var bankMode: EnumHedingBank
        get() = _bankMode
        set(value) {
            syncRollData(bankMode = value)
        }
    var _headingActive: Int = 360
    override var headingActive: Int
        get() = _headingActive
        set(value) {
            syncRollData(headingActive = value)
        }
    /**
     * Setting headingReady sends nothing, yet its current value rides along in every roll packet.
     */
    override var headingReady = 360
    fun syncRollData(rollMode: EnumRollMode = _rollMode, bankMode: EnumHedingBank = _bankMode, headingActive: Int = _headingActive, headingReady: Int = this.headingReady) {
        PacketHandlerAPM.sendPacketServer(MessageAPRollSetting(rollMode, bankMode, headingActive, headingReady))
    }
    var _courseA: Int = 360
    override var courseA: Int
        get() = _courseA
        set(value) {
            // The only setter that also updates its local copy first. A later courseB change
            // therefore resends this new courseA, not the old one.
            _courseA = value
            syncCourseData(courseA = value)
        }
    var _courseB: Int = 360
    override var courseB: Int
        get() = _courseB
        set(value) {
            syncCourseData(courseB = value)
        }
    fun syncCourseData(courseA: Int = _courseA, courseB: Int = _courseB) {
        PacketHandlerAPM.sendPacketServer(MessageAPCourseSetting(courseA, courseB))
    }
    var _pitchMode: EnumPitchMode = EnumPitchMode.ALTHOLD
    override var pitchMode: EnumPitchMode
        get() = _pitchMode
        set(value) {
            syncPitchData(pitchMode = value)
        }
    var _altitudeActive: Int = 70
    override var altitudeActive: Int
        get() = _altitudeActive
        set(value) {
            syncPitchData(altitude = value)
        }
    /**
     * Not part of the pitch packet and not an override; changing it sends nothing.
     */
    var altitudeReady: Int = 70
    /**
     * The altitude sent is always altitudeActive unless a caller passes another.
     */
    fun syncPitchData(pitchMode: EnumPitchMode = _pitchMode, altitude: Int = _altitudeActive) {
        PacketHandlerAPM.sendPacketServer(MessageAPPitchSetting(pitchMode, altitude))
    }
}
