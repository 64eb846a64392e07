package lordelix.modsystem.navigation;

/**
 * Navigation receiver mode: off, tuned to a frequency (NAV) or following the /ILS command position.
 */
public enum EnumNavMode {
    OFF(0), NAV(1), Command(2);

    public final int mode;

    EnumNavMode(int mode) {
        this.mode = mode;
    }

    public static EnumNavMode getFromMode(int mode) {
        for (EnumNavMode navMode : values()) {
            if (navMode.mode == mode) return navMode;
        }
        return OFF;
    }
}
