package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit under the short name that ApiClientProvider gives it; its services return dhe calls.
 */
public final class dhp {

    private final Retrofit retrofit;

    dhp(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * The builder: base URL, client, converter factory, then build.
     */
    public static final class a {
        private final Retrofit.Builder builder = new Retrofit.Builder();

        public a a(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        public a a(ddu client) {
            builder.client(client.client);
            return this;
        }

        public a a(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        public dhp a() {
            return new dhp(builder.addCallAdapterFactory(new DheAdapterFactory()).build());
        }
    }

    /**
     * Hands each dhe method on to the Call that Retrofit makes.
     */
    private static final class DheAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != dhe.class) {
                return null;
            }
            final Type responseType = getParameterUpperBound(0, (java.lang.reflect.ParameterizedType) returnType);
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public Object adapt(Call<Object> call) {
                    return Proxy.newProxyInstance(dhe.class.getClassLoader(), new Class<?>[]{dhe.class},
                            (proxy, method, args) -> {
                                try {
                                    return method.invoke(call, args);
                                } catch (InvocationTargetException e) {
                                    throw e.getCause();
                                }
                            });
                }
            };
        }
    }
}
