package lordelix.blocks.light.endlight;

import lordelix.Normal.TileAngleLightNormal;

/**
 * Adds nothing; its type alone passes EndLightRenderer's instanceof check.
 */
public class TileEndLight extends TileAngleLightNormal
{
}
