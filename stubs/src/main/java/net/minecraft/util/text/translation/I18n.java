/* Stand-in for the game's translation table: there are no language files, so a key stands for itself. */
package net.minecraft.util.text.translation;

public class I18n {
    public static String func_74838_a(String key) { return key; }
}
