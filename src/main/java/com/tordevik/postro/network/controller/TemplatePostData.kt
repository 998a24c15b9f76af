/*
 * Holds a category id and page number that Gson writes as category_id and page.
 */
package com.tordevik.postro.network.controller

import com.google.gson.annotations.SerializedName

data class TemplatePostData(
    @SerializedName(value = "category_id") var categoryId: String,
    @SerializedName(value = "page") var page: Int,
)
