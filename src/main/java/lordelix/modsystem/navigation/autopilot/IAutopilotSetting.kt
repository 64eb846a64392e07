/*
 * Holds autopilot settings whose modes and targets subclasses supply, while this base derives
 * engagement and keeps a one-shot update flag. Engagement needs the flight director plus either
 * command channel. The VOR course comes from course A or B, passed through floor360, in the
 * VORLOC, APP and HDGSEL roll modes.
 */
package lordelix.modsystem.navigation.autopilot

import lordelix.util.MathHelperAirPort

abstract class IAutopilotSetting{
    // airplane controller value update flag.
   var update:Boolean = false
    /**
     * Reading clears the flag, so only the first check after it is set returns true.
     */
    fun isUpdate():Boolean { if(this.update) {this.update = false ;return true}; return false}

    var _engagedFlag:Boolean = false
    val engage:Boolean
        get() {
            // For example, fd=true, cmdA=false and cmdB=true gives true, while fd=false gives
            // false whatever the command flags are.
            return fd && (cmdA || cmdB)
        }

    abstract fun checkAndManageAPEngage()

    abstract var fd:Boolean
    abstract var autoThrottle:Boolean
    abstract var cmdA:Boolean
    abstract var cmdB:Boolean

    abstract var throttleMode: EnumEngageThrottleMode

    abstract var ias:Int
    abstract var rollMode: EnumRollMode

    abstract var bankMode: EnumHedingBank

    abstract var courseA:Int
    abstract var courseB:Int

    fun canUseVOR():Boolean = true
    fun getVORCourseAngDeg(useA:Boolean):Int
    {
        return when(rollMode)
        {
           EnumRollMode.VORLOC, EnumRollMode.APP, EnumRollMode.HDGSEL-> if (useA) {
                return MathHelperAirPort.floor360(courseA)
            } else {
                return MathHelperAirPort.floor360(courseB)
            }
            EnumRollMode.LNAV -> throw IllegalStateException("When using VORCourseAng, AP-RollMode must be VORLOC or APP.")

        }
    }

    abstract var headingActive:Int
    abstract var headingReady:Int
    abstract var pitchMode: EnumPitchMode
    abstract var altitudeActive:Int
  }
