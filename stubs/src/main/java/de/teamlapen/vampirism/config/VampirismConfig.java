// Stand-in for de.teamlapen.vampirism.config.VampirismConfig.
package de.teamlapen.vampirism.config;

import java.util.function.*;

public class VampirismConfig {
    public static VampirismConfig.Balance BALANCE = new Balance();
    /**
     * These factors are fixed at 1.0 here; Vampirism reads them from its balance config.
     */
    public static class Balance {
        public Supplier<Double> vampireSwordBloodUsageFactor = () -> 1.0;
        public Supplier<Double> vampireSwordChargingFactor = () -> 1.0;
    }
}
