/*
 * Thin front for SourceJson. Each instance call gives a new converter, and convert wraps the JSON
 * that format.write builds in a DataSource whose toString is the JSON text. Serialization errors
 * pass through unchanged.
 */
package com.calvevia.sdk.serialize;

import org.json.JSONObject;

/**
 * Turns an object into its data source in the given format.
 */
public class Converter {
    private final SourceJson format;

    private Converter(SourceJson format) {
        this.format = format;
    }

    public static Converter instance(SourceJson format) {
        return new Converter(format);
    }

    public DataSource convert(Object object) throws SerializeException {
        return new DataSource(format.write(object));
    }

    public static class DataSource {
        private final JSONObject json;

        DataSource(JSONObject json) {
            this.json = json;
        }

        @Override
        public String toString() {
            return json.toString();
        }
    }
}
