/*
 * Builds content URLs by appending a fixed path segment to a base string that is re-read on every
 * call. Each segment is appended directly, so the base must end in a slash.
 */
package com.tordevik.postro.utils

import com.telriro.premiumhelper.f_2

object AssetUrls {
    fun baseUrl(): String = baseUrl

    private val baseUrl: String
        get() = f_2.P.a().V().b("base_url", "https://content.example/")

    fun getBackgroundPackageUrl(): String = "${baseUrl}backgroundpackage/"

    fun getFontCategoryUrl(): String = "${baseUrl}androidfontcategory/"

    fun getFontsUrl(): String = "${baseUrl}androidfonts/"

    fun getCategoryUrl(): String = "${baseUrl}category/"

    fun getTemplateImagesUrl(): String = "${baseUrl}androidtemplateimages/"

    fun getTemplateZipUrl(): String = "${baseUrl}androidtemplatezip/"

}
