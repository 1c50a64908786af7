/*
 * Lets Retrofit interface methods return MyCall. Each Retrofit Call is wrapped in a MyCallAdapter
 * bound to Retrofit's callback executor, and the body type is taken from MyCall's type argument.
 */
package xyz.talvevo.wildebeest.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * CallAdapter.Factory
 * 接口方法返回 {@link MyCall} 时, 将 Retrofit 的 {@link Call} 适配为 {@link MyCallAdapter}
 */
public class HttpHandlingCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory doesn't handle the type, so it asks the next
        // registered factory.
        if (getRawType(returnType) != MyCall.class) {
            return null;
        }
        // A raw MyCall gives no body type to parse into, so it fails here, when the interface
        // method is set up.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("MyCall must have generic type (e.g., MyCall<ResponseBody>)");
        }
        // For MyCall<HttpResponseBody<User>>, index 0 yields HttpResponseBody<User>, which the
        // converter uses to parse the response.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, MyCall<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public MyCall<?> adapt(Call<Object> call) {
                // On Android, Retrofit's default callback executor posts to the main thread.
                return new MyCallAdapter<>(call, retrofit.callbackExecutor());
            }
        };
    }
}
