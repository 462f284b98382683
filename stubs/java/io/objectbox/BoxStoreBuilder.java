/*
 * Stand-in for ObjectBox (io.objectbox:objectbox-java), whose native library is served for x86-64
 * Linux only: a small pure-Java store written for this project with only the members the app
 * calls. Entities live in memory and in one JSON file per entity in the store directory.
 */
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Collects the model, the entity infos and the directory of a store. */
public class BoxStoreBuilder {
    public static final String DEFAULT_NAME = "objectbox";
    final byte[] model;
    final List<EntityInfo<?>> entityInfos = new ArrayList<>();
    File baseDirectory;
    File directory;
    String name = DEFAULT_NAME;

    public BoxStoreBuilder(byte[] model) {
        if (model == null) throw new IllegalArgumentException("Model may not be null");
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfos.add(entityInfo);
    }

    /** The store lives in the app's files directory, under objectbox/name. */
    public BoxStoreBuilder androidContext(Object context) {
        if (!(context instanceof Context)) throw new IllegalArgumentException("Given context is not an Android Context");
        baseDirectory = new File(((Context) context).getApplicationContext().getFilesDir(), "objectbox");
        return this;
    }

    public BoxStoreBuilder name(String name) {
        this.name = name;
        return this;
    }

    public BoxStoreBuilder directory(File directory) {
        this.directory = directory;
        return this;
    }

    public BoxStoreBuilder baseDirectory(File baseDirectory) {
        this.baseDirectory = baseDirectory;
        return this;
    }

    public BoxStore build() {
        if (directory == null) {
            directory = new File(baseDirectory != null ? baseDirectory : new File(DEFAULT_NAME), name);
        }
        List<String> modelEntities = new ArrayList<>();
        for (String line : new String(model, StandardCharsets.UTF_8).split("\n")) {
            modelEntities.add(line.split(" ")[0]);
        }
        for (EntityInfo<?> info : entityInfos) {
            if (!modelEntities.contains(info.getEntityName())) {
                throw new IllegalStateException("Entity " + info.getEntityName() + " is not in the model " + Arrays.toString(modelEntities.toArray()));
            }
        }
        return new BoxStore(this);
    }
}
