/*
 * Stand-in for ObjectBox (io.objectbox:objectbox-java), whose native library is served for x86-64
 * Linux only: a small pure-Java store written for this project with only the members the app
 * calls. Entities live in memory and in one JSON file per entity in the store directory.
 */
package io.objectbox;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the model the generated schema describes; build gives it as bytes (here one line per
 * entity: its name and property names), which BoxStoreBuilder checks the registered entities
 * against.
 */
public class ModelBuilder {
    private final List<String> entities = new ArrayList<>();

    public EntityBuilder entity(String name) {
        return new EntityBuilder(name);
    }

    public ModelBuilder lastEntityId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        return this;
    }

    public byte[] build() {
        return String.join("\n", entities).getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        private final StringBuilder line;

        EntityBuilder(String name) {
            line = new StringBuilder(name);
        }

        public EntityBuilder id(int id, long uid) {
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            line.append(' ').append(name);
            return new PropertyBuilder();
        }

        public ModelBuilder entityDone() {
            entities.add(line.toString());
            return ModelBuilder.this;
        }
    }

    public static class PropertyBuilder {
        public PropertyBuilder id(int id, long uid) {
            return this;
        }

        public PropertyBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder indexId(int id, long uid) {
            return this;
        }
    }
}
