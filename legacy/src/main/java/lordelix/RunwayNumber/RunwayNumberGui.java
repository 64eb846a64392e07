/*
 * A screen for editing a runway marker tile's two-digit number and side letters. It copies the
 * tile's digits and side when it is built and edits those copies. Digit keys shift into the two
 * digits, and the six side buttons pick a suffix. The OK button writes the values back to the tile
 * and sends a sync packet to the server.
 */
package lordelix.RunwayNumber;

import lordelix.PacketHandlerAPM;
import lordelix.gui.ContainerAirPort;

import java.util.Arrays;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;

import org.lwjgl.opengl.GL11;

public class RunwayNumberGui extends GuiContainer {
    private final TileRunwayNumber tileRN;

    /**
     * Working copies of the tile's values; side is kept to an entry of sideStrings by switchSide.
     */
    private int ten, one;
    private String side;
    private final GuiButton[] sideButton = new GuiButton[6];
    /**
     * Each index matches a sideButton id from 0 to 5; index 0, the empty suffix, is shown on the
     * "NON" button.
     */
    private static final String[] sideStrings = {"", "L", "LC", "C", "CR", "R"};

    public RunwayNumberGui(TileRunwayNumber tileRN) {
        super(new ContainerAirPort());
        this.tileRN = tileRN;
        this.ten = tileRN.ten;
        this.one = tileRN.one;
        this.side = tileRN.side;
    }

    @Override
    public void func_146281_b() {
        super.func_146281_b();
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        int w2 = field_146294_l / 2;
        int h = field_146295_m / 2 + 20;
        sideButton[0] = new GuiButton(0, w2 - 120, h, 30, 20, "NON");
        sideButton[1] = new GuiButton(1, w2 - 70, h, 30, 20, "L");
        sideButton[2] = new GuiButton(2, w2 - 35, h, 30, 20, "LC");
        sideButton[3] = new GuiButton(3, w2 - 0, h, 30, 20, "C");
        sideButton[4] = new GuiButton(4, w2 + 35, h, 30, 20, "CR");
        sideButton[5] = new GuiButton(5, w2 + 70, h, 30, 20, "R");
        this.field_146292_n.addAll(Arrays.asList(sideButton));

        // A side not found in sideStrings, including null since String.equals(null) is false,
        // falls back to index 0.
        int index = -1;
        for(int i = 0; i < sideStrings.length; i++) {
            if (sideStrings[i].equals(side)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            index = 0;
        }
        // This must run after the array is filled, because switchSide changes every entry of
        // sideButton.
        switchSide(index);

        // Id 10 lies outside 0 to 5, so func_146284_a can tell OK apart from the side buttons.
        this.field_146292_n.add(new GuiButton(10, w2 - 15, h + 40, 30, 20, "OK"));
    }

    @Override
    protected void func_146976_a(float p_146976_1_, int p_146976_2_, int p_146976_3_) {

    }

    @Override
    protected void func_146979_b(int p_146979_1_, int p_146979_2_) {
        GL11.glPushMatrix();

        // Moves the origin from the container's corner to the screen centre, then triples the size
        // of the number and side text.
        GL11.glTranslated(-this.field_147003_i + this.field_146294_l / 2, -this.field_147009_r + this.field_146295_m / 2, 0.D);
        GL11.glScaled(3, 3, 1);

        func_73732_a(this.field_146289_q, ten+""+one, 0, -field_146289_q.field_78288_b * 2, -1);
        func_73732_a(this.field_146289_q, side, 0, -field_146289_q.field_78288_b / 2, -1);

        // Undoes the threefold scale so the hint labels draw at normal size.
        GL11.glScaled(0.3333333333333333, 0.3333333333333333, 0.3333333333333333);

        func_73732_a(this.field_146289_q, "<- Type Num Key", 80, -field_146289_q.field_78288_b * 5, -1);
        func_73732_a(this.field_146289_q, "<- Click Button", 80, +field_146289_q.field_78288_b / 2, -1);

        GL11.glPopMatrix();
    }

    /**
     * Enables every button, then disables only the chosen one to mark it; side must be 0 to 5.
     */
    private void switchSide(int side) {
        for(GuiButton button : sideButton) {
            button.field_146124_l = true;
        }
        this.side = sideStrings[side];
        sideButton[side].field_146124_l = false;
    }

    @Override
    protected void func_73869_a(char p_73869_1_, int p_73869_2_) {
        // The last two digits typed form the runway number
        if (Character.isDigit(p_73869_1_)) {
            int input = Character.getNumericValue(p_73869_1_);
            // Starting from 0 and 0, typing 2 then 7 gives ten=2 and one=7; typing 5 next gives 7
            // and 5.
            ten = one;
            one = input;
        } else {
            super.func_73869_a(p_73869_1_, p_73869_2_);
        }
    }



    @Override
    public void func_146284_a(GuiButton button) {
        // Ids below 6 are side buttons.
        if (button.field_146127_k < sideButton.length) {
            switchSide(button.field_146127_k);
        } else if (button.field_146127_k == 10) {
            // Runway number times ten gives the heading angle
            tileRN.setAngNum(ten * 100 + one * 10);
            tileRN.side = side;
            // The packet is built from tileRN after the updates above.
            PacketHandlerAPM.sendPacketServer(new SyncRunwayNumberData(tileRN));
            field_146297_k.field_71439_g.func_71053_j();
        }
    }

}
