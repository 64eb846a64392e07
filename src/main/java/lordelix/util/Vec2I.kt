/*
 * Holds an immutable pair of integers with value equality, a matching hash and operators that each
 * return a new vector, so instances can serve as map keys.
 */
package lordelix.util

import net.minecraft.tileentity.TileEntity

class Vec2I {
    @JvmField
    val x: Int
    @JvmField
    val y: Int

    override fun equals(other: Any?): Boolean {
        if (other is Vec2I) {
            return this.x.equals(other.x) && this.y.equals(other.y)
        }
        return false
    }

    operator fun plus(other: Vec2I): Vec2I {
        return Vec2I(this.x + other.x, this.y + other.y)
    }

    operator fun minus(other: Vec2I): Vec2I {
        return Vec2I(this.x - other.x, this.y - other.y)
    }

    operator fun times(other: Int): Vec2I {
        return Vec2I(this.x * other, this.y * other)
    }

    operator fun div(other: Int): Vec2I {
        // Integer division truncates toward zero, so (-3, 5) / 2 gives (-1, 2), and a zero divisor
        // throws ArithmeticException.
        return Vec2I(this.x / other, this.y / other)
    }

    override fun hashCode(): Int {
        var result = x
        // Combines the components as 31 * x + y, so (1, 2) hashes to 33.
        result = 31 * result + y
        return result
    }

    constructor(x: Int, y: Int) {
        this.x = x
        this.y = y
    }

    // Horizontal position of the tile: block x and block z
    constructor(tile: TileEntity) {
        this.x = tile.func_174877_v().func_177958_n()
        this.y = tile.func_174877_v().func_177952_p()
    }
}
