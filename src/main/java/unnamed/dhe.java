package unnamed;

import retrofit2.Call;

/**
 * Retrofit's Call under the short name that VideoApi gives it.
 */
public interface dhe<T> extends Call<T> {
}
