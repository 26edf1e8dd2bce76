package org.hp.tinkers_of_cataclysm;

import net.minecraftforge.fml.loading.StandInLoader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Loads the mod through the stand-in loader once per test JVM, before any test class is loaded, so the mixins are
 * applied before their Cataclysm targets load and every test acts on the mod as the loader joins it.
 */
public class LoadMod implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        StandInLoader.load();
    }
}
