// Stand-in for `com.c.b.a_2`, a class of an obfuscated third-party library whose only use here is
// the static switch a(boolean), which Application.onCreate turns off first thing (by its place, a
// debug or log switch). Nothing else of that library is called, so the stand-in only keeps the
// setting.
package com.c.b;

public class a_2 {
    private static boolean on;

    public static void a(boolean enabled) {
        on = enabled;
    }
}
