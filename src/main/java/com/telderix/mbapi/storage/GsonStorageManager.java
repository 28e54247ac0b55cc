/*
 * Stores plugin data as JSON files through one Gson instance built from the given type adapters.
 * getStorageMap and getStorageSet hand out in-memory collections bound to a path under the storage
 * prefix. Each collection's unloadAll is recorded, so close() can flush and empty all of them in
 * the order they were made. A map reads and writes one file per key, on demand, through load and
 * unload. A set reads and writes its whole contents as one file. Both inner classes share the
 * manager's read and write helpers, and so its Gson.
 */
package com.telderix.mbapi.storage;

import com.telderix.mbapi.util.ConfigurationContext;
import com.telderix.mbapi.util.ConstructorFactory;
import com.telderix.typesafety.gson.GsonTypeAdapter;
import com.telderix.typesafety.impl.TypeSafeMapImpl;
import com.telderix.typesafety.impl.TypeSafeSetImpl;
import com.telderix.typesafety.util.ParameterizedTypeImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The MULTIGSON StorageManager. Values go through one Gson with the context's type adapters. A
 * storage map keeps one JSON file per key in a folder named after it, and a storage set keeps one
 * JSON array in a file named after it, both under the context's storage prefix.
 */
public class GsonStorageManager extends StorageManager {

    /**
     * Shared by every map and set handed out, so an adapter registered in the constructor applies
     * to all of them.
     */
    private final Gson gson;
    /**
     * Joined to storage names by plain string concatenation, so any path separator must already
     * end the prefix: with "data/" a map named "infos" lives in the folder "data/infos".
     */
    private final String storagePrefix;

    // The unloadAll of every map and set handed out, which close() runs
    private final List<Runnable> unloaders = new ArrayList<>();

    /**
     * @param configurationContext The context containing the plugin's storage prefix
     * @param typeAdapters The adapters to register with Gson, each under its getType()
     */
    public GsonStorageManager(ConfigurationContext configurationContext, GsonTypeAdapter<?>[] typeAdapters) {
        GsonBuilder builder = new GsonBuilder();
        for (GsonTypeAdapter<?> adapter : typeAdapters) {
            builder.registerTypeAdapter(adapter.getType(), adapter);
        }
        this.gson = builder.create();
        this.storagePrefix = configurationContext.storagePrefix;
    }

    @Override
    public <V> TypeSafeStorageMap<V> getStorageMap(String storageName, Type valueType) {
        GsonStorageMap<V> map = new GsonStorageMap<>(new File(storagePrefix + storageName), valueType);
        // Each call makes a new map and adds another unloader, so asking twice for one name gives
        // two maps over the same folder, and close() flushes both, one after the other.
        unloaders.add(map::unloadAll);
        return map;
    }

    @Override
    public <E> TypeSafeStorageSet<E> getStorageSet(String storageName, Type memberType) {
        // The ".json" suffix is added only for sets, because a map's name is a folder and its keys
        // supply the file names.
        GsonStorageSet<E> set = new GsonStorageSet<>(new File(storagePrefix + storageName + ".json"), memberType);
        unloaders.add(set::unloadAll);
        return set;
    }

    // Leaves everything handed out on disk, for the manager that replaces this one
    @Override
    public void close() {
        // Each unloadAll saves before it clears, so after close() the disk holds the last
        // in-memory state of every collection handed out.
        unloaders.forEach(Runnable::run);
    }

    private <T> T read(File file, Type type) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        } catch (IOException e) {
            // The IOException is wrapped unchecked because load and saveAll declare no checked
            // exceptions; the caller gets a RuntimeException whose cause is the original.
            throw new RuntimeException(e);
        }
    }

    private void write(File file, Object value, Type type) {
        // Creates the map's folder, or the set's parent directory, on the first write; its boolean
        // result is ignored.
        file.getParentFile().mkdirs();
        // Opening with the default options replaces any earlier content of the file.
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            gson.toJson(value, type, writer);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private class GsonStorageMap<V> extends TypeSafeMapImpl<String, V> implements TypeSafeStorageMap<V> {
        private final File folder;
        private final Type valueType;

        GsonStorageMap(File folder, Type valueType) {
            // Keys are always Strings because each key names a file; put checks each value against
            // the raw class of valueType.
            super(new HashMap<>(), String.class, valueType);
            this.folder = folder;
            this.valueType = valueType;
        }

        private File file(String key) {
            // The key is used as-is in the file name, so the key "alice" maps to
            // folder/alice.json.
            return new File(folder, key + ".json");
        }

        @Override
        public void load(String key, ConstructorFactory<V> factory) {
            File file = file(key);
            // A stored file takes precedence, and the factory runs only when there is none. Either
            // way the result replaces any value already held for the key, after put's type check.
            put(key, file.exists() ? GsonStorageManager.this.<V>read(file, valueType) : factory.construct());
        }

        @Override
        public void unload(String key) {
            // A key that was never loaded, or is already unloaded, writes nothing, so its file is
            // not overwritten.
            if (containsKey(key)) {
                // file(key) and then remove(key) are evaluated before the write, so the value
                // written is the one removed from memory.
                write(file(key), remove(key), valueType);
            }
        }

        @Override
        public void saveAll() {
            // Writes only the entries now loaded; files for other keys are left untouched, and
            // nothing is deleted.
            forEach((key, value) -> write(file(key), value, valueType));
        }

        @Override
        public void unloadAll() {
            saveAll();
            clear();
        }
    }

    private class GsonStorageSet<E> extends TypeSafeSetImpl<E> implements TypeSafeStorageSet<E> {
        private final File file;
        private final Type arrayType;

        GsonStorageSet(File file, Type memberType) {
            // LinkedHashSet keeps insertion order, so the saved array lists members in the order
            // they were added or loaded.
            super(new LinkedHashSet<>(), memberType);
            this.file = file;
            // Builds Collection<memberType> so that Gson converts each array element to the member
            // type; for String members this is Collection<String>.
            this.arrayType = new ParameterizedTypeImpl(Collection.class).addParamType(memberType);
        }

        @Override
        public boolean load() {
            if (!file.exists()) {
                // With no file the set keeps whatever it already holds, and false tells the caller
                // that nothing was read.
                return false;
            }
            // Clearing first makes the set exactly the file's contents, so unsaved members are
            // dropped and duplicates in the file collapse to one.
            clear();
            addAll(GsonStorageManager.this.<Collection<E>>read(file, arrayType));
            return true;
        }

        @Override
        public void saveAll() {
            // The set itself is written under the Collection type, so it becomes one JSON array
            // that replaces the whole file.
            write(file, this, arrayType);
        }

        @Override
        public void unloadAll() {
            saveAll();
            clear();
        }
    }
}
