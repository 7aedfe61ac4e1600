/*
 * Exposes a constant flag of 0. Its static initializer also fetches the class loader.
 */
package app.module;

public final class ClassLoaderHolder {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        ClassLoaderHolder.class.getClassLoader();
    }
}
