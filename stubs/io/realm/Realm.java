// Stands in for Realm's class Realm: objects kept in memory per realm file. The file holds JSON
// {"schemaVersion":n,"keyDigest":"<SHA-256 hex of the key>","schema":{class:{field:type}}}; a
// missing file means a new, empty realm.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    /** The app's files dir, read once by init. */
    static File filesDir;
    private static RealmConfiguration defaultConfiguration;
    /** Objects by class, per absolute realm file path. Also the lock for all stores. */
    private static final Map<String, Map<Class<?>, List<Object>>> STORES = new HashMap<>();
    private static final Gson GSON = new Gson();

    private final RealmConfiguration configuration;
    private final Map<Class<?>, List<Object>> store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(RealmConfiguration configuration, Map<Class<?>, List<Object>> store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static void init(Context context) {
        filesDir = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        return open(defaultConfiguration);
    }

    private static Realm open(RealmConfiguration config) {
        File file = config.file;
        String path = file.getAbsolutePath();
        synchronized (STORES) {
            if (!file.exists()) {
                STORES.remove(path);
                Meta meta = new Meta();
                meta.schemaVersion = config.schemaVersion;
                meta.keyDigest = config.keyDigest;
                writeMeta(file, meta);
            } else {
                Meta meta = readMeta(file);
                if (!Objects.equals(meta.keyDigest, config.keyDigest)) {
                    throw new IllegalArgumentException("Wrong encryption key for " + path);
                }
                if (meta.schemaVersion > config.schemaVersion) {
                    throw new IllegalArgumentException("Stored schema version " + meta.schemaVersion
                            + " is above the configured " + config.schemaVersion);
                }
                if (meta.schemaVersion < config.schemaVersion) {
                    if (config.migration == null) {
                        throw new IllegalStateException("Migration from schema version "
                                + meta.schemaVersion + " needed but none is configured");
                    }
                    RealmSchema schema = new RealmSchema(meta.schema);
                    config.migration.migrate(new DynamicRealm(schema), meta.schemaVersion,
                            config.schemaVersion);
                    meta.schemaVersion = config.schemaVersion;
                    meta.schema = schema.toMap();
                    writeMeta(file, meta);
                }
            }
            // Objects live only in this in-memory map, shared by instances on the same path, and
            // the file keeps only metadata. They are lost when the process ends, unlike Realm,
            // which stores them in the file.
            return new Realm(config, STORES.computeIfAbsent(path, p -> new HashMap<>()));
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        // Only closing is checked; Realm also throws when an instance is used from a thread other
        // than the one that opened it.
        checkOpen();
        // Each find copies the class's current objects, so its results never follow later writes,
        // unlike Realm's live, auto-updating results.
        return new RealmQuery<>(() -> {
            synchronized (STORES) {
                List<?> objects = store.getOrDefault(clazz, Collections.emptyList());
                return new ArrayList<>((List<E>) objects);
            }
        });
    }

    public void close() {
        // Only flags this instance, whereas Realm counts open instances and frees its resources
        // when the last one closes.
        closed = true;
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("A transaction is already in progress");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkWrite();
        // Writes apply as they are made and cannot be rolled back, so committing only ends the
        // transaction, whereas Realm applies and saves the changes on commit.
        inTransaction = false;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkWrite();
        synchronized (STORES) {
            store.remove(clazz);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> void createAllFromJson(Class<E> clazz, InputStream inputStream)
            throws IOException {
        checkWrite();
        E[] objects;
        try (Reader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8)) {
            objects = (E[]) GSON.fromJson(reader, Array.newInstance(clazz, 0).getClass());
        }
        synchronized (STORES) {
            store.computeIfAbsent(clazz, c -> new ArrayList<>()).addAll(Arrays.asList(objects));
            // A file deleted while this instance is open leaves the instance on its old objects.
            if (configuration.file.exists()) {
                Meta meta = readMeta(configuration.file);
                if (!meta.schema.containsKey(clazz.getSimpleName())) {
                    record(clazz, meta.schema);
                    writeMeta(configuration.file, meta);
                }
            }
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private void checkWrite() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Not in a transaction");
        }
    }

    /** Records the fields of a model class and of the classes in its lists. */
    private static void record(Class<?> clazz, Map<String, Map<String, String>> schema) {
        if (schema.containsKey(clazz.getSimpleName())) {
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        schema.put(clazz.getSimpleName(), fields);
        for (Class<?> k = clazz; k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                String type = f.getType().getSimpleName();
                if (f.getGenericType() instanceof ParameterizedType
                        && RealmList.class.isAssignableFrom(f.getType())) {
                    Type arg = ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        type = "RealmList<" + ((Class<?>) arg).getSimpleName() + ">";
                        record((Class<?>) arg, schema);
                    }
                }
                fields.put(f.getName(), type);
            }
        }
    }

    private static Meta readMeta(File file) {
        try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, Meta.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void writeMeta(File file, Meta meta) {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(meta, w);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** What a realm file records. */
    private static final class Meta {
        long schemaVersion;
        String keyDigest;
        Map<String, Map<String, String>> schema = new LinkedHashMap<>();
    }
}
