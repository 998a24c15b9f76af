/*
 * Template category with its packages; orderBy stays out of equality.
 */
package com.tordevik.postro.room

data class TemplateCategoryData(
    var id: Int? = null,
    var name: String? = null,
    val data: List<TemplatePackageData>? = null
) {
    var orderBy: Int = 0
}
