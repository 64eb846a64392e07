/*
 * Shows the active and standby frequencies, with a rotating knob that steps the standby one, a
 * switch that swaps the two, and a three-position selector for the navigation mode. Frequency
 * changes go straight to the NavSetting statics and NavSettingCli, while the mode is held locally
 * until func_146281_b hands it to CommandILSManager. Buttons are placed relative to the screen
 * centre in func_73866_w_, and the drawing method polls the mouse wheel and passes it to both
 * knobs.
 */
package lordelix.modsystem.navigation.navsetting;

import lordelix.font.robotoboldH30_1_0.RobotoBoldH30Font;
import lordelix.gui.CustomButton.SelectKnob;
import lordelix.gui.CustomButton.SwitchButton;
import lordelix.modcore.gui.ContainerAirPort;
import lordelix.modcore.gui.custombutton.RotatingKnob;
import lordelix.modsystem.navigation.EnumNavMode;
import lordelix.modsystem.navigation.frequency.FrequencyID;
import lordelix.modsystem.navigation.ils.CommandILSManager;
import lordelix.util.Consumer;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class NavSettingGui extends GuiContainer {
    /**
     * Only biSwitch is handled in func_146284_a; the two knobs act through their Consumer
     * callbacks.
     */
    private static final int biFrequency = 30;
    private static final int biSwitch = 31;
    private static final int biModeSelect = 32;

    private static final ResourceLocation texturePanel = new ResourceLocation("lordelix", "textures/gui/ILSPanel.png");

    private static final RobotoBoldH30Font font = new RobotoBoldH30Font();

    private RotatingKnob buttonFreqKnob;
    private SwitchButton buttonSwitch;
    private SelectKnob buttonSelectKnob;

    /**
     * Local copy of the mode: the selector knob changes only this field, and closing the screen
     * writes it back to CommandILSManager.
     */
    private EnumNavMode navMode = CommandILSManager.getNavMode();

    public NavSettingGui() {
        super(new ContainerAirPort());
    }

    @Override
    public void func_146281_b() {
        // Commits the mode chosen on the knob; until the screen closes, CommandILSManager keeps the old
        // mode.
        CommandILSManager.setNavMode(navMode);
    }

    @Override
    public void func_73866_w_() {
        // Each turn passes its step i to Add on the standby ID and hands the result to
        // NavSettingCli.
        buttonFreqKnob = new RotatingKnob(biFrequency, field_146294_l / 2 + 41, field_146295_m / 2 + 23, 45, new Consumer() {
            @Override
            public void accept(int i) {
                NavSettingCli.INSTANCE.setNavFreqStandByID(NavSetting.ilsFreqStandByID.Add(i));
            }
        });
        buttonSwitch = new SwitchButton(biSwitch, field_146294_l / 2 - 12, field_146295_m / 2 - 30, 23);
        // The selector starts at the current mode's index, and its labels at indices 0 to 2 map
        // back through EnumNavMode.getFromMode.
        buttonSelectKnob = new SelectKnob(biModeSelect, field_146294_l / 2 + 100, field_146295_m / 2 + 23, 35, new String[]{"OFF", "NAV", "Com"}, CommandILSManager.getNavMode().mode, new Consumer() {
            @Override
            public void accept(int valIndex) {
                navMode = EnumNavMode.getFromMode(valIndex);
            }
        });

        field_146292_n.add(buttonFreqKnob);
        field_146292_n.add(buttonSwitch);
        field_146292_n.add(buttonSelectKnob);
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        switch (button.field_146127_k) {
            case biSwitch: {
                // Swaps through a temporary, then syncFreqData pushes the new pair.
                FrequencyID freqBuff = NavSetting.ilsFreqActiveID;
                NavSetting.ilsFreqActiveID = NavSetting.ilsFreqStandByID;
                NavSetting.ilsFreqStandByID = freqBuff;
                NavSettingCli.INSTANCE.syncFreqData();
            }
            break;
        }
    }

    public void func_146270_b(int ticks) {
        // Darkens the screen inset by 40 px, then draws the 255 × 110 panel offset 128 px left and
        // 55 px up from the centre.
        func_73733_a(40, 40, field_146294_l - 40, field_146295_m - 40, -804253680, -804253680);
        field_146297_k.func_110434_K().func_110577_a(texturePanel);
        int x = field_146294_l / 2 - 128;
        int y = field_146295_m / 2 - 55;
        GL11.glTranslated(x, y, 0);
        this.func_73729_b(0, 0, 0, 0, 255, 110);
        GL11.glTranslated(-x, -y, 0);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GL11.glPushMatrix();
        {
            // LWJGL's getDWheel returns the wheel movement since the previous call and resets it,
            // so it is read once and the same value goes to both knobs.
            int dWheel = Mouse.getDWheel();
            buttonSelectKnob.doWheel(mouseX, mouseY, dWheel);
            buttonFreqKnob.doWheel(mouseX, mouseY, dWheel);

            GL11.glTranslated(field_146294_l / 2 - 85, field_146295_m / 2 - 32, 0);
            // After the 2x scale, the translate by 65 moves the standby readout 130 screen pixels
            // to the right; both values show two decimals.
            GL11.glScaled(2.0, 2.0, 2.0);
            this.field_146289_q.func_175065_a(String.format("%.2f", NavSetting.ilsFreqActiveID.getFreqency()), 0, 0, 15973731, false);
            GL11.glTranslated(65, 0, 0);
            this.field_146289_q.func_175065_a(String.format("%.2f", NavSetting.ilsFreqStandByID.getFreqency()), 0, 0, 15973731, false);
        }
        GL11.glPopMatrix();
    }

    @Override
    protected void func_73869_a(char eventChar, int keyID) throws IOException {
        super.func_73869_a(eventChar, keyID);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
