package com.tordevik.postro.unsplash.search

import com.tordevik.postro.unsplash.recent.RecentQueryResponse

/** One photo of a search page, in the same shape as a recent photo. */
class SearchQueryResponse : RecentQueryResponse()
