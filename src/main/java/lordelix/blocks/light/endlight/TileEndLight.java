package lordelix.EndLight;

import lordelix.Normal.TileAngleLightNormal;

/**
 * Adds nothing; its type alone passes EndLightRenderer's instanceof check.
 */
public class TileEndLight extends TileAngleLightNormal
{
}
