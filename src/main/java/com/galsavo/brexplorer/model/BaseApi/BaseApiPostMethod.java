/*
 * Builds one shared Retrofit instance for the main rail API and declares the call interfaces that
 * use it. getRetrofit creates the instance on its first call and returns the cached one
 * afterwards. A caller passes one of the interfaces below to create on that instance and then
 * posts a form map. Every interface targets the same v100/index2.php path with the same two
 * headers, so only the map contents and the declared reply type differ between them.
 */
package com.galsavo.brexplorer.model.BaseApi;

import retrofit2.Call;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class BaseApiPostMethod {
    /**
     * Retrofit rejects a base URL whose path does not end in "/". Changing this after the first
     * getRetrofit call has no effect, because the cached instance keeps the old URL.
     */
    public static String URL = "https://api.rail-service.example/dotframe/";
    /**
     * Null until the first getRetrofit call. Because it is public and static, setting it back to
     * null makes the next call rebuild the instance from the current URL.
     */
    public static Retrofit retrofit;
    public static Retrofit getRetrofit(){
        // A new OkHttpClient and Gson are made on each call, but only the ones from the call that
        // finds retrofit null are kept in the built instance.
        OkHttpClient client =   new OkHttpClient();
        // Lenient mode lets Gson accept loosely formed JSON, such as unquoted names or
        // single-quoted strings, instead of throwing.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        if(retrofit == null)
        {
            // Order matters here: Retrofit asks converter factories in the order they were added.
            // String replies therefore come back as raw text from the scalars converter, and any
            // other type falls through to Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(URL)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }

    public interface ResponseBody_for_common
    {
        /**
         * FieldMap entries are sent as a form-urlencoded body, and Retrofit throws
         * IllegalArgumentException for a null key or value. "Connection: close" asks the server to
         * drop the socket after each reply.
         */
        @FormUrlEncoded
        @Headers({ "Connection: close","uKeyLive:YOUR_API_KEY"})
        @POST("v100/index2.php")
        Call <ResponseBody> all(@FieldMap Map<String, String> param);
    }

    public interface ApiPackSubsConfirmation
    {
        @FormUrlEncoded
        @Headers({ "Connection: close","uKeyLive:YOUR_API_KEY"})
        @POST("v100/index2.php")
        Call <String> all(@FieldMap Map<String, String> param);
    }
    public interface ApiGetAllPackageList
    {
        @FormUrlEncoded
        @Headers({ "Connection: close","uKeyLive:YOUR_API_KEY"})
        @POST("v100/index2.php")
        Call <String> all(@FieldMap Map<String, String> param);
    }
    public interface ApiGetUserBalance
    {
        @FormUrlEncoded
        @Headers({ "Connection: close","uKeyLive:YOUR_API_KEY"})
        @POST("v100/index2.php")
        Call <String> all(@FieldMap Map<String, String> param);
    }
    public interface ApiGetUserNotification
    {
        @FormUrlEncoded
        @Headers({ "Connection: close","uKeyLive:YOUR_API_KEY"})
        @POST("v100/index2.php")
        Call <String> all(@FieldMap Map<String, String> param);
    }

    public interface ApiSearchTrain
    {
        @FormUrlEncoded
        @Headers({ "Connection: close","uKeyLive:YOUR_API_KEY"})
        @POST("v100/index2.php")
        Call <String> all(@FieldMap Map<String, String> param);
    }

    public interface ApiGetUpdateVersion
    {
        @FormUrlEncoded
        @Headers({ "Connection: close","uKeyLive:YOUR_API_KEY"})
        @POST("v100/index2.php")
        Call <String> all(@FieldMap Map<String, String> param);
    }
    public interface ApiGetStationsBaseOnTrainID
    {
        @FormUrlEncoded
        @Headers({ "Connection: close","uKeyLive:YOUR_API_KEY"})
        @POST("v100/index2.php")
        Call <String> all(@FieldMap Map<String, String> param);
    }
    public interface ApiGetUserBalanceResponse
    {
        @FormUrlEncoded
        @Headers({ "Connection: close","uKeyLive:YOUR_API_KEY"})
        @POST("v100/index2.php")
        Call <String> all(@FieldMap Map<String, String> param);
    }

    public interface ApiGetUserAllTypeResponse
    {
        @FormUrlEncoded
        @Headers({ "Connection: close","uKeyLive:YOUR_API_KEY"})
        @POST("v100/index2.php")
        Call <String> all(@FieldMap Map<String, String> param);
    }

    public interface ApiGetStation
    {
        @FormUrlEncoded
        @Headers({ "Connection: close","uKeyLive:YOUR_API_KEY"})
        @POST("v100/index2.php")
        Call <String> all(@FieldMap Map<String, String> param);
    }
    public interface ApiGetTrain
    {
        @FormUrlEncoded
        @Headers({ "Connection: close","uKeyLive:YOUR_API_KEY"})
        @POST("v100/index2.php")
        Call <String> all(@FieldMap Map<String, String> param);
    }

}
