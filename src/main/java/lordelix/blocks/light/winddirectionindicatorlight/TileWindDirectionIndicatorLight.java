package lordelix.blocks.light.winddirectionindicatorlight;

import lordelix.modcore.normal.TileNormal;

/**
 * No state beyond TileNormal; registered as "TileWindDirectionIndicatorLight".
 */
public class TileWindDirectionIndicatorLight extends TileNormal {
}
