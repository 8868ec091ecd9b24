/*
 * Chooses a mode once, when the class loads. Debug builds use the ONEBOX flavor, which gives mode
 * 3; other builds match a fixed flavor string case-insensitively.
 */
package app.push2;

public abstract class ModeConfig {

    // 1 = ship-to, 2 = sandbox, 3 = onebox
    public static int mode = 1;

    static {
        String flavor;
        boolean debug = BuildConfig.debug;
        if (debug)
            flavor = "ONEBOX";
        else
            flavor = "@SHIP.TO.2A2FE0D7@";

        // Any flavor other than SANDBOX or ONEBOX falls back to mode 1.
        if (flavor.equalsIgnoreCase("SANDBOX"))
            mode = 2;
        else if (flavor.equalsIgnoreCase("ONEBOX"))
            mode = 3;
        else
            mode = 1;
    }

}
