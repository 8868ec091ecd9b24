package app.health.sync;

/**
 * Returns true only when level or mv differs from the stored pair, so a repeated reading writes
 * nothing.
 */
public final class BatteryLevelUpdater extends a7.i_2 implements z6.l_2 {
    public final int $level;
    public final int $voltage;

    public BatteryLevelUpdater(int level, int voltage) {
        super(1);
        this.$level = level;
        this.$voltage = voltage;
    }

    @Override
    public final Object invoke(Object obj) {
        h4.r_2 data = (h4.r_2) obj;
        d4.p_2.q(data, "data");
        h4.r_2 battery = data.q("battery");
        // A missing battery entry counts as level 0 and mv 0, so a 0/0 reading into an empty cache
        // writes nothing.
        if (battery == null) battery = new h4.r_2();
        h4.p_2 levelDv = battery.o("level");
        int oldLevel = levelDv != null ? ((Number) levelDv.d()).intValue() : 0;
        h4.p_2 mvDV = battery.o("mv");
        int oldMv = mvDV != null ? ((Number) mvDV.d()).intValue() : 0;
        int newMv = this.$voltage;
        int newLevel = this.$level;
        if (oldLevel == newLevel && oldMv == newMv) return false;
        battery.l("level", newLevel);
        battery.l("mv", newMv);
        data.j("battery", battery);
        return true;
    }
}
