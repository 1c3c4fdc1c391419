package com.lib.request.services;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** Remote config lists and file downloads of the request library. */
public interface NodeService {
    /** The config list at path (relative to the base URL), newer than the given version. */
    @GET
    Call<ResponseBody> fetchData(@Url String path, @Query("version") String version);

    /** The file at url, streamed. */
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
