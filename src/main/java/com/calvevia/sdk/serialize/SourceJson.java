/*
 * Reflective writer that turns an object's declared fields into a JSONObject, recursing into
 * values that are not strings, numbers or booleans.
 */
package com.calvevia.sdk.serialize;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON format: an object's own fields by name, objects within it as nested JSON.
 */
public class SourceJson {

    public static SourceJson format() {
        return new SourceJson();
    }

    JSONObject write(Object object) throws SerializeException {
        JSONObject json = new JSONObject();
        try {
            // Only the class's own fields are written; inherited ones are not.
            for (Field field : object.getClass().getDeclaredFields()) {
                // Static fields are left out, and so are synthetic fields, such as an inner
                // class's reference to its outer object.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(object);
                if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
                    // In org.json a null value removes the key, so null fields are absent from the
                    // output.
                    json.put(field.getName(), value);
                } else {
                    json.put(field.getName(), write(value));
                }
            }
        } catch (IllegalAccessException | JSONException e) {
            throw new SerializeException("cannot write " + object.getClass().getName(), e);
        }
        return json;
    }
}
