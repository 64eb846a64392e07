/*
 * An empty subclass of TileNormal with no members of its own.
 */
package lordelix.blocks.facility.asde;

import lordelix.modcore.normal.TileNormal;

public class TileASDE
extends TileNormal
{
}
