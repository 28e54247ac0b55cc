/*
 * Checks that a Server loads the main class named by plugin.yml on the test classpath and enables
 * it. Enabling creates the plugin's data folder and stores a GsonStorageManager in its private
 * configurationContext.
 */
package in.evdaria.chestempty;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telderix.mbapi.storage.GsonStorageManager;
import com.telderix.mbapi.util.ConfigurationContext;
import com.telderix.mbapi.util.ReflectionUtil;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The start: the server loads ChestEmpty through plugin.yml and enables it.
 */
class ChestEmptyTest {
    @TempDir
    File pluginsFolder;

    @Test
    void enablingCreatesTheDataFolderAndAStorageManager() throws Exception {
        JavaPlugin plugin = new Server().loadPlugin(pluginsFolder);

        assertTrue(new File(pluginsFolder, "ChestEmpty").isDirectory());
        // The context sits in a private field, so the test reads it through ReflectionUtil.
        ConfigurationContext context = ReflectionUtil.getPrivateField(plugin, "configurationContext");
        assertTrue(context.storageManager instanceof GsonStorageManager);
    }
}
