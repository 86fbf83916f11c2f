// Stand-in for the HTTP client library's request builder (obfuscated m.f.i.p): relative paths
// resolve against the domain that util.AppInitializer sets.
package m.f.i;

/**
 * p.n(path) makes a request, d(key, value) adds a parameter, r.b(Class) sends it.
 */
public class p extends r {
    private static String domain = "";

    private p(String url) {
        super(url);
    }

    /** Sets the base URL (ending with "/") that relative paths resolve against. */
    public static void setDomain(String url) {
        domain = url;
    }

    public static p n(String path) {
        return new p(path.startsWith("http://") || path.startsWith("https://") ? path : domain + path);
    }

    public p d(String key, Object value) {
        params.put(key, String.valueOf(value));
        return this;
    }
}
