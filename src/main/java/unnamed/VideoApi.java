/*
 * Retrofit interface for the video backend. Each method sends a form-encoded POST with the token
 * and package name plus its own filters, and returns a call whose JSON body maps to a response
 * type.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VideoApi {

    /**
     * Category and page are sent as integers; search, type and language_id are sent as strings.
     */
    @FormUrlEncoded
    @POST("api/getVideos")
    Call<VideosResponse> getVideos(@Field("token") String token,
                                  @Field("package") String packageName,
                                  @Field("category") int category_id,
                                  @Field("page") int page,
                                  @Field("search") String search, @Field("type") String filter, @Field("language_id") String language);

    /**
     * The age group is sent in the type field, alongside the language id.
     */
    @FormUrlEncoded
    @POST("api/getVideoCategories")
    Call<CategoriesResponse> getVideoCategories(@Field("token") String token,
                                               @Field("package") String packageName,
                                               @Field("type") String ageGroup, @Field("language_id") String language);

    /**
     * Sends only the token and the package name, with no filters.
     */
    @FormUrlEncoded
    @POST("api/getLanguages")
    Call<LanguagesResponse> getLanguages(@Field("token") String token,
                                               @Field("package") String packageName);
}
