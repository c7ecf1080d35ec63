/*
 * Reads and writes one private SharedPreferences file named by PREFS_NAME, picking the typed
 * putter or getter from the runtime class of the value or the default. Every write goes through
 * EditorCompat, which calls Editor.apply() by reflection when that method exists and commit()
 * otherwise. ErrorHandlingCallback reads the user id through get and wipes the whole file through
 * clear when the login expires.
 */
package com.zenlanor.suspensecat.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreferences快捷操作类
 *
 */
public class PrefsHelper {
    /**
     * Every method reads and writes this one file, so renaming it leaves existing data behind in
     * the old file.
     */
    public static final String PREFS_NAME = "nijigen_data";

    /**
     * 保存键值对
     */
    public static void saveAll(Context context, Map<String, Object> values) {
        // All entries go into one editor and are written together by a single apply or commit.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE).edit();

        for (Map.Entry<String, Object> value : values.entrySet()) {
            String key = value.getKey();
            Object v = value.getValue();
            if (v instanceof String) {
                editor.putString(key, (String) v);
            } else if (v instanceof Integer) {
                editor.putInt(key, (Integer) v);
            } else if (v instanceof Boolean) {
                editor.putBoolean(key, (Boolean) v);
            } else if (v instanceof Float) {
                editor.putFloat(key, (Float) v);
            } else if (v instanceof Long) {
                editor.putLong(key, (Long) v);
            } else {
                // Unsupported types are stored as their toString() text, so they read back as
                // Strings, and a null value throws a NullPointerException here.
                editor.putString(key, v.toString());
            }
        }
        EditorCompat.apply(editor);
    }

    /**
     * 保存一个键值对
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE).edit();
        // Uses the same type-to-putter mapping as saveAll; other objects are stored as toString()
        // text.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }

        EditorCompat.apply(editor);
    }

    /**
     * 删除键值对
     */
    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE).edit();

        editor.remove(key);
        EditorCompat.apply(editor);
    }

    /**
     * 拿到某个SharedPreferences中键所对应的值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        // The default's type selects the getter; for example, get(ctx, key, "") returns a String
        // and get(ctx, key, 0) an Integer, and a stored value of another type makes
        // SharedPreferences throw a ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // A null default, or one of an unsupported type, returns null without reading the
            // file.
            return null;
        }
    }

    /**
     * 得到所有的键值对
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        return sp.getAll();
    }

    /**
     * 清除所有数据
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE).edit();
        // Removes every key in this file, not only session data.
        editor.clear();
        EditorCompat.apply(editor);
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        return sp.contains(key);
    }

    // Uses Editor.apply() via reflection when available, otherwise falls back to commit()
    private static class EditorCompat {
        /**
         * Looked up once, when EditorCompat is first used, and then reused for every write.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                // The lookup fails, and null is returned, only on platforms whose Editor has no
                // public apply().
                return cls.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
            }

            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    // If apply() was found but invoking it throws, the exception is swallowed and
                    // the write falls through to commit() below.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            // commit() writes synchronously, and its success flag is discarded.
            editor.commit();
        }
    }
}
