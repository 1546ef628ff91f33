package unnamed;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Gson converter factory under the short name that ApiClientProvider gives it.
 */
public final class dhs {

    public static Converter.Factory a() {
        return GsonConverterFactory.create();
    }
}
