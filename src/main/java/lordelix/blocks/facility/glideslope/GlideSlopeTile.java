package lordelix.blocks.facility.glideslope;

import lordelix.modcore.normal.TileAngleLightNormal;

/**
 * Holds only the base angle of TileAngleLightNormal; GlideSlopeRendere draws tiles of this type.
 */
public class GlideSlopeTile extends TileAngleLightNormal {
}
