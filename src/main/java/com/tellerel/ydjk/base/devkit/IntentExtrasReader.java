/*
 * Reads an extra from an intent as the type of a caller-given default, converting from String
 * where it can. getExtra picks a reader from the runtime class of deftVal; each primitive reader
 * accepts the matching boxed type or a parsable String and otherwise falls back. The fallback is
 * deftVal when nonnull is true, else a fixed value per type: false, -1, 'A' or null. The intent
 * comes from setIntent and is read again on every call.
 */
package com.tellerel.ydjk.base.devkit;

import android.content.Intent;
import android.os.Parcelable;

import com.talriro.android.utils.WYLogUtils;

import java.io.Serializable;

public class IntentExtrasReader {

    /**
     * Null until setIntent is called; until then getExtra returns the fallback for every key.
     */
    private Intent intent;

    /**
     * Only "true" or "false" in any letter case convert: "TRUE" gives true, "yes" falls back.
     */
    private Boolean readBoolean(String key, Boolean nonnull, boolean deftVal) {
        Object value = intent.getExtras().get(key);
        if (value == null) {
            return nonnull ? deftVal : false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String strVal = (String) value;
            if ("true".equalsIgnoreCase(strVal)) {
                return true;
            }
            if ("false".equalsIgnoreCase(strVal)) {
                return false;
            }
        }
        return nonnull ? deftVal : false;
    }

    /**
     * Out-of-range text such as "200" makes parseByte throw, which is logged and then falls back.
     */
    private Byte readByte(String key, Boolean nonnull, byte deftVal) {
        Object value = intent.getExtras().get(key);
        if (value == null) {
            return nonnull ? deftVal : (byte) -1;
        }
        if (value instanceof Byte) {
            return (Byte) value;
        }
        if (value instanceof String) {
            try {
                return Byte.parseByte((String) value);
            } catch (NumberFormatException e) {
                WYLogUtils.e("ExtraBinderProxy", e.getMessage(), e);
            }
        }
        return nonnull ? deftVal : (byte) -1;
    }

    /**
     * A String gives its first character ("xyz" gives 'x'); an empty String falls back.
     */
    private Character readChar(String key, Boolean nonnull, char deftVal) {
        Object value = intent.getExtras().get(key);
        if (value == null) {
            return nonnull ? deftVal : 'A';
        }
        if (value instanceof Character) {
            return (Character) value;
        }
        if (value instanceof String) {
            String chr = (String) value;
            if (chr.length() > 0) {
                return chr.toCharArray()[0];
            }
        }
        return nonnull ? deftVal : 'A';
    }

    /**
     * No type check: the value is cast unchecked, so a mismatch shows up only where the caller
     * uses it.
     */
    private <T> T readObject(String key, Boolean nonnull, T deftVal) {
        Object value = intent.getExtras().get(key);
        if (value == null) {
            return nonnull ? deftVal : null;
        }
        return (T) value;
    }

    private Double readDouble(String key, Boolean nonnull, double deftVal) {
        Object value = intent.getExtras().get(key);
        if (value == null) {
            return nonnull ? deftVal : -1d;
        }
        if (value instanceof Double) {
            return (Double) value;
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                WYLogUtils.e("ExtraBinderProxy", e.getMessage(), e);
            }
        }
        return nonnull ? deftVal : -1d;
    }

    private Float readFloat(String key, Boolean nonnull, float deftVal) {
        Object value = intent.getExtras().get(key);
        if (value == null) {
            return nonnull ? deftVal : -1f;
        }
        if (value instanceof Float) {
            return (Float) value;
        }
        if (value instanceof String) {
            try {
                return Float.parseFloat((String) value);
            } catch (NumberFormatException e) {
                WYLogUtils.e("ExtraBinderProxy", e.getMessage(), e);
            }
        }
        return nonnull ? deftVal : -1f;
    }

    /**
     * Example with deftVal 0: Integer 5 gives 5 and "42" gives 42, while " 42" or "3000000000"
     * fail parseInt and a Long 5 matches neither branch, so each gives 0 when nonnull is true and
     * -1 otherwise.
     */
    private Integer readInt(String key, Boolean nonnull, int deftVal) {
        Object value = intent.getExtras().get(key);
        if (value == null) {
            return nonnull ? deftVal : -1;
        }
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                WYLogUtils.e("ExtraBinderProxy", e.getMessage(), e);
            }
        }
        return nonnull ? deftVal : -1;
    }

    private Long readLong(String key, Boolean nonnull, long deftVal) {
        Object value = intent.getExtras().get(key);
        if (value == null) {
            return nonnull ? deftVal : -1L;
        }
        if (value instanceof Long) {
            return (Long) value;
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                WYLogUtils.e("ExtraBinderProxy", e.getMessage(), e);
            }
        }
        return nonnull ? deftVal : -1L;
    }

    /**
     * Uses the intent's typed getter rather than the extras bundle, and does no String conversion.
     */
    private <P extends Parcelable> P readParcelable(String key, Boolean nonnull, P deftVal) {
        Parcelable value = intent.getParcelableExtra(key);
        if (value == null) {
            return nonnull ? deftVal : null;
        }
        return (P) value;
    }

    private <S extends Serializable> S readSerializable(String key, Boolean nonnull, S deftVal) {
        Serializable value = intent.getSerializableExtra(key);
        if (value == null) {
            return nonnull ? deftVal : null;
        }
        return (S) value;
    }

    private Short readShort(String key, Boolean nonnull, short deftVal) {
        Object value = intent.getExtras().get(key);
        if (value == null) {
            return nonnull ? deftVal : (short) -1;
        }
        if (value instanceof Short) {
            return (Short) value;
        }
        if (value instanceof String) {
            try {
                return Short.parseShort((String) value);
            } catch (NumberFormatException e) {
                WYLogUtils.e("ExtraBinderProxy", e.getMessage(), e);
            }
        }
        return nonnull ? deftVal : (short) -1;
    }

    /**
     * A non-String value fails the cast and is returned via toString, so an Integer 7 gives "7".
     */
    private String readString(String key, Boolean nonnull, String deftVal) {
        Object value = intent.getExtras().get(key);
        if (value == null) {
            return nonnull ? deftVal : null;
        }
        try {
            return (String) value;
        } catch (Exception e) {
            return value.toString();
        }
    }

    public <T> T getExtra(String key, Boolean nonnull, T deftVal) {

        // Checked first so the readers, which call getExtras without a null check, only run when
        // extras exist.
        if (intent == null || intent.getExtras() == null) {
            return nonnull ? deftVal : null;
        }
        // A null default carries no type, so the raw value is returned; with nonnull true the
        // fallback is that same null.
        if (deftVal == null) {
            return readObject(key, nonnull, deftVal);
        }
        if (deftVal instanceof String) {
            return (T) readString(key, nonnull, (String) deftVal);
        }
        if (deftVal instanceof Boolean) {
            return (T) readBoolean(key, nonnull, (Boolean) deftVal);
        }
        if (deftVal instanceof Short) {
            return (T) readShort(key, nonnull, (Short) deftVal);
        }
        if (deftVal instanceof Integer) {
            return (T) readInt(key, nonnull, (Integer) deftVal);
        }
        if (deftVal instanceof Long) {
            return (T) readLong(key, nonnull, (Long) deftVal);
        }
        if (deftVal instanceof Float) {
            return (T) readFloat(key, nonnull, (Float) deftVal);
        }
        if (deftVal instanceof Double) {
            return (T) readDouble(key, nonnull, (Double) deftVal);
        }
        if (deftVal instanceof Character) {
            return (T) readChar(key, nonnull, (Character) deftVal);
        }
        if (deftVal instanceof Byte) {
            return (T) readByte(key, nonnull, (Byte) deftVal);
        }
        // Reached only after String and the boxed types, which are Serializable too and would
        // otherwise skip parsing; a default that is both Serializable and Parcelable is read here.
        if (deftVal instanceof Serializable) {
            return (T) readSerializable(key, nonnull, (Serializable) deftVal);
        }
        if (deftVal instanceof Parcelable) {
            return (T) readParcelable(key, nonnull, (Parcelable) deftVal);
        }
        return readObject(key, nonnull, deftVal);
    }

    /**
     * Must be called before getExtra; DevKitActivity calls it in onCreate and onNewIntent.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
