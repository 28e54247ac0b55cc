/*
 * Checks that the storage maps and sets of the manager a ConfigurationContext builds write their
 * contents as JSON files under the plugin's data folder and read them back. Before each test a
 * Server loads the plugin into a fresh JUnit temporary folder, so no files carry over between
 * tests. Each call to infos() builds a new context and manager over the same folder, which lets a
 * test stand for a restart.
 */
package com.telderix.mbapi.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telderix.mbapi.MbapiPlugin;
import com.telderix.mbapi.util.ConfigurationContext;
import com.telderix.typesafety.TypeSafeMap;
import com.telderix.typesafety.gson.TypeSafeMapTypeAdapter;
import com.telderix.typesafety.impl.TypeSafeMapImpl;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Storage maps and sets of the MULTIGSON manager that a ConfigurationContext builds.
 */
class GsonStorageManagerTest {
    /**
     * JUnit gives each test its own empty folder, and Server.loadPlugin puts the plugin's data
     * folder inside it.
     */
    @TempDir
    File pluginsFolder;
    private MbapiPlugin plugin;

    /**
     * The value the storage maps keep: a plain class with no constructor, so suppliers and Gson
     * can both create it.
     */
    static class Info {
        int count;
        TypeSafeMap<String, Integer> scores;
    }

    @BeforeEach
    void loadPlugin() throws Exception {
        // loadPlugin has run onEnable before returning, so the plugin's data folder is already set
        // when a test starts.
        plugin = (MbapiPlugin) new Server().loadPlugin(pluginsFolder);
    }

    private TypeSafeStorageMap<Info> infos() {
        return new ConfigurationContext(plugin, SerializationStrategy.MULTIGSON).storageManager.getStorageMap("infos", Info.class);
    }

    /**
     * For key "alice" this is infos/alice.json in the data folder, the file the "infos" map is
     * shown to write.
     */
    private File infoFile(String key) {
        return new File(plugin.getDataFolder(), "infos/" + key + ".json");
    }

    @Test
    void aMapEntrySurvivesUnloadAndANewManager() {
        TypeSafeStorageMap<Info> map = infos();
        // No file exists yet, so the supplier gives the entry, with count 0.
        map.load("alice", Info::new);
        map.get("alice").count = 5;
        // Unloading must also write the entry, because the fresh manager below reads count 5 back.
        map.unload("alice");
        assertFalse(map.containsKey("alice"));

        TypeSafeStorageMap<Info> again = infos();
        again.load("alice", Info::new);
        again.load("bob", () -> {
            Info info = new Info();
            info.count = 9;
            return info;
        });
        // Alice's file wins over the supplier, so 5 rather than 0; bob had no file, so his
        // supplier's 9 is used.
        assertEquals(5, again.get("alice").count);
        assertEquals(9, again.get("bob").count);
    }

    @Test
    void aSetSurvivesSaveUnloadAndLoad() {
        TypeSafeStorageSet<String> set = new ConfigurationContext(plugin, SerializationStrategy.MULTIGSON)
                .storageManager.getStorageSet("names", String.class);
        // With no stored file yet, load returns false.
        assertFalse(set.load());
        set.add("alice");
        set.saveAll();
        set.add("bob");
        // Load replaces the contents in memory with the saved ones, so the unsaved "bob" is
        // dropped.
        assertTrue(set.load());
        assertEquals(Collections.singleton("alice"), set);

        set.add("bob");
        // Both names return on load, so unloadAll writes the set before it empties it.
        set.unloadAll();
        assertTrue(set.isEmpty());
        assertTrue(set.load());
        assertEquals(new HashSet<>(Arrays.asList("alice", "bob")), set);
    }

    @Test
    void theContextsAdaptersShapeTheStoredJson() throws IOException {
        TypeSafeMapTypeAdapter<String, Integer> adapter = new TypeSafeMapTypeAdapter<>(HashMap.class, String.class, Integer.class);
        // The context takes an adapter instead of a strategy and uses it to write the TypeSafeMap
        // field.
        TypeSafeStorageMap<Info> map = new ConfigurationContext(plugin, adapter).storageManager.getStorageMap("infos", Info.class);
        map.load("alice", Info::new);
        map.get("alice").scores = new TypeSafeMapImpl<>(new HashMap<>(), String.class, Integer.class);
        map.get("alice").scores.put("x", 7);
        map.unload("alice");

        // The adapter writes each key and value as the JSON text of that value, stored as a
        // string: key "x" becomes "\"x\"" and 7 becomes "7".
        assertEquals("{\"count\":0,\"scores\":{\"\\\"x\\\"\":\"7\"}}", new String(Files.readAllBytes(infoFile("alice").toPath()), "UTF-8"));
        map.load("alice", Info::new);
        assertEquals(7, (int) map.get("alice").scores.get("x"));
    }

    @Test
    void contextRules() {
        // A plugins folder that does not exist makes loading fail with a RuntimeException whose
        // cause is an IOException.
        assertTrue(assertThrows(RuntimeException.class, () -> new Server().loadPlugin(new File(pluginsFolder, "missing")))
                .getCause() instanceof IOException);

        // A context built from the plugin alone has no storage, so the storage manager, prefix and
        // type are all null.
        ConfigurationContext noStorage = new ConfigurationContext(plugin);
        assertNull(noStorage.storageManager);
        assertNull(noStorage.storagePrefix);
        assertNull(noStorage.serializationType);

        TypeSafeStorageMap<Info> map = infos();
        map.load("alice", Info::new);
        // Building a second context empties the first manager's map, and the file check below
        // shows its entry was written first.
        infos();
        assertTrue(map.isEmpty());
        assertTrue(infoFile("alice").exists());
    }
}
