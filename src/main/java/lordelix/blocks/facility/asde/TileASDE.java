package lordelix.ASDE;

import lordelix.Normal.TileNormal;

/**
 * Adds nothing to TileNormal; ASDERenderer draws only tiles of this type.
 */
public class TileASDE
extends TileNormal
{
}
