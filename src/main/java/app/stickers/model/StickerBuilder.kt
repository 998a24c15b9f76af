/*
 * Fills an EditRecord fluently: each setter stores one field and returns this so that calls chain,
 * and the overridden getters report those fields. The image directory, image name and preview name
 * surface as gradient start, gradient end and previous gradient end, and the sticker tag surfaces
 * as the item id. Strings that are never set stay null, the type defaults to GRAPHICS_GRADIENT,
 * and the tag defaults to 0.
 */
package app.stickers.model

import editor.history.EditAction
import editor.history.EditRecord

class StickerBuilder : EditRecord() {
    private var imageDirectory: String? = null
    private var imageName: String? = null
    private var previewName: String? = null
    private var stickerTag: Long = 0
    private var type: EditAction = EditAction.GRAPHICS_GRADIENT

    override fun getActionType(): EditAction = type

    override fun getGradientStart(): String? = imageDirectory

    override fun getGradientEnd(): String? = imageName

    override fun getPreviousGradientEnd(): String? = previewName

    override fun getItemId(): Long = stickerTag

    fun setImageDirectory(imageDirectory: String): StickerBuilder {
        this.imageDirectory = imageDirectory
        return this
    }

    fun setImageName(imageName: String): StickerBuilder {
        this.imageName = imageName
        return this

    }

    fun setPreviewName(imageName: String): StickerBuilder {
        this.previewName = imageName
        return this

    }

    fun setStickerTag(stickerTag: Long): StickerBuilder {
        this.stickerTag = stickerTag
        return this

    }

    fun setType(type: EditAction): StickerBuilder {
        this.type = type
        return this

    }
}
