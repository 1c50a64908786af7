/*
 * Builds Retrofit service proxies that share one static OkHttpClient.Builder with 20-second
 * connect and read timeouts, and offers helpers to enqueue a MyCall with a ResultCallBack and to
 * turn a Serializable into a JSON request body. Retrofit instances use
 * HttpHandlingCallAdapterFactory and Gson for responses, while createRequestBody serializes with
 * Jackson.
 */
package xyz.talvevo.wildebeest.retrofit;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 配置Retrofit.Builder
 * 扩展CallAdapter和addConvertFactory
 */
public class Request {
    /** okhttp构造者 */
    private static final OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS);

    /**
     * 构造Api在Retrofit中对应的接口
     *
     * @param baseUrl 基础地址
     * @param clazz   接口Class
     * @param <T>     接口类型
     * @return 构建出的接口
     */
    public static <T> T create(String baseUrl, Class<T> clazz) throws Exception {
        return getRetrofit(baseUrl).create(clazz);
    }

    public static Retrofit getRetrofit(String baseUrl) throws Exception {
        Log.i("tag", "base url: " + baseUrl);
        // The prefix check is case-sensitive, and the TLS settings are written into the shared
        // static builder, so they stay in place for every later client built from it, including
        // ones for plain http base URLs.
        if (baseUrl.startsWith("https")) {
            builder.sslSocketFactory(SSLSocketFactoryUtils.createSSLSocketFactory(), SSLSocketFactoryUtils.createDefaultTrustManager())
                    .hostnameVerifier(new SSLSocketFactoryUtils.DefaultHostnameVerifier())
                    .proxy(Proxy.NO_PROXY)
                    .build();
        }
        // 创建Retrofit
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                //CallAdapterFactory扩展
                .addCallAdapterFactory(new HttpHandlingCallAdapterFactory())
                //ConverterFactory扩展
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();
    }

    /**
     * 发起请求
     *
     * @param call   请求
     * @param result 返回结果回调
     */
    public static <T> boolean request(MyCall<T> call, ResultCallBack<T> result) {
        // Returns true once the call is enqueued, not when it succeeds; the outcome arrives later
        // through result's hooks.
        if (null != call) {
            call.enqueue(result);
            return true;
        } else {
            return false;
        }
    }

    public static <T extends Serializable> RequestBody createRequestBody(T object) throws JsonProcessingException {
        ObjectMapper objectMapper = new ObjectMapper();
        String str = objectMapper.writeValueAsString(object);
        Log.i("tag", "req body: " + str);
        // Uses OkHttp's create(MediaType, String) form, sending the Jackson JSON as UTF-8.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
    }

}
