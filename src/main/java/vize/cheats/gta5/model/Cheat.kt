/*
 * Holds one cheat's code strings for each CodeType and returns the one asked for.
 */
package vize.cheats.gta5.model

data class Cheat(
    val id: Int,
    val name: String,
    val category: Category,
    val psCode: String,
    val xboxCode: String,
    val pcCode: String,
    val phoneCode: String,
    var isFavorited: Boolean = false
) {
    fun getCode(type: CodeType): String {
        return when (type) {
            CodeType.PS -> this.psCode
            CodeType.XBOX -> this.xboxCode
            CodeType.PC -> this.pcCode
            // Phone gives phoneCode followed by pcCode as a 1-999 number, so TURTLE's entry yields
            // "1-999-887-853 (1-999-TURTLE)"; a phoneCode of "-" comes back unchanged.
            CodeType.PHONE -> {
                if (this.phoneCode == "-") "-"
                else "${this.phoneCode} (1-999-${this.pcCode})"
            }
        }
    }
}
