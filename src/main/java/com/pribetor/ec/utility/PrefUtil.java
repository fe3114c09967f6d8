/*
 * Declares a string-keyed preference store with typed getters for String, int and long,
 * default-value overloads, and put, copy and remove mutators.
 */
package com.pribetor.ec.utility;

public interface PrefUtil {

    public String get(String key);

    public String get(String key, String def);

    public int getInt(String key);

    public int getInt(String key, int def);

    public long getLong(String key);

    public long getLong(String key, long def);

    public void put(String key, String value);

    public void put(String key, int value);

    public void put(String key, long value);

    public void copy(String key, String value);

    public void remove(String key);

}
