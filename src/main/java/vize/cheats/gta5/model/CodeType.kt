/*
 * Selects which code a Cheat returns; only PS and XBOX report button icons.
 */
package vize.cheats.gta5.model

enum class CodeType {
    PS, XBOX, PC, PHONE;

    fun hasButtonIcons(): Boolean = (this == PS || this == XBOX)
}
