package app.stickers.model

import com.evrolix.mystickers.TextSticker
import editor.history.EditAction
import editor.history.EditRecord

/**
 * A text's font before and after a change. As setFont takes them, style and size carry the font's
 * place in the font lists and bold whether it is a custom font.
 */
class FontChange(
    text: TextSticker,
    private val name: String,
    private val position: Int,
    private val parentPosition: Int,
    private val custom: Boolean,
    private val path: String?
) : EditRecord() {
    private val tag = text.tag
    private val previousName = text.fontName
    private val previousPosition = text.fontPosition
    private val previousParentPosition = text.fontParentPosition
    private val previousCustom = text.isCustomFont
    private val previousPath = text.fontPath

    override fun getActionType() = EditAction.TEXT_FONT
    override fun getItemId() = tag
    override fun getFontName() = name
    override fun getPreviousFontName(): String = previousName
    override fun getFontStyle() = position
    override fun getPreviousFontStyle() = previousPosition
    override fun getFontSize() = parentPosition
    override fun getPreviousFontSize() = previousParentPosition
    override fun isFontBold() = custom
    override fun isPreviousFontBold() = previousCustom
    override fun getFontPath() = path
    override fun getPreviousFontPath(): String? = previousPath
}
