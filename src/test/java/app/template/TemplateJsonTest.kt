/*
 * Round-trips Template objects through Gson and Template.toJson under Robolectric, using
 * TemporaryFolder files. The first test parses a full logo.json holding one text layer, one image
 * layer and one shape layer. It writes the template back with toJson and requires the same JSON
 * tree, a stable second write and intact values. The second test writes a new template with no
 * layers and checks what it reads back.
 */
package app.template

import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.FileReader

@RunWith(RobolectricTestRunner::class)
class TemplateJsonTest {
    @get:Rule val folder = TemporaryFolder()

    // Reads logo.json the way TemplateActivity's LoadUserTemplateTask does.
    private fun read(file: File): Template = FileReader(file).use { Gson().fromJson(it, Template::class.java) }

    @Test fun logoJsonWrittenByToJsonReadsBackAsTheSameTemplate() {
        val source = folder.newFile("source.json").apply { writeText(LOGO) }
        val template = read(source)
        val logo = File(folder.newFolder("Template_1"), "logo.json").apply { writeText(template.toJson()) }

        // Comparing parsed trees ignores whitespace and key order; toJson must write back exactly
        // LOGO's keys and values, with none added or lost.
        assertEquals(JsonParser.parseString(LOGO), JsonParser.parseString(logo.readText()))
        val back = read(logo)
        // Writing the read-back template again must give the same text, so repeated saves stay
        // identical.
        assertEquals(template.toJson(), back.toJson())
        // The raw LOGO string holds JSON escapes, which decode to a real quote and a real newline,
        // matching this Kotlin string's own escapes.
        assertEquals("Poster \"one\"\nline", back.projectName)
        // An explicit JSON null stays null.
        assertNull(back.backgroundParent)
        // Layers keep the order of item_json: text 7, image 1, shape 6.
        assertEquals(listOf(7, 1, 6), back.items.map { it.type })
        // LOGO stores 1080.0, which toInt turns into 1080.
        assertEquals(1080, back.originalWidth.toInt())
    }

    @Test fun newTemplateWithoutLayersReadsBackWithItsDefaults() {
        val template = Template().apply { setProjectName("Untitled"); setBackgroundType(3); setBackgroundImage("#000000") }
        val logo = folder.newFile("logo.json").apply { writeText(template.toJson()) }
        val back = read(logo)
        assertEquals(template.toJson(), back.toJson())
        // No x_progress was set, so 50 is the value the template holds after the round trip.
        assertEquals(50, back.xProgress)
        // With no layers added, items stays null rather than becoming an empty list, and thumb
        // stays null because none was set.
        assertNull(back.items)
        assertNull(back.thumb)
    }

    private companion object {
        /**
         * Raw strings keep backslashes, so each backslash-quote pair reaches the parser as a JSON
         * escape; the line breaks are whitespace between JSON tokens.
         */
        const val TEXT = """{"type":7,"tag":11,"is_locked":false,"text":"Hello \"you\"","font":"avenir.otf",
            "font_path":"android_fonts/","is_custom_font":false,"font_position":2,"font_parent_position":1,
            "text_size":48.5,"text_color":"#FFFFFF","text_color_pallet":"#FF0000,#00FF00","text_color_word_to_word":true,
            "text_color_position":3,"text_align":1,"max_line_width":600.0,"alpha":255,"line_spacing":1.5,
            "letter_spacing_progress":10,"letter_spacing":0.25,"text_center_x":540.0,"text_center_y":320.5,"angle":15.0,
            "curve_progress":40,"curve_values":0.5,"current_width":512.25,"line_spacing_progress":20,"text_caps":1,
            "is_erased":false,"is_erase_locked":false,"erase_bitmap":"erase_image_11.png"}"""
        const val IMAGE = """{"type":1,"tag":12,"is_locked":true,"image_path":"graphics/star.png","width":300,"height":200,
            "color":"#123456","color_position":4,"brightness":60,"brightness_progress":61,"saturation":62,
            "saturation_progress":63,"exposure":64,"exposure_progress":65,"temperature":66,"temperature_progress":67,
            "contrast":68,"contrast_progress":69,"hue":70,"hue_progress":71,"x_process":72,"x_process_progress":73,
            "colorize":74,"colorize_progress":75,"colorize_intensity":76,"filter_position":5,"blur_progress":8,"alpha":200,
            "image_matrix":"1.0,0.0,10.0,0.0,1.0,20.0,0.0,0.0,1.0","scale":1.25,"rotation":90.0,"pointX":100.5,"pointY":200.5,
            "is_erased":true,"is_erase_locked":true,"erase_bitmap":"erase_image_12.png","image_overlay_position":2,
            "image_overlay_path":"overlay/o2.png","image_overlay_matrix":"2.0,0.0,0.0,0.0,2.0,0.0,0.0,0.0,1.0"}"""
        const val SHAPE = """{"type":6,"tag":13,"is_locked":false,"text_color":"#00FF00","text_color_position":6,"alpha":128,
            "shape_type":2,"shape_border_type":1,"shape_border_width":4.5,"shape_border_color":"#0000FF",
            "shape_border_color_position":7,"shape_border_alpha":100,"shape_rect":"10.0,20.0,110.0,220.0","angle":30.0,
            "is_erased":false,"is_erase_locked":false,"erase_bitmap":"erase_image_13.png"}"""
        /**
         * TEXT, IMAGE and SHAPE are spliced into item_json at compile time, giving three layers in
         * that order.
         */
        const val LOGO = """{"template_id":3,"category_id":2,"server_id":-1,"unique_id":"u-1","created_date":"16 Dec 2026",
            "premium":1,"project_name":"Poster \"one\"\nline","data_created":1700000000000,"data_modified":1700000000500,
            "background_type":13,"background_parent":null,"background_image":"B_1.jpg","thumb":"th_1.png","angle":90,
            "folder_name":"Template_1/","preview_width":540.5,"preview_height":960.0,"original_width":1080.0,
            "original_height":1920.0,"filter_position":3,"brightness":40,"contrast":41,"saturation":42,"exposure":43,
            "hue":44,"temperature":45,"x_progress":46,"colorize":47,"colorize_progress":170,"colorize_intensity":48,
            "blur":2.5,"dpi":300,"item_json":[$TEXT,$IMAGE,$SHAPE]}"""
    }
}
