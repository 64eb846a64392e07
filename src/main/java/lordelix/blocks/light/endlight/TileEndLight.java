/*
 * Tile entity for the end light, adding nothing to its base class.
 */
package lordelix.blocks.light.endlight;

import lordelix.modcore.normal.TileAngleLightNormal;

public class TileEndLight extends TileAngleLightNormal
{
}
