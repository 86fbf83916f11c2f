// Stand-in for a library switch the App sets at start-up (obfuscated h.c.a.j_2; not served): it only stores the flag.
package h.c.a;

public class j_2 {
    private static boolean flag;

    public static void g(boolean value) {
        flag = value;
    }
}
