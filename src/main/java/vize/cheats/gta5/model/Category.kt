/*
 * Lists the four groups each cheat is filed under; Cheats keys its index by them.
 */
package vize.cheats.gta5.model

enum class Category {
    Player, Items, Vehicles, World
}
