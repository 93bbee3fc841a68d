/*
 * Three genders, each with a numeric id (1, 2, 3) and a display label, where UNKNOWN's label is
 * empty. getGender maps an id back to a constant, and getDefaultGender asks for id 3, which yields
 * UNKNOWN.
 */
package com.talriro.android.utils;

public enum Gender {

    MALE {
        @Override
        public int getId() {
            return 1;
        }

        @Override
        public String getName() {
            return "男";
        }
    },
    FEMALE {
        @Override
        public int getId() {
            return 2;
        }

        @Override
        public String getName() {
            return "女";
        }
    },
    UNKNOWN {
        @Override
        public int getId() {
            return 3;
        }

        @Override
        public String getName() {
            return "";
        }
    };

    public abstract int getId();
    public abstract String getName();

    public static Gender getDefaultGender(){
        return getGender(3);
    }

    /**
     * Null and every id other than 1 or 2 give UNKNOWN. For example, both 0 and 3 return UNKNOWN.
     */
    public static Gender getGender(Integer genderId) {
        Gender result = UNKNOWN;
        if (genderId == null) {
            result = UNKNOWN;
        } else if (genderId.intValue() == 1) {
            result = MALE;
        } else if (genderId.intValue() == 2) {
            result = FEMALE;
        } else {
            result = UNKNOWN;
        }
        return result;
    }
}
