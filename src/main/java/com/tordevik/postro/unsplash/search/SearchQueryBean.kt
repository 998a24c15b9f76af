/*
 * The search reply: the result and page totals, with the photos read from results.
 */
package com.tordevik.postro.unsplash.search

import com.google.gson.annotations.SerializedName

class SearchQueryBean {
    var total: Int = 0
    var total_pages: Int = 0
    @SerializedName("results")
    var searchList: List<SearchQueryResponse>? = null
}
