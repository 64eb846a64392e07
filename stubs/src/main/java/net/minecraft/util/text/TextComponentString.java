/* Stand-in for the game's plain chat text. */
package net.minecraft.util.text;

public class TextComponentString implements net.minecraft.util.text.ITextComponent {
    private final String text;

    public TextComponentString(String text) { this.text = text; }

    @Override
    public String func_150260_c() { return text; }

    /**
     * Text only; the game's adds siblings, style.
     */
    @Override
    public String toString() { return text; }
}
