// Stand-in for the HTTP client library's request type (obfuscated m.f.i.r): a real request with
// OkHttp whose JSON body Gson parses, on Schedulers.io().
package m.f.i;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A GET request to url with params as its query.
 */
public class r {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected r(String url) {
        this.url = url;
    }

    /** Sends the request on subscription and emits the body parsed as type; HTTP errors go to onError. */
    public <T> Observable<T> b(Class<T> type) {
        return Observable.fromCallable(() -> {
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
            try (Response response = CLIENT.newCall(new Request.Builder().url(builder.build()).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                return GSON.fromJson(response.body().string(), type);
            }
        }).subscribeOn(Schedulers.io());
    }
}
