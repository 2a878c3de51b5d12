/*
 * Holds a fixed in-memory catalogue of 31 game cheats and answers two kinds of lookup over it: the
 * whole catalogue, or the entries of one Category. Each entry is built from an integer, a display
 * name, a Category, two comma-separated button sequences that use different button names, an
 * uppercase word and a string of digits and hyphens. Once the array exists, a map groups those
 * same Cheat instances by category, so both getters hand out shared objects and nothing is rebuilt
 * per call. The object itself never modifies either structure after it has built them.
 */
package vize.cheats.gta5.model

/**
 * As a Kotlin object this has exactly one instance, created on first access through JVM class
 * initialization, so the array and the grouping map are each built once, and concurrent first
 * callers all see the finished catalogue.
 */
object Cheats  {
    val cheats = arrayOf(
        Cheat(
            0,
            "Invincibility",
            Category.Player,
            "Right, X, Right, Left, Right, R1, Right, Left, X, Triangle",
            "Right, A, Right, Left, Right, RB, Right, Left, A, Y",
            "PAINKILLER",
            "1-999-724-654-5537"
        ),
        Cheat(
            1, "Max Health and Armor",
            Category.Player,
            "Circle, L1, Triangle, R2, X, Square, Circle, Right, Square, L1, L1, L1",
            "B, LB, Y, RT, A, X, B, Right, X, LB, LB, LB",
            "TURTLE",
            "1-999-887-853"
        ),
        Cheat(
            2,
            "Super Jump",
            Category.Player,
            "Left, Left, Triangle, Triangle, Right, Right, Left, Right, Square, R1, R2",
            "Left, Left, Y, Y, Right, Right, Left, Right, X, RB, RT",
            "HOPTOIT",
            "1-999-467-8648"
        ),
        Cheat(
            3,
            "Moon Gravity",
            Category.Player,
            "Left, Left, L1, R1, L1, Right, Left, L1, Left",
            "Left, Left, LB, RB, LB, Right, Left, LB, Left",
            "FLOATER",
            "1-999-356-2837"
        ),
        Cheat(
            4,
            "Raise Wanted Level",
            Category.Player,
            "R1, R1, Circle, R2, Left, Right, Left, Right, Left, Right",
            "RB, RB, B, RT, Left, Right, Left, Right, Left, Right",
            "FUGITIVE",
            "1-999-384-48483"
        ),
        Cheat(
            5,
            "Lower Wanted Level",
            Category.Player,
            "R1, R1, Circle, R2, Right, Left, Right, Left, Right, Left",
            "RB, RB, B, RT, Right, Left, Right, Left, Right, Left",
            "LAWYERUP",
            "1-999-529-93787"
        ),
        Cheat(
            6,
            "Fast Run",
            Category.Player,
            "Triangle, Left, Right, Right, L2, L1, Square",
            "Y, Left, Right, Right, LT, LB, X",
            "CATCHME",
            "1-999-228-2463"
        ),
        Cheat(
            7,
            "Fast Swim",
            Category.Player,
            "Left, Left, L1, Right, Right, R2, Left, L2, Right",
            "Left, Left, LB, Right, Right, RT, Left, LT, Right",
            "GOTGILLS",
            "1-999-468-44557"
        ),
        Cheat(
            8,
            "Special Ability Recharge",
            Category.Player,
            "X, X, Square, R1, L1, X, Right, Left, X",
            "A, A, X, RB, LB, A, Right, Left, A",
            "POWERUP",
            "1-999-769-3787"
        ),
        Cheat(
            9,
            "Skyfall",
            Category.Player,
            "L1, L2, R1, R2, Left, Right, Left, Right, L1, L2, R1, R2, Left, Right, Left, Right",
            "LB, LT, RB, RT, Left, Right, Left, Right, LB, LT, RB, RT, Left, Right, Left, Right",
            "SKYFALL",
            "1-999-759-3255"
        ),
        Cheat(
            10,
            "Explosive Melee Attacks",
            Category.Player,
            "Right, Left, X, Triangle, R1, Circle, Circle, Circle, L2",
            "Right, Left, A, Y, RB, B, B, B, LT",
            "HOTHANDS",
            "1-999-468-42637"
        ),
        Cheat(
            11,
            "Bang Bang (Explosive Bullets)",
            Category.Player,
            "Right, Square, X, Left, R1, R2, Left, Right, Right, L1, L1, L1",
            "Right, X, A, Left, RB, RT, Left, Right, Right, LB, LB, LB",
            "HIGHEX",
            "1-999-444-439"
        ),
        Cheat(
            12,
            "Flaming Bullets",
            Category.Player,
            "L1, R1, Square, R1, Left, R2, R1, Left, Square, Right, L1, L1",
            "LB, RB, X, RB, Left, RT, RB, Left, X, Right, LB, LB",
            "INCENDIARY",
            "1-999-462-363-4279"
        ),
        Cheat(
            13,
            "Slow Motion Aim",
            Category.Player,
            "Square, L2, R1, Triangle, Left, Square, L2, Right, X",
            "X, LT, RB, Y, Left, X, LT, Right, A",
            "DEADEYE",
            "1-999-332-3393"
        ),
        Cheat(
            14,
            "Drunk Mode",
            Category.Player,
            "Triangle, Right, Right, Left, Right, Square, Circle, Left",
            "Y, Right, Right, Left, Right, X, B, Left",
            "LIQUOR",
            "1-999-547867"
        ),
        Cheat(
            15,
            "Give Weapons and Ammo",
            Category.Items,
            "Triangle, R2, Left, L1, X, Right, Triangle, Down, Square, L1, L1, L1",
            "Y, RT, Left, LB, A, Right, Y, Down, X, LB, LB, LB",
            "TOOLUP",
            "1-999-866-587"
        ),
        Cheat(
            16,
            "Give Parachute",
            Category.Items,
            "Left, Right, L1, L2, R1, R2, R2, Left, Left, Right, L1",
            "Left, Right, LB, LT, RB, RT, RT, Left, Left, Right, LB",
            "SKYDIVE",
            "1-999-759-3483"
        ),
        Cheat(
            17,
            "Spawn Buzzard\u00a0(Attack Helicopter)",
            Category.Vehicles,
            "Circle,Circle, L1, Circle,Circle, Circle, L1, L2, R1, Triangle, Circle, Triangle",
            "B, B, LB, B, B, B, LB, LT, RB, Y, B, Y",
            "BUZZOFF",
            "1-999-289-9633"
        ),
        Cheat(
            18,
            "Spawn\u00a0Comet",
            Category.Vehicles,
            "R1, Circle, R2, Right, L1, L2, X, X, Square, R1",
            "RB, B, RT, Right, LB, LT, A, A, X, RB",
            "COMET",
            "1-999-266-38"
        ),
        Cheat(
            19,
            "Spawn\u00a0Sanchez",
            Category.Vehicles,
            "Circle, X, L1, Circle, Circle, L1, Circle, R1, R2, L2, L1, L1",
            "B, A, LB, B, B, LB, B, RB, RT, LT, LB, LB",
            "OFFROAD",
            "1-999-633-7623"
        ),
        Cheat(
            20,
            "Spawn Trashmaster",
            Category.Vehicles,
            "Circle, R1, Circle, R1, Left, Left, R1, L1, Circle, Right",
            "B, RB, B, RB, Left, Left, RB, LB, B, Right",
            "TRASHED",
            "1-999-872-7433"
        ),
        Cheat(
            21,
            "Spawn Limo",
            Category.Vehicles,
            "R2, Right, L2, Left, Left, R1, L1, Circle, Right",
            "RT, Right, LT, Left, Left, RB, LB, B, Right",
            "VINEWOOD",
            "1-999-846-39663"
        ),
        Cheat(
            22,
            "Spawn\u00a0Stunt Plane",
            Category.Vehicles,
            "Circle, Right, L1, L2, Left, R1, L1, L1, Left, Left, X, Triangle",
            "B, Right, LB, LT, Left, RB, LB, LB, Left, Left, A, Y",
            "BARNSTORM",
            "1-999-227-678676"
        ),
        Cheat(
            23,
            "Spawn\u00a0Caddy",
            Category.Vehicles,
            "Circle, L1, Left, R1, L2, X, R1, L1, Circle, X",
            "B, LB, Left, RB, LT, A, RB, LB, B, A",
            "HOLEIN1",
            "1-999-465-3461"
        ),
        Cheat(
            24,
            "Spawn\u00a0Rapid GT",
            Category.Vehicles,
            "R2, L1, Circle, Right, L1, R1, Right, Left, Circle, R2",
            "RT, LB, B, Right, LB, RB, Right, Left, B, RT",
            "RAPIDGT",
            "1-999-727-4348"
        ),
        Cheat(
            25,
            "Spawn\u00a0Duster",
            Category.Vehicles,
            "Right, Left, R1, R1, R1, Left, Triangle, Triangle, X, Circle, L1, L1",
            "Right, Left, RB, RB, RB, Left, Y, Y, A, B, LB, LB",
            "FLYSPRAY",
            "1-999-359-77729"
        ),
        Cheat(
            26,
            "Spawn PCJ",
            Category.Vehicles,
            "R1, Right, Left, Right, R2, Left, Right, Square, Right, L2, L1, L1",
            "RB, Right, Left, Right, RT, Left, Right, X, Right, LT, LB, LB",
            "ROCKET",
            "1-999-762-538"
        ),
        Cheat(
            27,
            "Spawn BMX",
            Category.Vehicles,
            "Left, Left, Right, Right, Left, Right, Square, Circle, Triangle, R1, R2",
            "Left, Left, Right, Right, Left, Right, X, B, Y, RB, RT",
            "BANDIT",
            "1-999-226-348"
        ),
        Cheat(
            28,
            "Change Weather",
            Category.World,
            "R2, X, L1, L1, L2, L2, L2, Square",
            "RT, A, LB, LB, LT, LT, LT, X",
            "MAKEITRAIN",
            "1-999-6253-48-7246"
        ),
        Cheat(
            29,
            "Slidey Cars",
            Category.World,
            "Triangle, R1, R1, Left, R1, L1, R2, L1",
            "Y, RB, RB, Left, RB, LB, RT, LB",
            "SNOWDAY",
            "1-999-766-9329"
        ),
        Cheat(
            30,
            "Slow Motion",
            Category.World,
            "Triangle, Left, Right, Right, Square, R2, R1",
            "Y, Left, Right, Right, X, RT, RB",
            "SLOWMO",
            "1-999-756-966"
        )
    )

    /**
     * This initializer reads cheats, so it must stay declared below that property; Kotlin runs
     * property initializers top to bottom, and moving it above would have it loop over a
     * not-yet-assigned array. The map is built as mutable so getOrPut can fill it, but it is
     * exposed through the read-only Map and List types. Only categories that occur in the array
     * get a key.
     */
    private val cheatsByCategory: Map<Category, List<Cheat>> = mutableMapOf<Category, MutableList<Cheat>>().apply {
        // Walking the array front to back means each category's list keeps array order, so its
        // entries appear in ascending integer order, for example Items holds 15 and then 16.
        for (cheat in cheats) {
            // The first cheat seen for a category creates that category's empty list, and later
            // cheats append to it. Trace for Items: index 15 finds no key, so a new list is stored
            // and 15 is added; index 16 finds that list and is appended, giving [Give Weapons and
            // Ammo, Give Parachute]. Vehicles ends with 11 entries, 17 through 27.
            getOrPut(cheat.category) { mutableListOf() }.add(cheat)
        }
    }

    /**
     * Returns the backing array itself rather than a copy, so a caller that assigns into it
     * changes what every later getAll caller sees. cheatsByCategory was filled once at
     * initialization and does not follow such writes.
     */
    fun getAll(): Array<Cheat> = cheats

    /**
     * Returns the stored list for that category, or null when no cheat in the array carries it; a
     * category with no entries therefore yields null, not an empty list, and callers must handle
     * that case. With the current data, Player gives 15 entries, Items 2, Vehicles 11 and World 3.
     * Any other category constant gives null.
     */
    fun getCheatsByCategory(category: Category): List<Cheat>? = cheatsByCategory[category]
}
