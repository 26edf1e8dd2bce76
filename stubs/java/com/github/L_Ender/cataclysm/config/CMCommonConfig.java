// Stand-in for Cataclysm's CMCommonConfig (com.github.L_Ender.cataclysm.config.CMCommonConfig): the config values this mod reads.
package com.github.L_Ender.cataclysm.config;

/**
 * These are fixed defaults in plain static fields, whereas Cataclysm loads these settings from its
 * common config.
 */
public class CMCommonConfig {
    public static class LaserGatling {
        public static double damage = 7.0D;
    }

    public static class Incinerator {
        public static double attackDamage = 10.0D;
        public static int cooldown = 80;
    }

    public static class TidalClaws {
        public static double attackDamage = 6.0D;
    }

    public static class VoidForge {
        public static int cooldown = 120;
        public static double runeDamage = 12.0D;
    }

    public static class WrathOfTheDesert {
        public static double damage = 6.0D;
    }
}
