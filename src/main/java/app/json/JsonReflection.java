/*
 * Converts between annotated Java objects and the JsonMap and JsonArray types by reflection, in
 * both directions. Serialization starts at serializeObject or toJsonObject, which walk each
 * declared field and hand it through writeField to putFieldValue; that method recurses into
 * serializeObject for nested objects and into toJsonArray for arrays. Deserialization starts at
 * fromJsonObject, which creates the instance and lets populateFromJsonObject pass each field
 * through writeFieldWithType to putFieldValueWithType; that method recurses into
 * populateFromJsonObject and fromJsonArray. Enums travel as the string in their
 * JsonEnumSerializedName annotation and Uri values as strings. Every member is static and the
 * class holds no state.
 */
package app.json;

import android.net.Uri;

import app.util.ReflectionUtils;
import app.util.ValueUtils;

import com.kochava.core.json.internal.JsonException;
import com.kochava.core.json.internal.JsonType;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import serialization.JsonEnumSerializedName;
import serialization.JsonExcluded;
import serialization.JsonField;

/**
 * Each field of a class handled here must carry JsonField or JsonExcluded unless it is synthetic,
 * otherwise both toJsonObject and populateFromJsonObject throw.
 */
@Keep
public final class JsonReflection {
    /**
     * Builds a JSON array from a Java array, with each element cast to componentType. Enums become
     * their serialized names, Uri values their toString text, and other objects nested maps
     * through serializeObject; a component type that is itself an array is refused. Because the
     * catch wraps every Throwable, a nested serialization error and a cast error both surface only
     * as "Failed to parse array", with no cause attached.
     */
    @NonNull
    public static JsonArray toJsonArray(@NonNull final Object[] array, @NonNull final Class<?> componentType) throws JsonException {
        try {
            final JsonArray results = MutableJsonArray.create();
            for (final Object object : array) {
                // The switch is given componentType, not the element, so every element of the
                // array takes the same case.
                switch (JsonType.b(componentType)) {
                    case String:
                        results.addString((String) object, true);
                        break;

                    case Boolean:
                        results.addBoolean((Boolean) object, true);
                        break;

                    case Int:
                        results.addInt((Integer) object, true);
                        break;

                    case Long:
                        results.addLong((Long) object, true);
                        break;

                    case Float:
                        results.addFloat((Float) object, true);
                        break;

                    case Double:
                        results.addDouble((Double) object, true);
                        break;

                    case JsonObject:
                        results.addObject((JsonMap) object, true);
                        break;

                    case JsonArray:
                        results.addArray((JsonArray) object, true);
                        break;

                    // The Invalid case separates arrays, enums, Uri and other objects, checked in
                    // that order.
                    case Invalid:
                        if (componentType.isArray()) {
                            throw new JsonException("Array of array not permitted.");
                        } else if (componentType.isEnum()) {
                            results.addString(enumToSerializedName(object), true);
                        } else if (componentType.equals(Uri.class)) {
                            results.addString(object.toString(), true);
                        } else {
                            results.addObject(serializeObject(object), true);
                        }
                        break;
                }
            }
            return results;
        } catch (final Throwable ignore) {
            // Any failure, including a bad cast, is reported as a parse failure
            throw new JsonException("Failed to parse array");
        }
    }

    /**
     * Finds the constant of an enum type whose JsonEnumSerializedName value equals serializedName,
     * scanning constants in declaration order and returning the first match. Every constant
     * scanned before the match must carry the annotation or the call throws; constants after the
     * match are not checked. Returns null when nothing matches, for example "gold" against
     * constants annotated "red" and "blue".
     */
    @Nullable
    public static Object enumFromSerializedName(@NonNull final Class<?> type, @NonNull final String serializedName) throws JsonException {
        if (!type.isEnum()) {
            throw new JsonException("Invalid enum class type");
        }

        final Enum<?>[] enums = (Enum[]) type.getEnumConstants();
        if (enums == null) {
            throw new JsonException("Invalid enum constants");
        }

        for (final Enum<?> e : enums) {
            try {
                // Enum constants are declared as fields of the enum type under the constant's
                // name, so the annotation is read from that field.
                final JsonEnumSerializedName annotation = type.getDeclaredField(e.name()).getAnnotation(JsonEnumSerializedName.class);
                if (annotation == null) {
                    throw new JsonException("Missing JsonEnumSerializedName annotation");
                }
                if (serializedName.equals(annotation.value())) {
                    return e;
                }
            } catch (final NoSuchFieldException ignore) {
                throw new JsonException("Invalid enum declaration");
            }
        }
        // No match is not an error here; fromJsonArray drops the null element and
        // putFieldValueWithType treats it like a missing key.
        return null;
    }

    /**
     * Returns the JsonEnumSerializedName value of an enum constant, the inverse of
     * enumFromSerializedName. Non-enum input or a constant without the annotation throws
     * JsonException.
     */
    @NonNull
    public static String enumToSerializedName(@NonNull final Object target) throws JsonException {
        try {
            if (!(target instanceof Enum)) {
                throw new JsonException("Failed to parse enum. Object not an enum");
            }

            final Enum<?> e = (Enum<?>) target;
            // Enum constants are public fields, so getField finds them by name.
            final JsonEnumSerializedName annotation = e.getClass().getField(e.name()).getAnnotation(JsonEnumSerializedName.class);
            if (annotation == null) {
                throw new JsonException("Failed to parse enum. Missing JsonEnumSerializedName annotation");
            }
            return annotation.value();
        } catch (final NoSuchFieldException ignore) {
            throw new JsonException("Failed to parse enum. Invalid enum field");
        }
    }

    /**
     * Fills an existing instance from map, one declared field at a time; fields inherited from
     * superclasses are not visited because getDeclaredFields covers only the class itself. A
     * JsonField field is read from the key named in the annotation, and a non-void
     * interfaceImplType picks the class to build instead of the declared type.
     */
    public static <T> void populateFromJsonObject(@NonNull final JsonMap map, @NonNull final T target) throws JsonException {
        for (final Field field : target.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(JsonExcluded.class)) {
                // Not something to populate, skip
                continue;
            }

            if (!field.isAnnotationPresent(JsonField.class)) {
                if (!field.isSynthetic()) {
                    // Only synthetic fields may lack the annotation
                    throw new JsonException("Field is missing annotation");
                }
            } else {
                final JsonField jsonField = field.getAnnotation(JsonField.class);
                if (jsonField == null) {
                    // Failed retrieving annotation. Should never happen
                    throw new JsonException("Failed to retrieve annotation");
                }

                // void.class is treated as no implementation type and turned into null, so
                // putFieldValueWithType falls back to the field's own type.
                writeFieldWithType(map, target, field, jsonField.key(), jsonField.allowNull(), (jsonField.interfaceImplType() != void.class) ? jsonField.interfaceImplType() : null);
            }
        }
    }

    /**
     * Writes one field of target into map under jsonFieldName, making the field accessible for the
     * duration and restoring the previous flag in the finally block even when writing fails.
     */
    public static <T> void writeField(@NonNull final JsonMap map, @NonNull final T target, @NonNull final Field field, @NonNull final String jsonFieldName, final boolean jsonFieldAllowsNull) throws JsonException {
        final boolean isFieldAccessible = field.isAccessible();
        if (!isFieldAccessible) {
            field.setAccessible(true);
        }
        try {
            // For a parameterized declaration such as List<String>, getGenericType returns a
            // ParameterizedType rather than the Class itself, so the two differ and the field is
            // rejected; plain classes and arrays of plain classes pass.
            if (field.getType() != field.getGenericType()) {
                throw new JsonException("Lists Not Supported");
            } else {
                putFieldValue(map, target, field, jsonFieldName, jsonFieldAllowsNull);
            }
        } finally {
            if (!isFieldAccessible) {
                field.setAccessible(false);
            }
        }
    }

    /**
     * Counterpart of writeField for deserialization: it reads jsonFieldName from map and sets the
     * field on target, with the same accessibility handling and the same rejection of
     * parameterized fields.
     */
    public static <T> void writeFieldWithType(@NonNull final JsonMap map, @NonNull final T target, @NonNull final Field field, @NonNull final String jsonFieldName, final boolean jsonFieldAllowsNull, @Nullable final Class<?> interfaceImplType) throws JsonException {
        final boolean isFieldAccessible = field.isAccessible();
        if (!isFieldAccessible) {
            field.setAccessible(true);
        }
        try {
            if (field.getType() != field.getGenericType()) {
                throw new JsonException("Lists Not Supported");
            } else {
                putFieldValueWithType(map, target, field, jsonFieldName, jsonFieldAllowsNull, interfaceImplType);
            }
        } finally {
            if (!isFieldAccessible) {
                field.setAccessible(false);
            }
        }
    }

    /**
     * Converts a JSON array into an Object[] of componentType values. Elements that come back null
     * are skipped rather than stored, so the result can be shorter than the input: a three-element
     * array whose middle entry yields null gives two results. The return type is Object[], which
     * putFieldValueWithType copies into a typed array before assigning it.
     */
    @NonNull
    public static Object[] fromJsonArray(@NonNull final Class<?> componentType, @NonNull final JsonArray array) throws JsonException {
        final List<Object> results = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                Object o = null;
                switch (JsonType.b(componentType)) {
                    case String:
                        o = array.optString(i, null);
                        break;

                    case Boolean:
                        o = array.optBoolean(i, null);
                        break;

                    case Int:
                        o = array.optInt(i, null);
                        break;

                    case Long:
                        o = array.optLong(i, null);
                        break;

                    case Float:
                        o = array.optFloat(i, null);
                        break;

                    case Double:
                        o = array.optDouble(i, null);
                        break;

                    case JsonObject:
                        o = array.objectAt(i, false);
                        break;

                    case JsonArray:
                        o = array.arrayAt(i, false);
                        break;

                    case Invalid:
                        if (componentType.isArray()) {
                            throw new JsonException("Array of array not permitted.");
                        } else if (componentType.isEnum()) {
                            final String serializedName = array.optString(i, null);
                            if (serializedName == null) {
                                // break leaves only the switch; o stays null and the element is
                                // dropped by the check below.
                                break;
                            }
                            o = enumFromSerializedName(componentType, serializedName);
                        } else if (componentType.equals(Uri.class)) {
                            o = ValueUtils.toUri(array.optString(i, null));
                        } else {
                            final JsonMap jsonObject = array.objectAt(i, false);
                            if (jsonObject == null) {
                                break;
                            }
                            // Nested objects are built by creating an instance and filling it
                            // through populateFromJsonObject, so the component class must be one
                            // ReflectionUtils.newInstance can create.
                            o = ReflectionUtils.newInstance(componentType);
                            populateFromJsonObject(jsonObject, o);
                        }
                        break;
                }
                if (o != null) {
                    results.add(o);
                }
            } catch (final InstantiationException ex) {
                // might be thrown from creating a new instance of an object for the array
                throw new JsonException(ex);
            }
        }
        // toArray on a List<Object> yields Object[], not an array of componentType.
        return results.toArray();
    }

    /**
     * Serializes target into a new map by walking its declared fields; JsonExcluded fields are
     * skipped and each JsonField field is written under its key through writeField. The first
     * failing field aborts the whole call with JsonException.
     */
    @NonNull
    public static <T> JsonMap toJsonObject(@NonNull final T target) throws JsonException {
        final JsonMap results = JsonObjectMap.createEmpty();
        for (final Field field : target.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(JsonExcluded.class)) {
                // Not something to add to json map, skip
                continue;
            }

            if (!field.isAnnotationPresent(JsonField.class)) {
                if (!field.isSynthetic()) {
                    // Only synthetic fields may lack the annotation
                    throw new JsonException("Field is missing annotation");
                }
            } else {
                final JsonField valueField = field.getAnnotation(JsonField.class);
                if (valueField == null) {
                    // Failed retrieving annotation. Should never happen
                    throw new JsonException("Failed to retrieve annotation");
                }

                writeField(results, target, field, valueField.key(), valueField.allowNull());
            }
        }
        return results;
    }

    /**
     * Reads field from target and puts it into map under jsonFieldName, picking the put method
     * from the field's declared type rather than the value's runtime class. A null value is
     * omitted from the map when allowed and throws when not, so a null field never produces a JSON
     * null entry. Arrays go through toJsonArray, enums through enumToSerializedName, Uri through
     * toString and any other object through serializeObject.
     */
    public static <T> void putFieldValue(@NonNull final JsonMap map, @NonNull final T target, @NonNull final Field field, @NonNull final String jsonFieldName, final boolean jsonFieldAllowsNull) throws JsonException {
        try {
            final Object fieldValue = field.get(target);
            if (fieldValue == null && !jsonFieldAllowsNull) {
                throw new JsonException("Null value when not allowed");
            } else if (fieldValue == null) {
                // End if null field
                return;
            }

            final Class<?> fieldType = field.getType();
            switch (JsonType.b(fieldType)) {
                case String:
                    map.putString(jsonFieldName, (String) fieldValue);
                    break;

                case Boolean:
                    map.putBoolean(jsonFieldName, (Boolean) fieldValue);
                    break;

                case Int:
                    map.putInt(jsonFieldName, (Integer) fieldValue);
                    break;

                case Long:
                    map.putLong(jsonFieldName, (Long) fieldValue);
                    break;

                case Float:
                    map.putFloat(jsonFieldName, (Float) fieldValue);
                    break;

                case Double:
                    map.putDouble(jsonFieldName, (Double) fieldValue);
                    break;

                case JsonObject:
                    map.putMap(jsonFieldName, (JsonMap) fieldValue);
                    break;

                case JsonArray:
                    map.putArray(jsonFieldName, (JsonArray) fieldValue);
                    break;

                case Invalid:
                    if (fieldType.isArray()) {
                        final Class<?> componentType = fieldType.getComponentType();
                        if (componentType != null) {
                            // An array of primitives such as int[] fails the cast to Object[],
                            // which the ClassCastException catch below turns into JsonException.
                            map.putArray(jsonFieldName, toJsonArray((Object[]) fieldValue, componentType));
                        }
                    } else if (fieldType.isEnum()) {
                        map.putString(jsonFieldName, enumToSerializedName(fieldValue));
                    } else if (fieldType.equals(Uri.class)) {
                        map.putString(jsonFieldName, fieldValue.toString());
                    } else {
                        map.putMap(jsonFieldName, serializeObject(fieldValue));
                    }
                    break;
            }
        } catch (final IllegalAccessException ex) {
            // Unable to access the field to read its value
            throw new JsonException(ex);
        } catch (final ClassCastException ex) {
            // Unable to cast the field object to the expected type
            throw new JsonException(ex);
        }
    }

    /**
     * Reads jsonFieldName from map and assigns it to field on target, choosing the getter from the
     * field's declared type. A non-null interfaceImplType replaces the declared type as the class
     * instantiated for nested objects and as the component type for arrays. A missing key or an
     * unmatched enum name leaves fieldValue null; the field is then set to null only when
     * jsonFieldAllowsNull is true, and otherwise keeps whatever value it already had.
     */
    public static <T> void putFieldValueWithType(@NonNull final JsonMap map, @NonNull final T target, @NonNull final Field field, @NonNull final String jsonFieldName, final boolean jsonFieldAllowsNull, @Nullable final Class<?> interfaceImplType) throws JsonException {
        try {
            final Class<?> fieldType = field.getType();
            Object fieldValue = null;
            switch (JsonType.b(fieldType)) {
                case String:
                    fieldValue = map.getString(jsonFieldName, null);
                    break;

                case Boolean:
                    fieldValue = map.getBoolean(jsonFieldName, null);
                    break;

                case Int:
                    fieldValue = map.getInteger(jsonFieldName, null);
                    break;

                case Long:
                    fieldValue = map.getLong(jsonFieldName, null);
                    break;

                case Float:
                    fieldValue = map.getFloat(jsonFieldName, null);
                    break;

                case Double:
                    fieldValue = map.getDouble(jsonFieldName, null);
                    break;

                case JsonObject:
                    fieldValue = map.getMap(jsonFieldName, false);
                    break;

                case JsonArray:
                    fieldValue = map.getArray(jsonFieldName, false);
                    break;

                case Invalid:
                    if (fieldType.isArray()) {
                        final JsonArray array = map.getArrayOrDefault(jsonFieldName, null);
                        if (array == null) {
                            break;
                        }
                        final Class<?> arrayComponentType = fieldType.getComponentType();
                        if (arrayComponentType != null) {
                            // Passing interfaceImplType lets an array declared with an interface
                            // component be filled with instances of a concrete class.
                            fieldValue = fromJsonArray(interfaceImplType != null ? interfaceImplType : arrayComponentType, array);
                        }
                    } else if (fieldType.isEnum()) {
                        final String serializedName = map.getString(jsonFieldName, null);
                        if (serializedName == null) {
                            break;
                        }
                        fieldValue = enumFromSerializedName(fieldType, serializedName);
                    } else if (fieldType.equals(Uri.class)) {
                        fieldValue = ValueUtils.toUri(map.getString(jsonFieldName, null));
                    } else {
                        final JsonMap fieldValueMap = map.getMap(jsonFieldName, false);
                        if (fieldValueMap == null) {
                            break;
                        }
                        fieldValue = ReflectionUtils.newInstance(interfaceImplType != null ? interfaceImplType : fieldType);
                        populateFromJsonObject(fieldValueMap, fieldValue);
                    }
                    break;
            }
            // Skips the assignment when the value is null and null is not allowed, keeping the
            // value the instance was created with.
            if (fieldValue != null || jsonFieldAllowsNull) {
                if (fieldType.isArray() && fieldValue instanceof Object[]) {
                    final Object[] valueArray = (Object[]) fieldValue;
                    // fromJsonArray returns Object[], which cannot be assigned to a field declared
                    // as, say, String[], so a new array of the component type is made and filled
                    // element by element. Example: JSON ["a","b"] for a String[] field becomes
                    // Object[]{"a","b"}, then a String[2] holding both.
                    final Object array = Array.newInstance(interfaceImplType == null ? fieldType.getComponentType() : interfaceImplType, valueArray.length);
                    for (int ind = 0; ind < valueArray.length; ind++) {
                        Array.set(array, ind, valueArray[ind]);
                    }
                    field.set(target, array);
                } else {
                    field.set(target, fieldValue);
                }
            }
        } catch (final IllegalAccessException ex) {
            // Unable to access the field to write its value
            throw new JsonException(ex);
        } catch (final InstantiationException ex) {
            // Unable to create an instance for the field value
            throw new JsonException(ex);
        }
    }

    /**
     * Creates a targetClass instance through ReflectionUtils.newInstance and fills it from map.
     * Instantiation failures and parse failures are both rethrown as JsonException with distinct
     * messages, and the caught exception is passed along.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> T fromJsonObject(@NonNull final JsonMap map, @NonNull final Class<T> targetClass) throws JsonException {
        try {
            final Object targetObject = ReflectionUtils.newInstance(targetClass);
            populateFromJsonObject(map, targetObject);
            return (T) targetObject;
        } catch (final InstantiationException ex) {
            throw new JsonException("Failed to create object", ex);
        } catch (final JsonException ex) {
            throw new JsonException("Failed to parse object", ex);
        }
    }

    /**
     * Wraps toJsonObject, adding "Failed to serialize object" around any failure; putFieldValue
     * and toJsonArray call it for nested objects, so a nested failure gains one wrapper per level.
     */
    @NonNull
    public static <T> JsonMap serializeObject(@NonNull final T target) throws JsonException {
        try {
            return toJsonObject(target);
        } catch (final JsonException ex) {
            throw new JsonException("Failed to serialize object", ex);
        }
    }

    /**
     * Same as serializeObject but never throws: any JsonException yields a fresh empty map, so no
     * partly filled result is returned.
     */
    @NonNull
    public static <T> JsonMap serializeObjectOrEmpty(@NonNull final T target) {
        try {
            return toJsonObject(target);
        } catch (final JsonException ex) {
            return JsonObjectMap.createEmpty();
        }
    }
}
