package com.ixlario.base.utils;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 通过反射拿到各种资源id
 */
public final class ResourceIds {

    /**
     * .
     */
    public static final String DOT = ".";

    /**
     * $
     */
    public static final String DOLLAR = "$";

    public static final String ANIM = "anim";

    public static final String ATTR = "attr";

    public static final String COLOR = "color";

    public static final String DIMEN = "dimen";

    public static final String DRAWABLE = "drawable";

    public static final String LAYOUT = "layout";

    public static final String MENU = "menu";

    public static final String RAW = "raw";

    public static final String EMPTY_TYPE = "";

    public static final String EMPTY = "";

    public static final String ID = "id";

    public static final String STRING = "string";

    public static final String STYLE = "style";

    public static final String STYLEABLE = "styleable";

    /*
     * Private constructor to prevent instantiation.
     */
    private ResourceIds() {
        throw new Error("Do not need instantiate!");
    }

    /**
     * Gets the resource id.
     *
     * @param ctx       the context
     * @param attrName the attribute name
     * @return the resource id, or -1 if it cannot be found
     */
    public static int getAppId(Context ctx, String attrName) {
        String className = ctx.getPackageName() + DOT + "R" + DOLLAR + ID;
        int id = -1;
        try {
            Class<?> idClass = Class.forName(className);
            Field field = idClass.getDeclaredField(attrName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        }

        return id;
    }

    /**
     * Gets the resource id.
     *
     * @param ctx       the context
     * @param attrName the attribute name
     * @return the resource id, or -1 if it cannot be found
     */
    public static int getRootId(Context ctx, String attrName) {
        String className = ctx.getPackageName() + DOT + "R" + DOLLAR + ID;
        int id = -1;
        try {
            Class<?> idClass = Class.forName(className);
            Field field = idClass.getDeclaredField(attrName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        }

        return id;
    }

    /**
     * Gets the color id.
     *
     * @param ctx       the ctx
     * @param attrName the attr name
     * @return the color id
     */
    public static int getColorId(Context ctx, String attrName) {
        String className = ctx.getPackageName() + DOT + "R" + DOLLAR + COLOR;
        int id = -1;
        try {
            Class<?> idClass = Class.forName(className);
            Field field = idClass.getDeclaredField(attrName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        }

        return id;
    }

    /**
     * Gets the dimen id.
     *
     * @param ctx       the ctx
     * @param attrName the attr name
     * @return the dimen id
     */
    public static int getDimenId(Context ctx, String attrName) {
        String className = ctx.getPackageName() + DOT + "R" + DOLLAR + DIMEN;
        int id = -1;
        try {
            Class<?> idClass = Class.forName(className);
            Field field = idClass.getDeclaredField(attrName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        }

        return id;
    }

    /**
     * Gets the drawable id.
     *
     * @param ctx       the ctx
     * @param attrName the attr name
     * @return the drawable id
     */
    public static int getDrawableId(Context ctx, String attrName) {
        String className = ctx.getPackageName() + DOT + "R" + DOLLAR + DRAWABLE;
        int id = -1;
        try {
            Class<?> idClass = Class.forName(className);
            Field field = idClass.getDeclaredField(attrName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        }

        return id;
    }

    /**
     * gets an id.
     *
     * @param ctx       the context  to get the id
     * @param attrName the attribute name of the id
     * @return the id for current context
     */
    public static int getBaseId(Context ctx, String attrName) {
        String className = ctx.getPackageName() + DOT + "R" + DOLLAR + ID;
        int id = -1;
        try {
            Class<?> idClass = Class.forName(className);
            Field field = idClass.getDeclaredField(attrName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        }

        return id;
    }

    /**
     * Gets the layout id.
     *
     * @param ctx
     *            the context
     * @param attrName
     *            the attribute name of this layout id
     * @return the layout id
     */
    public static int getLayoutId(Context ctx, String attrName) {
        String className = ctx.getPackageName() + DOT + "R" + DOLLAR + LAYOUT;
        int id = -1;
        try {
            Class<?> idClass = Class.forName(className);
            Field field = idClass.getDeclaredField(attrName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        }

        return id;
    }

    /**
     * Gets the resource id.
     *
     * @param ctx       the context
     * @param attrName the attribute name of the id
     * @return the resource id, or -1 if it cannot be found
     */
    public static int getDefaultId(Context ctx, String attrName) {
        String className = ctx.getPackageName() + DOT + "R" + DOLLAR + ID;
        int id = -1;
        try {
            Class<?> idClass = Class.forName(className);
            Field field = idClass.getDeclaredField(attrName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        }

        return id;
    }

    /**
     * Gets the resource id.
     *
     * @param ctx       the context
     * @param attrName the attribute name of the id
     * @return the resource id, or -1 if it cannot be found
     */
    public static int getPlainId(Context ctx, String attrName) {
        String className = ctx.getPackageName() + DOT + "R" + DOLLAR + ID;
        int id = -1;
        try {
            Class<?> idClass = Class.forName(className);
            Field field = idClass.getDeclaredField(attrName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        }

        return id;
    }

    /**
     * gets the string id.
     *
     * @param ctx       the context
     * @param attrName the attribute name of this string id
     * @return the string id
     */
    public static int getStringId(Context ctx, String attrName) {
        String className = ctx.getPackageName() + DOT + "R" + DOLLAR + STRING;
        int id = -1;
        try {
            Class<?> idClass = Class.forName(className);
            Field field = idClass.getDeclaredField(attrName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        }

        return id;
    }

    /**
     * Gets the style id.
     *
     * @param ctx       the context
     * @param attrName the attribute name
     * @return the style id
     */
    public static int getStyleId(Context ctx, String attrName) {
        String className = ctx.getPackageName() + DOT + "R" + DOLLAR + STYLE;
        int id = -1;
        try {
            Class<?> idClass = Class.forName(className);
            Field field = idClass.getDeclaredField(attrName);
            id = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        }

        return id;
    }

    public static int[] getStyleableArray(Context ctx, String attrName) {
        String className = ctx.getPackageName() + DOT + "R" + DOLLAR + STYLEABLE;
        int[] ids = null;

        try {
            Class<?> idClass = Class.forName(className);
            Field field = idClass.getDeclaredField(attrName);
            ids = (int[]) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ids;

    }

    public static int getStyleableAttrId(Context ctx, String arrName, String attrName) {
        String className = ctx.getPackageName() + DOT + "R" + DOLLAR + STYLEABLE;

        int ret = -1;

        try {
            Class<?> idClass = Class.forName(className);
            Field field = idClass.getDeclaredField(arrName + "_" + attrName);
            ret = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            ret = -1;
        }

        return ret;
    }

}
