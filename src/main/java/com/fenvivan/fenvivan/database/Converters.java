/*
 * Room type converters that store a list of strings in one text column as its JSON array and read
 * it back; a null list and a null column map to each other.
 */
package com.fenvivan.fenvivan.database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores a list of strings as a JSON array.
 */
public class Converters {
    private static final Gson gson = new Gson();

    @TypeConverter
    public static String fromList(List<String> list) {
        return list == null ? null : gson.toJson(list);
    }

    @TypeConverter
    public static List<String> toList(String json) {
        // The anonymous TypeToken keeps the element type List<String> at runtime, which erasure
        // would otherwise lose.
        return json == null ? null : gson.fromJson(json, new TypeToken<List<String>>() {}.getType());
    }
}
