/*
 * Order matters: the ordinals are sent as ints and cycled in this order.
 */
package lordelix.radar

/** ストリップの管制区分 */
enum class ATCType {
    NON, DEL, GND, TWR, DEP, APP, CTR
}
