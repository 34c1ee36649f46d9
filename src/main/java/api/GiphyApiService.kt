package api

import com.landeza.gifmaker.model.GiphyResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The GIPHY endpoints the meme and search screens call; the base URL comes from inject.AppModule. */
interface GiphyApiService {
    /** GIFs for the query, a page of [limit] starting at [offset]. */
    @GET("v1/gifs/search")
    suspend fun search(
        @Query("q") query: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = PAGE_SIZE,
    ): GiphyResponse

    /** The GIFs trending now, a page of [limit] starting at [offset]. */
    @GET("v1/gifs/trending")
    suspend fun trending(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = PAGE_SIZE,
    ): GiphyResponse

    companion object {
        /**
         * Default limit of both calls. At this size, page n (counting from 0) starts at offset n *
         * 20, so page 2 starts at offset 40.
         */
        const val PAGE_SIZE = 20
    }
}
