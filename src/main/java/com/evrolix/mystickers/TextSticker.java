/*
 * Represents one editable text element on a canvas. It lays the text out in one of two ways: as a
 * wrapped StaticLayout when the curve value is 0, or as one polyline arc per line otherwise. It
 * draws the text rotated, with optional per-character or per-word palette colours, and can mask it
 * with an erase bitmap. Each setter that changes content, font, size, spacing, curve or alignment
 * calls layoutText, which rebuilds boundsRect; the centre getters read boundsRect, so that padded
 * box is the one source of position. Erasing needs initEraser or setEraseBitmap before drawEraser,
 * and releaseEraser afterwards; the mask is kept in canvas coordinates. toJson and copy reproduce
 * the state these setters hold.
 */
package com.evrolix.mystickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

import com.lanrator.lib.constant.app.Typefaces;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ki.Constants;
import ki.Sticker;

import image.colorfilter.GeometryUtils;

import app.editor.ScreenUtilsKt;

/**
 * The overrides of Sticker cover drawing, hit testing, erase control, styling and JSON output,
 * while the package-private setters are the entry points that change layout.
 */
public class TextSticker extends Sticker {

    /**
     * Scratch array for containsPointRotated, which replaces it on each call with the four rotated
     * corners of the active box before reading it.
     */
    PointF[] cornerPoints = new PointF[4];
    private Context context;
    private String text;
    private String originalText;
    private float canvasScale;
    /**
     * Padded box around the laid-out text. getCenterX and getCenterY read its centre, so a
     * relayout that passes those getters keeps the text in place, and offsetting the box moves the
     * sticker.
     */
    private RectF boundsRect;
    /**
     * For curved text, the bounds of textPath grown by one line height plus spacing, or by at
     * least 25 px. drawRotated rebuilds it on every frame, so hit tests use the box from the last
     * draw.
     */
    private RectF rotatedBounds;
    private boolean flippable;
    private boolean selectable;
    private float handleRadius;
    private float handleInnerRadius;
    /**
     * Upper clamp for the wrap width of straight text. layoutCurved overwrites it with the widest
     * line, so bending the text and straightening it again changes this clamp.
     */
    private float maxLineWidth;
    /**
     * Wrap width requested for straight text, which the layout paths keep between minWidth and
     * maxLineWidth; single-line curved layout sets it to the measured line width.
     */
    private float currentWidth;
    /**
     * Zero selects straight layout. A positive value bends lines over a circle whose centre lies
     * below the text, a negative value under a circle above it. The magnitude is the fraction of a
     * full turn that the reference line covers, so 0.5 gives a half circle.
     */
    private double curveValue;
    /**
     * Vertical shift of the circle centre, chosen from the line count so that stacked arcs stay
     * near the sticker centre.
     */
    private double curveOffset;
    private int curveProgress;
    private float textSize = ScreenUtilsKt.dpToPixels(30);
    private float letterSpacing = 0;
    /**
     * Slider positions kept beside the real values for toJson and copy; layout itself uses
     * letterSpacing and lineSpacing.
     */
    private int letterSpacingProgress = 50;
    private float lineSpacing = 0;
    private int lineSpacingProgress = 50;
    private float minWidth = 0;
    /**
     * Font line height for curved text, or the average height per laid-out line for straight text.
     */
    private float lineHeight = 0;
    /**
     * Rotation in whole degrees, applied at draw time about the text centre. Layout ignores it
     * except in the layoutFlag branch of layoutStraight.
     */
    private int angle = 0;
    private double totalTextHeight = 0;
    /**
     * Widths of lines[0] and of the last entry in lines. Multi-line curved text stores lines
     * bottom-up, so lines[0] is then the last typed line.
     */
    private float firstLineWidth = 0;
    private float lastLineWidth = 0;
    /**
     * The hex form is kept for toJson and getColor, textColor is the int actually drawn with, and
     * defaultTextColor is what resetColor returns to.
     */
    private String textColorHex = "#ffffff";
    private int textColor;
    private int textColorPosition;
    private int defaultTextColor;
    /**
     * Ranges from 0 to 255. It is reapplied after every setColor, because Paint.setColor replaces
     * the paint's alpha with the colour's own alpha.
     */
    private int alpha = 255;
    private String fontName = "avenir.otf";
    private String fontPath = "android_fonts/";
    private int fontPosition = 0;
    private int fontParentPosition = 0;
    /**
     * Decides how setFont resolves the typeface: true loads fontPath plus fontName from a file,
     * false loads fontName from the android_fonts asset folder.
     */
    private boolean customFont = false;
    /**
     * Snapshot taken by captureBounds. The layoutFlag branch of layoutStraight grows or shrinks
     * the box from this snapshot instead of from the current centre.
     */
    private RectF initialBounds = new RectF();
    private Matrix transformMatrix = new Matrix();
    private TextPaint textPaint;
    private Paint strokePaint;
    private Paint handlePaint;
    private long tag;
    /**
     * Union of the per-line arcs. It is read only through computeBounds in drawRotated, to size
     * rotatedBounds.
     */
    private Path textPath;
    private Paint eraserStrokePaint;
    /**
     * Wrapped layout for straight text, rebuilt on each straight relayout; drawLayout centres it
     * on boundsRect.
     */
    private StaticLayout textLayout;
    private Layout.Alignment alignment;
    private Typefaces typefaces;
    /**
     * One arc per line, appended in build order. Inward curves follow lines in index order,
     * outward curves start from the last index, so drawCurvedText maps each arc back with size - 1
     * - i.
     */
    private ArrayList<Path> curvePaths;

    // drawing variables
    private double curveRadius;
    /**
     * Scratch values shared by the arc loops in layoutCurved; they carry nothing from one call to
     * the next.
     */
    private double startAngle, endAngle;
    private double charRadius;
    private double charAngleStep;
    private String currentLine;
    private double charFraction;
    private float pointX, pointY;
    private Path charPath;
    private double straightRadius;
    /**
     * Lines as split from text. layoutCurved stores them bottom-up when the text has more than one
     * line.
     */
    private String[] lines;
    /**
     * True between initEraser and releaseEraser. drawEraser, setEraseMode and setEraserPosition do
     * nothing outside that window.
     */
    private boolean editing = false;
    /**
     * Set when an erase stroke is drawn or a mask is loaded; drawWithErase builds its offscreen
     * layer only while this is true.
     */
    private boolean erased = false;
    private boolean eraseLocked = true;
    /**
     * The cursor starts off-canvas so its circle is not visible before the first touch.
     */
    private float eraseX = -100f, eraseY = -100f;
    /**
     * Stays 0 until setEraseMode is called, and drawEraser paints nothing in mode 0.
     */
    private int eraseMode = 0;
    private float eraseScale = 1f;
    private boolean showEraseCursor = false;
    private boolean locked = false;
    /**
     * draw applies this scale about the centre only while scaled is true.
     */
    private float scale = 1.0f;
    private boolean scaled = false;
    /**
     * Comma-separated colour strings. The colouring code treats a palette without a comma as no
     * palette, although a non-null value still routes straight layout through buildColoredText.
     */
    private String colorPalette = null;
    private boolean colorWordToWord = false;
    /**
     * 0 means centre, 1 normal and 2 opposite, as mapped in setTextAlignValue.
     */
    private int textAlign = 0;
    /**
     * 4 keeps the original text, 5 lowers it, 6 uppers it and 7 title-cases it; see setTextCaps.
     */
    private int textCaps = 4;
    /**
     * When true, layoutStraight clamps the width and positions the box from initialBounds instead
     * of the centre it is given.
     */
    private boolean layoutFlag;
    // variables required for erasing
    private Paint erasePaint, eraseClearPaint;
    /**
     * eraserBitmap is the brush image, and its width sets the brush and cursor radius. eraseBitmap
     * is the mask: its opaque pixels hide text.
     */
    private Bitmap eraserBitmap, eraseBitmap;
    private Canvas eraseCanvas;
    /**
     * Area of the offscreen layer used while masking; it matches the size of the mask.
     */
    private RectF layerRect;

    private int group;
    private int canvasWidth, canvasHeight;

    /**
     * Builds the paints, then setup creates the bounds objects and runs the first layout around
     * the given centre. The maxWidth argument only seeds currentWidth, and setup recomputes that
     * from the text width.
     */
    TextSticker(Context context, long tag, String text, boolean flippable, boolean selectable, int curveProgress, double curveValue, float centerX, float centerY, double maxWidth, float maxLineWidth, float canvasScale, Typefaces typefaces) {
        this.context = context;
        this.canvasScale = canvasScale;
        this.tag = tag;
        this.text = text;
        originalText = text;
        this.flippable = flippable;
        this.selectable = selectable;
        this.curveProgress = curveProgress;
        this.curveValue = curveValue;
        this.maxLineWidth = maxLineWidth;
        currentWidth = (float) maxWidth;
        this.typefaces = typefaces;
        layoutFlag = false;
        handleRadius = ScreenUtilsKt.dpToPixels(10);
        handleInnerRadius = ScreenUtilsKt.dpToPixels(8);
        // Both colours come from the same starting hex string, so resetColor returns to this
        // value.
        textColor = Color.parseColor(textColorHex);
        defaultTextColor = Color.parseColor(textColorHex);
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.LINEAR_TEXT_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(textSize);
        textPaint.setLetterSpacing(letterSpacing);
        // The default font is loaded from assets before setFont is ever called.
        textPaint.setTypeface(typefaces.getFromAssets(context, fontPath + fontName));
        textPaint.setColor(textColor);
        textPaint.setAlpha(alpha);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Outline colour for the selection box; the handle circles in drawHandles reuse the same
        // value.
        strokePaint.setColor(0xFFFB6468);
        strokePaint.setStrokeWidth(5.0f);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setAntiAlias(true);
        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setStyle(Paint.Style.FILL);
        setScale(1.0f, false);
        // Must run last, because layout measures text with the fully configured textPaint.
        setup(centerX, centerY);
    }

    /**
     * StaticLayout draws from its own top-left corner, so the canvas is shifted back by half the
     * layout size from the box centre. save and restore keep that shift from reaching the handles
     * drawn afterwards.
     */
    private void
    drawLayout(Canvas canvas) {
        canvas.save();
        canvas.translate(getCenterX() - textLayout.getWidth() / 2f, getCenterY() - textLayout.getHeight() / 2f);
        textLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Returns the width of the widest line as measured by textPaint, without padding; callers add
     * 25 px themselves. For example, 'ab\nlonger' returns the width of 'longer', and empty text
     * measures 0.
     */
    private float measureTextWidth() {
        if (text.contains("\n")) {
            String[] lines = text.split("\n");
            float maxWidth = 0;
            for (String line : lines) {
                float lineWidth = textPaint.measureText(line);
                if (lineWidth > maxWidth) {
                    maxWidth = lineWidth;
                }
            }
            return maxWidth;
        } else {
            return textPaint.measureText(text);
        }
    }

    /**
     * Colours the whole text with spans for StaticLayout. Character mode gives each non-space
     * character the next palette colour and wraps around at the end. Only the space character is
     * skipped, so a newline still takes a slot. Word mode colours each run between characters at
     * or below space. A parse failure is caught, and the spans already set are kept.
     */
    private SpannableString buildColoredText() {
        SpannableString styledText = new SpannableString(text);
        int word_length = 0,
                from_pos = 0, prev_pos = 0;

        try {
            // Without a comma the palette is not split, and the text comes back with no spans.
            if (colorPalette != null && colorPalette.contains(",")) {
                String[] colors = colorPalette.split(",");
                int textLength = text.length();
                if (!colorWordToWord) {
                    int position = 0;

                    for (int index = 0; index < textLength; index++) {
                        if (position >= colors.length) {
                            position = 0;
                        }
                        char character = text.charAt(index);

                        if (character != ' ') {
                            styledText.setSpan(new ForegroundColorSpan(Color.parseColor(colors[position])), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            position++;
                        }
                    }
                } else {
                    int colorIndex = 0;
                    // The trailing space makes the last word end on a separator, so it gets
                    // coloured like the others. For example, 'hi there' with two colours spans 0
                    // to 2 in the first colour and 3 to 8 in the second.
                    String colorizeText = text + " ";
                    for (int index = 0; index < colorizeText.length(); index++) {
                        if ((colorizeText.charAt(index) <= ' ') && (prev_pos <= colorizeText.length())) {
                            int next_pos = index + 1;
                            word_length = colorizeText.substring(from_pos, index).length();
                            // Consecutive separators produce empty words; skipping them keeps the
                            // palette from advancing.
                            if (word_length > 0) {
                                if (colorIndex >= colors.length) {
                                    colorIndex = 0;
                                }
                                styledText.setSpan(new ForegroundColorSpan(Color.parseColor(colors[colorIndex])), from_pos, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                colorIndex++;
                            }
                            prev_pos = from_pos;
                            from_pos = next_pos;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return styledText;
    }

    /**
     * Paint for the outline of the erase cursor; drawWithErase rescales its width by eraseScale
     * each time the cursor is drawn.
     */
    private void initStrokePaint() {
        eraserStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserStrokePaint.setColor(Color.WHITE);
        eraserStrokePaint.setStyle(Paint.Style.STROKE);
        eraserStrokePaint.setStrokeWidth(4f);
    }

    /**
     * Parses the colorPalette string into an int[] of ARGB values.
     * Format expected: "#RRGGBB,#RRGGBB,..." — comma-separated color strings.
     * Returns null if the palette is null or has no comma.
     */
    private int[] parseColorPalette() {
        if (colorPalette == null) return null;
        if (!colorPalette.contains(",")) return null;

        String[] parts = colorPalette.split(",");
        if (parts.length == 0) return null;

        int[] parsed = new int[parts.length];
        int valid = 0;

        // Each entry takes the next slot whether or not it parses, so the parsed colours keep the
        // palette's order.
        for (String part : parts) {
            if (part == null) continue;
            int next = valid + 1;
            try {
                parsed[valid] = Color.parseColor(part);
            } catch (IllegalArgumentException e) {
                // malformed entries stay transparent
            }
            valid = next;
        }

        if (valid == 0) return null;
        if (valid != parsed.length) {
            // trim to only the filled entries
            int[] trimmed = new int[valid];
            System.arraycopy(parsed, 0, trimmed, 0, valid);
            return trimmed;
        }
        return parsed;
    }

    /**
     * Capitalize all the words in text string.
     */
    private String toTitleCase(String text) {
        // Capitalises the first character and every character that follows whitespace, and passes
        // all others through unchanged, so callers lower-case first. For example, 'hELLO wORLD'
        // lower-cased and passed in gives 'Hello World'.
        StringBuilder titleCase = new StringBuilder(text.length());
        boolean nextTitleCase = true;

        for (char c : text.toCharArray()) {
            if (nextTitleCase) {
                c = Character.toTitleCase(c);
            }

            titleCase.append(c);
            nextTitleCase = Character.isWhitespace(c);
        }

        return titleCase.toString();
    }

        /**
         * Builds one arc path per line and a box around the text for curved mode. Each arc is
         * sized so that its length equals the measured width of its line, which lets
         * drawTextOnPath fit the line exactly; the reference line sets the circle radius. The
         * results go into lines, curvePaths, textPath, boundsRect and the width fields.
         */
        private void layoutCurved(float centerX, float centerY) {
        int index;
        String tmp;
        // Single line: the width adds ten times letterSpacing as extra room, and that value
        // becomes maxLineWidth, currentWidth, minWidth and both end widths.
        if (!text.contains("\n")) {
            minWidth = 0;
            maxLineWidth = 0;
            lineHeight = 0;
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            lines = new String[]{tmp = text};
            maxLineWidth = textPaint.measureText(tmp) + letterSpacing * 10;
            final float f2 = maxLineWidth;
            currentWidth = f2;
            minWidth = f2;
            lineHeight = fm.leading + (fm.descent - fm.ascent);

            totalTextHeight = lineHeight * lines.length;
            lastLineWidth = f2;
            firstLineWidth = f2;
            // The box is exactly one line tall here, and line spacing does not enter into it.
            boundsRect.set(centerX - f2 / 2, centerY - lineHeight / 2, centerX + f2 / 2, centerY + lineHeight / 2);
        } else {
            minWidth = 0;
            maxLineWidth = 0;
            lineHeight = 0;
            // Arrays.asList is a view over lines, so reversing the list reverses the array.
            // lines[0] then becomes the last typed line, which the arcs place at the bottom.
            lines = text.split("\n");
            final List<String> words = Arrays.asList(lines);
            Collections.reverse(words);
            for (index = 0; index < words.size(); ++index) {
                lines[index] = words.get(index);
            }
            index = 0;
            // Records the widths of the first and last stored lines plus the narrowest and widest;
            // minWidth uses 0 to mean unset.
            for (final String line : lines) {
                index++;
                float width = textPaint.measureText(line);
                if (index == 1) {
                    firstLineWidth = width;
                }
                if (index == lines.length) {
                    lastLineWidth = width;
                }
                if (width > maxLineWidth)
                    maxLineWidth = width;
                if (minWidth == 0) {
                    minWidth = width;
                } else if (width < minWidth) {
                    minWidth = width;
                }
            }
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            lineHeight = fm.leading + (fm.descent - fm.ascent);
            totalTextHeight = lineHeight * lines.length;
            final float totalLineSpacing = lines.length * lineSpacing,
                    textHeight = lines.length * lineHeight + totalLineSpacing ;
            // The box adds 10 px to the widest line and counts one spacing per line.
            boundsRect.set(centerX - (maxLineWidth + 10) / 2, centerY - textHeight / 2,
                    centerX + (maxLineWidth + 10) / 2, centerY + textHeight / 2);
        }


        // The offset pulls the circle centre back toward the sticker centre as lines stack up. For
        // example, three lines of 40 px give totalTextHeight 120 and an offset of 120 * 3 / 9 =
        // 40.
        if (lines.length == 1) {
            curveOffset = 0; // NOTE: default
        } else if (lines.length == 2) {
            curveOffset = totalTextHeight / 4; // NOTE: lines.length == 2
        } else {
            curveOffset = totalTextHeight * 2 * 1.5 / 9;
        }

        // Both path holders are cleared first, so repeated relayouts do not stack arcs.
        textPath.reset();
        curvePaths.clear();

        // Inward curve: the radius makes the first stored line span 2π·curveValue of angle, so its
        // arc length equals its width. For example, a width of 314 and curveValue 0.5 give a
        // radius near 100 and a half circle.
        if (curveValue > 0) {
            // inward curve
            curveRadius = firstLineWidth / (curveValue * (2 * Math.PI));
            for (index = 0; index < this.lines.length; ++index) {
                currentLine = this.lines[index];

                charAngleStep = textPaint.measureText(currentLine);
                // Each later line sits one line height plus spacing farther out from the circle
                // centre.
                charRadius = lineHeight * index + curveRadius + lineSpacing * index;
                // Scaling the angle by this fraction keeps every arc length equal to its line
                // width, because charRadius·2π·curveValue·fraction reduces to the line's measured
                // width.
                charFraction = curveRadius * charAngleStep / (charRadius * firstLineWidth);

                // The reference line spans the full angle; with charRadius equal to curveRadius
                // and its width equal to firstLineWidth, the formula above already gives 1.
                if (index == 0) {
                    charFraction = 1;
                }
                // The angles are centred on -π/2, which is the top of the circle in screen
                // coordinates where y grows downward. The circle centre lies curveRadius +
                // curveOffset below the sticker centre.
                startAngle = -curveValue * charFraction * Math.PI - Math.PI / 2;
                endAngle = curveValue * charFraction * Math.PI - Math.PI / 2;
                pointX = (float) (getCenterX() + charRadius * Math.cos(startAngle));
                pointY = (float) ((float) (getCenterY() + curveRadius + curveOffset) + charRadius * Math.sin(startAngle));

                charPath = new Path();
                charPath.moveTo(pointX, pointY);

                // Approximates the arc with segments of 1 degree. For example, a half circle from
                // -180 to 0 degrees yields 180 segments.
                for (float angle = (float) Math.toDegrees(startAngle); angle < Math.toDegrees(endAngle); angle += 1) {
                    pointX = (float) (getCenterX() + charRadius * Math.cos(Math.toRadians(angle)));
                    pointY = (float) ((float) (getCenterY() + curveRadius + curveOffset) + charRadius * Math.sin(Math.toRadians(angle)));
                    charPath.lineTo(pointX, pointY);
                }
                curvePaths.add(charPath);
                textPath.addPath(charPath);
            }
        } else {
            // Outward curve: curveValue is negative, so the radius is flipped to positive. The
            // reference is the last stored line, which is the first typed line and sits innermost.
            curveRadius = lastLineWidth / (curveValue * (2 * Math.PI));
            if (curveRadius < 0) {
                curveRadius = -curveRadius;
            }
            straightRadius = curveRadius;

            // Built from the last stored line down, so each pass grows straightRadius outward, and
            // the arcs land in curvePaths in reverse index order.
            for (index = lines.length - 1; index >= 0; --index) {
                currentLine = lines[index];

                charAngleStep = textPaint.measureText(currentLine);
                charFraction = curveRadius * charAngleStep / (straightRadius * lastLineWidth);
                if (index == lines.length - 1) {
                    charFraction = 1;
                }
                // Centred on +π/2, the bottom of a circle whose centre lies above the sticker
                // centre. With a negative curveValue, startAngle is the larger angle, so the loop
                // counts down and the path runs left to right.
                startAngle = -curveValue * charFraction * Math.PI + Math.PI / 2;
                endAngle = curveValue * charFraction * Math.PI + Math.PI / 2;

                charPath = new Path();
                pointX = (float) (getCenterX() + straightRadius * Math.cos(startAngle));
                pointY = (float) ((float) (getCenterY() - curveRadius - curveOffset) + straightRadius * Math.sin(startAngle));
                charPath.moveTo(pointX, pointY);

                for (float angle = (float) Math.toDegrees(startAngle); angle > Math.toDegrees(endAngle); angle--) {
                    pointX = (float) (getCenterX() + straightRadius * Math.cos(Math.toRadians(angle)));
                    pointY = (float) ((float) (getCenterY() - curveRadius - curveOffset) + straightRadius * Math.sin(Math.toRadians(angle)));
                    charPath.lineTo(pointX, pointY);
                }
                curvePaths.add(charPath);
                textPath.addPath(charPath);
                // The next line is placed one line height plus spacing farther from the centre,
                // which puts it lower on screen.
                straightRadius = straightRadius + lineHeight + lineSpacing;
            }
        }

        // Closes the final contour before the bounds of the union path are read in drawRotated.
        textPath.close();
    }

    /**
     * Wraps text into a StaticLayout and sets boundsRect with 25 px of padding on each side. With
     * layoutFlag set, the width is clamped and the box is placed from initialBounds; otherwise the
     * box is centred on the given point.
     */
    private void layoutStraight(float centerX, float centerY) {
        // layout flag - if set as true, clamp the width and re-centre from initialBounds
        if (layoutFlag == true) {
            minWidth = textPaint.measureText("W");
            if (minWidth < 10) {
                minWidth = 60;
            }
            if (currentWidth < minWidth) {
                currentWidth = minWidth;
            }
            if (currentWidth > measureTextWidth() + 25) {
                currentWidth = measureTextWidth() + 25;
            }
            // with colorPalette
            if (colorPalette != null) {
                textLayout = new StaticLayout(buildColoredText(), textPaint, (int) currentWidth, alignment, 1, lineSpacing, false);
            } else {
                textLayout = new StaticLayout(text, textPaint, (int) currentWidth, alignment, 1, lineSpacing, false);
            }
            // Half the change in padded width; moving the centre by that amount along the rotation
            // angle keeps the box's leading edge where it was. For example, an initial padded
            // width of 200 and a new layout of 250 give a padded width of 300 and a shift of 50,
            // so at angle 0 the centre moves 50 px right and the left edge stays put.
            float toAddWidth = (textLayout.getWidth() + 50f - initialBounds.width()) / 2f;
            float centerPointX = initialBounds.centerX() + (float) ((double) toAddWidth * Math.cos(Math.toRadians(angle)));
            float centerPointY = initialBounds.centerY() + (float) ((double) toAddWidth * Math.sin(Math.toRadians(angle)));
            boundsRect.set(centerPointX - textLayout.getWidth() / 2f - 25, centerPointY - textLayout.getHeight() / 2f - 25,
                    centerPointX + textLayout.getWidth() / 2f + 25, centerPointY + textLayout.getHeight() / 2f + 25);
        } else {
            // Three cases choose the wrap width. In this one the text fits under maxLineWidth, so
            // the width shrinks to the text plus 25, floored at minWidth and capped at
            // maxLineWidth.
            if (maxLineWidth > measureTextWidth() + 25) {
                if (measureTextWidth() + 25 < minWidth) {
                    currentWidth = minWidth;
                } else {
                    currentWidth = measureTextWidth() + 25;
                }
                if (currentWidth > maxLineWidth) {
                    currentWidth = maxLineWidth;
                }
                if (colorPalette != null) {
                    textLayout = new StaticLayout(buildColoredText(), textPaint, (int) currentWidth, alignment, 1, lineSpacing, false);
                } else {
                    textLayout = new StaticLayout(text, textPaint, (int) currentWidth, alignment, 1, lineSpacing, false);
                }
            } else if (currentWidth > measureTextWidth() + 25) {
                float layoutWidth = currentWidth;
                if (layoutWidth < minWidth) {
                    layoutWidth = minWidth;
                }
                if (layoutWidth > maxLineWidth) {
                    layoutWidth = maxLineWidth;
                }
                if (colorPalette != null) {
                    textLayout = new StaticLayout(buildColoredText(), textPaint, (int) layoutWidth, alignment, 1, lineSpacing, false);
                } else {
                    textLayout = new StaticLayout(text, textPaint, (int) layoutWidth, alignment, 1, lineSpacing, false);
                }
            } else {
                // Here the text is wider than both limits: the width becomes the text plus 25,
                // then gets floored and capped, so long text wraps at maxLineWidth.
                currentWidth = measureTextWidth() + 25;
                if (measureTextWidth() + 25 < minWidth) {
                    currentWidth = minWidth;
                }
                if (currentWidth > maxLineWidth) {
                    currentWidth = maxLineWidth;
                }
                if (colorPalette != null) {
                    textLayout = new StaticLayout(buildColoredText(), textPaint, (int) currentWidth, alignment, 1, lineSpacing, false);
                } else {
                    textLayout = new StaticLayout(text, textPaint, (int) currentWidth, alignment, 1, lineSpacing, false);
                }
            }
            // The height comes from the wrapped layout, so more lines make the box taller.
            boundsRect.set(centerX - textLayout.getWidth() / 2f, centerY - textLayout.getHeight() / 2f, centerX + textLayout.getWidth() / 2f, centerY + textLayout.getHeight() / 2f);
            // Average height per laid-out line, which getLineHeight returns.
            lineHeight = (float) textLayout.getHeight() / textLayout.getLineCount();
            // A negative inset grows the box by 25 px on every side; the layoutFlag branch adds
            // the same 25 directly.
            boundsRect.inset(-25, -25);
        }
    }

    /**
     * Draws the selection outline and the close handle, a filled circle with an X at the top-left
     * corner. For straight text it also draws the rotate handle, a ring at the middle of the right
     * edge. Nothing is drawn while erasing or when the sticker is not selectable.
     */
    private void drawHandles(Canvas canvas, RectF handleBounds) {
        if (!editing && selectable) {
            // edges
            handlePaint.setColor(0xFFFB6468);
            canvas.drawRect(handleBounds, strokePaint);
            handlePaint.setStrokeWidth(0);
            // rotate
            if (curveValue == 0) {
                handlePaint.setColor(0xFFFB6468);
                canvas.drawCircle(handleBounds.right, handleBounds.top + handleBounds.height() / 2, handleRadius, handlePaint);
                handlePaint.setColor(Color.WHITE);
                canvas.drawCircle(handleBounds.right, handleBounds.top + handleBounds.height() / 2, handleInnerRadius, handlePaint);
            }
            // close
            handlePaint.setColor(Color.WHITE);
            canvas.drawCircle(handleBounds.left, handleBounds.top, handleRadius, handlePaint);
            handlePaint.setColor(0xFFFB6468);
            canvas.drawCircle(handleBounds.left, handleBounds.top, handleInnerRadius, handlePaint);
            // The stroke width is set for the two X lines; the filled circles drawn before it use
            // fill style.
            handlePaint.setStrokeWidth(ScreenUtilsKt.dpToPixels(2));
            handlePaint.setColor(Color.WHITE);
            // cross
            canvas.drawLine(
                    handleBounds.left - handleInnerRadius / 2,
                    handleBounds.top - handleInnerRadius / 2,
                    handleBounds.left + handleInnerRadius / 2,
                    handleBounds.top + handleInnerRadius / 2,
                    handlePaint);
            canvas.drawLine(
                    handleBounds.left - handleInnerRadius / 2,
                    handleBounds.top + handleInnerRadius / 2,
                    handleBounds.left + handleInnerRadius / 2,
                    handleBounds.top - handleInnerRadius / 2,
                    handlePaint);
        }
    }

    /**
     * With a mask, draws the text into an offscreen layer and then punches holes in it with the
     * mask through DST_OUT, so only this sticker's pixels are removed. The handles are drawn
     * inside the same layer after masking, so the mask never hides them.
     */
    private void drawWithErase(Canvas canvas) {
        if (erased) {
            // The two saves pair with the two restores below: one undoes the rotation from
            // drawRotated, and the other composites the layer.
            canvas.save();
            canvas.saveLayer(layerRect, null, Canvas.ALL_SAVE_FLAG);
            this.drawRotated(canvas);
            // The mask is stored in unrotated canvas coordinates, so the rotation is undone before
            // it is applied and then restored for the handles.
            // drawRotated turns curved text about its padded path box and straight text about its centre.
            float pivotX = curveValue == 0 ? this.getCenterX() : rotatedBounds.centerX();
            float pivotY = curveValue == 0 ? this.getCenterY() : rotatedBounds.centerY();
            canvas.rotate(-angle, pivotX, pivotY);
            canvas.drawBitmap(eraseBitmap, 0, 0, eraseClearPaint);
            canvas.rotate(angle, pivotX, pivotY);
            drawHandles(canvas, curveValue == 0 ? boundsRect : rotatedBounds);
            canvas.restore();
            canvas.restore();
            // The cursor is drawn after the layer is merged, outside the rotation, in canvas
            // coordinates. Dividing by eraseScale shrinks it in canvas units as the scale grows;
            // for example, a brush width of 100 at scale 2 gives a radius of 25.
            if (showEraseCursor && editing && eraserBitmap != null) {
                canvas.save();
                eraserStrokePaint.setStrokeWidth(4f / eraseScale);
                canvas.drawCircle(eraseX, eraseY, eraserBitmap.getWidth() / 2f / eraseScale, eraserStrokePaint);
                canvas.restore();
            }
        } else {
            // Without a mask no layer is needed, and text and handles draw directly.
            this.drawRotated(canvas);
            drawHandles(canvas, curveValue == 0 ? boundsRect : rotatedBounds);
        }
    }

    /**
     * Draws one line along its arc in palette colours. Character mode draws characters one at a
     * time and advances the start distance by each measured width. Characters at or below space
     * use the paint's own colour and do not advance the palette. Word mode groups runs of spaces
     * and non-spaces and draws each run with one call. The paint colour and alpha are restored at
     * the end because the same paint draws everything else.
     */
    private void drawPathChars(Canvas canvas, String line, Path path, int[] colors, float yOffset) {
        if (line == null || line.length() == 0 || colors.length == 0) {
            return;
        }
        int defaultColor = textPaint.getColor();
        int alpha = textPaint.getAlpha();

        if (!colorWordToWord) {
            float dist = 0f;
            int colorIdx = 0;
            for (int i = 0; i < line.length(); i++) {
                char ch = line.charAt(i);
                int color;
                if (ch <= ' ') {
                    color = defaultColor;
                } else {
                    color = colors[colorIdx % colors.length];
                    colorIdx++;
                }
                textPaint.setColor(color);
                textPaint.setAlpha(alpha);
                String s = String.valueOf(ch);
                canvas.drawTextOnPath(s, path, dist, yOffset, textPaint);
                dist += textPaint.measureText(s);
            }
        } else {
            float dist = 0f;
            int colorIdx = 0;
            StringBuilder wordBuffer = new StringBuilder();
            boolean inWord = false;

            for (int i = 0; i < line.length(); i++) {
                char ch = line.charAt(i);
                boolean isWhitespace = ch <= ' ';

                // A run ends when the whitespace status flips, and only finished word runs advance
                // the colour. For example, 'ab  cd' with two colours draws 'ab' in the first, the
                // spaces in the default colour and 'cd' in the second.
                if (wordBuffer.length() == 0) {
                    wordBuffer.append(ch);
                    inWord = !isWhitespace;
                } else if (inWord == !isWhitespace) {
                    wordBuffer.append(ch);
                } else {
                    String word = wordBuffer.toString();
                    dist = drawRun(canvas, path, word, inWord, colors, colorIdx, defaultColor, alpha, dist, yOffset);
                    if (inWord) {
                        colorIdx++;
                    }
                    wordBuffer.setLength(0);
                    wordBuffer.append(ch);
                    inWord = !isWhitespace;
                }
            }
            // Flushes the final run, which no flip ends.
            if (wordBuffer.length() > 0) {
                drawRun(canvas, path, wordBuffer.toString(), inWord, colors, colorIdx, defaultColor, alpha, dist, yOffset);
            }
        }
        textPaint.setColor(defaultColor);
        textPaint.setAlpha(alpha);
    }

    /**
     * Draws one run at distance dist along the path and returns the distance after it, so the next
     * run starts where this one ends. colorIdx wraps by modulo, so palettes shorter than the word
     * count repeat.
     */
    private float drawRun(Canvas canvas, Path path, String text, boolean isWord, int[] colors, int colorIdx, int defaultColor, int alpha, float dist, float yOffset) {
        int color = isWord ? colors[colorIdx % colors.length] : defaultColor;
        textPaint.setColor(color);
        textPaint.setAlpha(alpha);
        canvas.drawTextOnPath(text, path, dist, yOffset, textPaint);
        return dist + textPaint.measureText(text);
    }

    /**
     * Draws text that follows a curved path (or straight line).
     * When colorPalette is active, cycles the palette colors per character or word.
     * Otherwise delegates to the standard drawTextOnPath path.
     */
    private void drawCurvedText(Canvas canvas) {
        // The palette is parsed on every draw, so a palette change shows on curved text without a
        // relayout.
        int[] colorArray = parseColorPalette();

        if ( colorArray!=null) {
            if (curveValue > 0) {
                // inward curve
                for (int i = 0; i < lines.length; i++) {
                    String line = lines[i];
                    Path path = curvePaths.get(i);
                    drawPathChars(canvas, line, path, colorArray, 0);
                }
            } else {
                // outward curve — same vertical offset as the plain drawTextOnPath case
                float yOffset = (lineHeight + lineSpacing) / 2;
                // Walks lines from the end so that each index meets the arc built for it.
                for (int i = lines.length - 1; i >= 0; i--) {
                    String line = lines[i];
                    Path path = curvePaths.get(curvePaths.size() - 1 - i);
                    drawPathChars(canvas, line, path, colorArray, yOffset);
                }
            }
            textPath.close();
            return;
        }
        // Single-colour inward text sits directly on its arc with no offset.
        if (curveValue > 0) {
            for (int i = 0; i < lines.length; i++) {
                String currentLine = lines[i];
                Path path = curvePaths.get(i);

                canvas.drawTextOnPath(currentLine, path, 0, 0, textPaint);
            }
        } else {
            // Inverted curve
            for (int i = lines.length - 1; i >= 0; i--) {
                String currentText = lines[i];
                Path path = curvePaths.get(curvePaths.size() - 1 - i);
                // Outward text is pushed half a line plus spacing below its arc, the side that
                // faces away from the circle centre.
                canvas.drawTextOnPath(currentText, path, 0, (lineHeight + lineSpacing) / 2, textPaint);
            }
        }
        textPath.close();
    }

    /**
     * Rotates the canvas and draws the text, and the caller's save and restore undo the rotation.
     * Straight text pivots on the box centre. Curved text pivots on rotatedBounds, which is
     * recomputed here from textPath on every draw and padded by one line height plus spacing, or
     * by 25 plus spacing when lines are 25 px or shorter.
     */
    private void drawRotated(Canvas canvas) {
        if (curveValue == 0) {
            canvas.rotate(angle, getCenterX(), getCenterY());
            drawLayout(canvas);
        } else {
            textPath.computeBounds(rotatedBounds, false);

            if (lineHeight > 25) {
                rotatedBounds.inset(-lineHeight - lineSpacing, -lineHeight - lineSpacing);
            } else {
                rotatedBounds.inset(-25 - lineSpacing, -25 - lineSpacing);
            }
            canvas.rotate(angle, rotatedBounds.centerX(), rotatedBounds.centerY());
            drawCurvedText(canvas);
        }
    }

    /**
     * Builds the JSON by hand. Only the text is escaped, backslashes first so the escapes added
     * for quotes and newlines are not doubled again. The type field is fixed at 7, a null palette
     * is written as the quoted string null, and the mask file name comes from the tag.
     */
    @Override
    public String toJson() {
        return "{" +
                "\"type\":" + 7 + "," +
                "\"tag\":" + tag + "," +
                "\"is_locked\":" + locked + "," +
                "\"text\":\"" + originalText.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"," +
                "\"font\":\"" + fontName + "\"," +
                "\"font_path\":\"" + fontPath + "\"," +
                "\"is_custom_font\":" + customFont + "," +
                "\"font_position\":" + fontPosition + "," +
                "\"font_parent_position\":" + fontParentPosition + "," +
                "\"text_size\":" + textSize + "," +
                "\"text_color\":\"" + textColorHex + "\"," +
                "\"text_color_pallet\":\"" + colorPalette + "\"," +
                "\"text_color_word_to_word\":" + colorWordToWord + "," +
                "\"text_color_position\":" + textColorPosition + "," +
                "\"text_align\":" + textAlign + "," +
                "\"max_line_width\":" + maxLineWidth + "," +
                "\"alpha\":" + alpha + "," +
                "\"line_spacing\":" + lineSpacing + "," +
                "\"letter_spacing_progress\":" + letterSpacingProgress + "," +
                "\"letter_spacing\":" + letterSpacing + "," +
                "\"text_center_x\":" + getCenterX() + "," +
                "\"text_center_y\":" + getCenterY() + "," +
                "\"angle\":" + angle + "," +
                "\"curve_progress\":" + curveProgress + "," +
                "\"curve_values\":" + curveValue + "," +
                "\"current_width\":" + currentWidth + "," +
                "\"line_spacing_progress\":" + lineSpacingProgress + "," +
                "\"text_caps\":" + textCaps + "," +
                "\"is_erased\":" + erased + "," +
                "\"is_erase_locked\":" + eraseLocked + "," +
                "\"erase_bitmap\":\"" + "erase_image_" + getTag() + ".png" + "\"" +
                "}";
    }

    /**
     * Enable or disable per-word color mode for this text sticker.
     * When true, each word gets its own color from the colorPalette.
     */
    public void setColorWordToWord(boolean colorWordToWord) {
        this.colorWordToWord = colorWordToWord;
    }

    public int getTextCaps() {
        return textCaps;
    }

    /**
     * The only switch between the two modes: any nonzero curveValue, however small, takes the arc
     * layout.
     */
    void layoutText(float centerX, float centerY) {
        if (curveValue == 0) {
            layoutStraight(centerX, centerY);
        } else {
            layoutCurved(centerX, centerY);
        }
    }

    float getCurrentWidth() {
        return currentWidth;
    }

    @Override
    public long getTag() {
        return tag;
    }

    public int getCurveProgress() {
        return curveProgress;
    }

    public float getCurveValue() {
        return (float) curveValue;
    }


  /**
   * Returns a square of side twice handleRadius centred on the top-left corner, where the close
   * handle sits, turned with the sticker by RotationUtils. setCurveProgress maps progress 100 to
   * curveValue 0, so that case uses the straight box and its centre; other values use
   * rotatedBounds from the last draw.
   */
  public RectF getHitBounds() {
        RectF hitBounds = new RectF();
        if (getCurveProgress() == 100) {
            hitBounds.set(boundsRect.left - handleRadius, boundsRect.top - handleRadius, boundsRect.left + handleRadius, boundsRect.top + handleRadius);
            if (angle != 0) {
                RotationUtils.rotateRect(angle, getCenterX(), getCenterY(), hitBounds);
            }
            return hitBounds;
        } else {
            hitBounds.set(rotatedBounds.left - handleRadius, rotatedBounds.top - handleRadius, rotatedBounds.left + handleRadius, rotatedBounds.top + handleRadius);
            if (angle != 0) {
                RotationUtils.rotateRect(angle, rotatedBounds.centerX(), rotatedBounds.centerY(), hitBounds);
            }
            return hitBounds;
        }
    }

    /**
     * Padded width of the box, truncated to an int.
     */
    @Override
    public int getBoundsWidth() {
        return (int) boundsRect.width();
    }

    RectF getRotatedBounds() {
        return rotatedBounds;
    }

    public String getText() {
        return text;
    }

    public String getOriginalText() {
        return originalText;
    }

    /**
     * Only the close-handle square from getHitBounds counts as a hit, not the text body, and
     * stickers that are not selectable never hit.
     */
    @Override
    public boolean containsPoint(float x, float y) {
        if (!selectable) {
            return false;
        }
        return getHitBounds().contains(x, y);
    }

    public int getEraseMode() {
        return eraseMode;
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    public String getFontName() {
        return fontName;
    }

    @Override
    public boolean isErased() {
        return erased;
    }

    public int getFontParentPosition() {
        return fontParentPosition;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    public String getFontPath() {
        return fontPath;
    }

    @Override
    public boolean isColorWordToWord() {
        return colorWordToWord;
    }

    public int getFontPosition() {
        return fontPosition;
    }

    public float getBoundsLeft() {
        return boundsRect.left;
    }

    /**
     * Applied to the paint at once, and later colour changes apply it again.
     */
    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        textPaint.setAlpha(alpha);
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    /**
     * Truncates toward zero, so 45.7 becomes 45. No relayout happens, since rotation is applied at
     * draw time.
     */
    @Override
    public void setAngle(float v) {
        this.angle = (int) v;
    }

    public int getLetterSpacingProgress() {
        return letterSpacingProgress;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public int getLineSpacingProgress() {
        return lineSpacingProgress;
    }

    /**
     * Straight text picks this up at its next layout, when the spans are built; curved drawing
     * parses the palette on every frame.
     */
    @Override
    public void setColorPalette(String colorPalette) {
        this.colorPalette = colorPalette;
    }

    public float getBoundsRight() {
        return boundsRect.right;
    }

    /**
     * Touch area around the rotate handle: a square reaching handleRadius + 8 px from the midpoint
     * of the right edge, turned about the centre with the sticker.
     */
    public RectF getRotateHandleBounds() {
        RectF rotateArea = new RectF(getBoundsRight() - handleRadius - 8f, getCenterY() - handleRadius - 8f,
                getBoundsRight() + handleRadius + 8f, getCenterY() + handleRadius + 8f);

        if (angle != 0) {
            RotationUtils.rotateRect(angle, getCenterX(), getCenterY(), rotateArea);
        }

        return rotateArea;
    }

    @Override
    public void setScale(float scale, boolean scaled) {
        this.scaled = scaled;
        this.scale = scale;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    @Override
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public int getTextAlign() {
        return textAlign;
    }

    /**
     * Moves only the cursor position; the mask is untouched.
     */
    @Override
    public void setEraserPosition(float x, float y) {
        if (!editing)
            return;
        eraseX = x;
        eraseY = y;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Tests the point against the box turned into a polygon by GeometryUtils, so it follows the
     * rotated drawing rather than the axis-aligned box. The pivots mirror getHitBounds: progress
     * 100 uses boundsRect, other values use rotatedBounds from the last draw.
     */
    @Override
    public boolean containsPointRotated(float localX, float localY) {
        RectF bounds = new RectF();
        if (getCurveProgress() == 100) {
            bounds.set(boundsRect);
            cornerPoints = GeometryUtils.getRotatedCorners(angle, boundsRect.centerX(), boundsRect.centerY(), boundsRect);
        } else {
            bounds.set(rotatedBounds);
            cornerPoints = GeometryUtils.getRotatedCorners(angle, rotatedBounds.centerX(), rotatedBounds.centerY(), rotatedBounds);
        }
        return GeometryUtils.isPointInPolygon(new PointF(localX, localY), cornerPoints);
    }

    /**
     * Paints into the mask in canvas coordinates, and marks the sticker erased even in a mode that
     * draws nothing. Hard modes use half the brush width over eraseScale; soft modes blur by 60 /
     * eraseScale and shrink the radius by 39 / eraseScale. For example, a brush width of 100 at
     * scale 1 gives radius 50 for hard modes or 11 for soft ones.
     */
    @Override
    public void drawEraser(float localX, float localY, float scaleFactor) {
        if (!editing) {
            return;
        }

        showEraseCursor = true;
        eraseScale = scaleFactor;
        erased = true;
        eraseX = localX;
        eraseY = localY;
        // modes 1 and 2 use a hard brush, 3 and 4 a blurred one
        if (eraseMode == 1 || eraseMode == 2) {
            erasePaint.setMaskFilter(null);
            eraseCanvas.drawCircle(localX, localY, eraserBitmap.getWidth() / 2f / eraseScale, erasePaint);
        } else {
            if (eraseMode == 3 || eraseMode == 4) {
                erasePaint.setMaskFilter(new BlurMaskFilter(60f / eraseScale, BlurMaskFilter.Blur.NORMAL));
                eraseCanvas.drawCircle(localX, localY, (-4f / eraseScale - 35f / eraseScale +
                        eraserBitmap.getWidth() / 2f / eraseScale), erasePaint);
            }
        }
    }


    public Typeface getTypeface() {
        return textPaint.getTypeface();
    }

    /**
     * The optional scale about the centre wraps the whole draw, handles and cursor included, and
     * each save has its matching restore.
     */
    @Override
    public void draw(Canvas canvas) {
        if (scaled) {
            canvas.save();
            canvas.scale(scale, scale, getCenterX(), getCenterY());
        }
        canvas.save();
        drawWithErase(canvas);
        canvas.restore();

        if (scaled) {
            canvas.restore();
        }
    }

    /**
     * Hides the cursor by moving it far off the canvas.
     */
    @Override
    public void resetEraser() {
        eraseX = -10000;
        eraseY = -10000;
        showEraseCursor = false;
    }

    /**
     * Creates the path and box objects anew, so calling it again discards the previous geometry.
     * minWidth is still 0 on the first call, so only maxLineWidth limits the starting width.
     */
    public void setup(float centerX, float centerY) {
        textPath = new Path();
        curvePaths = new ArrayList<>();
        alignment = Layout.Alignment.ALIGN_CENTER;

        boundsRect = new RectF();
        rotatedBounds = new RectF();
        currentWidth = measureTextWidth() + 25;
        lines = text.split("\n");
        if (currentWidth < minWidth) {
            currentWidth = minWidth;
        }

        if (currentWidth > maxLineWidth) {
            currentWidth = maxLineWidth;
        }
        this.layoutText(centerX, centerY);
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    /**
     * Ignored while not editing. A mode outside 1 to 4 is still stored but leaves the transfer
     * mode as it was.
     */
    @Override
    public void setEraseMode(int erase_mode) {
        if (editing) {
            eraseMode = erase_mode;

            // modes 1 and 3 add to the erase mask, 2 and 4 remove from it
            switch (erase_mode) {
                case 1:
                case 3:
                    erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                    break;
                case 2:
                case 4:
                    erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public float getAngleValue() {
        return angle;
    }

    public boolean isCustomFont() {
        return customFont;
    }

    /**
     * Only straight text has a rotate handle, so curved text never reports a touch here.
     */
    public boolean containsTouch(float x, float y) {
        if (!selectable) {
            return false;
        }
        if (curveValue == 0) {
            return getRotateHandleBounds().contains(x, y);
        } else {
            return false;
        }
    }

    /**
     * Moves the box and then relays out at its new centre; in the layoutFlag branch,
     * layoutStraight positions the box from initialBounds rather than from this centre.
     */
    void moveBy(float dx, float dy) {
        boundsRect.offset(dx, dy);
        layoutText(getCenterX(), getCenterY());
    }

    @Override
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Rebuilds text from originalText each time, so case changes never compound; for example,
     * 'hELLO' with mode 7 becomes 'Hello'. Other values leave text as it is but are still stored
     * and serialised. toLowerCase and toUpperCase follow the default locale.
     */
    void setTextCaps(int textCaps) {
        this.textCaps = textCaps;

        switch (textCaps) {
            case 4:
                this.text = originalText;
                break;
            case 5:
                this.text = originalText.toLowerCase();
                break;
            case 6:
                this.text = originalText.toUpperCase();
                break;
            case 7:
                this.text = toTitleCase(originalText.toLowerCase());
                break;
            default:
                break;
        }
        layoutText(getCenterX(), getCenterY());
    }

    /**
     * The box is the sticker's position, so the centre is always derived rather than stored.
     */
    @Override
    public float getCenterX() {
        return boundsRect.centerX();
    }

    void relayout(float centerX, float centerY) {
        layoutText(centerX, centerY);
    }

    @Override
    public float getCenterY() {
        return boundsRect.centerY();
    }

    public void setPlaceholderX(float localX) {

    }

    @Override
    public String getColorPalette() {
        return colorPalette;
    }

    /**
     * Starts an erase session. editing is turned on every time, but the brush, the paints and a
     * canvas-sized mask are created only for a sticker not yet erased, which keeps an existing
     * mask. Failures are printed and leave editing on.
     */
    @Override
    public void initEraser(int canvasWidth, int canvasHeight) {
        try {

            editing = true;
            if (!erased) {
                this.canvasWidth = canvasWidth;
                this.canvasHeight = canvasHeight;

                // The brush image is loaded at a square size given by the density ratio, and its
                // width drives every brush and cursor radius.
                int ratio = ScreenUtilsKt.getDensityRatio();
                String imgPath = "drawable://" + Constants.ERASER_DRAWABLE;
                eraserBitmap = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(imgPath, new com.nostra13.universalimageloader.core.assist.ImageSize(ratio, ratio));

                layerRect = new RectF(0, 0, canvasWidth, canvasHeight);
                erasePaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
                erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                eraseClearPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
                eraseClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                eraseBitmap = Bitmap.createBitmap(this.canvasWidth, this.canvasHeight, Bitmap.Config.ARGB_8888);
                eraseCanvas = new Canvas(eraseBitmap);
                initStrokePaint();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void setPlaceholderY(float localY) {

    }

    @Override
    public int getTextColorPosition() {
        return textColorPosition;
    }

    /**
     * Ends the session. An erased sticker keeps its mask and paints so drawWithErase can still
     * apply them; otherwise every erase object is dropped and the bitmaps are recycled.
     */
    @Override
    public void releaseEraser() {

        editing = false;

        if (!erased) {
            layerRect = null;
            erasePaint = null;
            eraseClearPaint = null;
            eraserStrokePaint = null;
            if (eraserBitmap != null && !eraserBitmap.isRecycled()) {
                eraserBitmap.recycle();
                eraserBitmap = null;
            }
            if (eraseBitmap != null && !eraseBitmap.isRecycled()) {
                // The mask is cleared through its canvas before the bitmap is recycled.
                eraseCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                eraseBitmap.recycle();
                eraseBitmap = null;
            }
        }
    }

    /**
     * Sets the requested wrap width; straight layout then clamps it between minWidth and
     * maxLineWidth.
     */
    void setMaxWidth(float width) {
        currentWidth = width;
        layoutText(getCenterX(), getCenterY());
    }

    /**
     * Rebuilds the hex from the default colour and drops the alpha byte, so 0xFFFFFFFF gives
     * '#ffffff'.
     */
    @Override
    public void resetColor() {
        textColor = defaultTextColor;
        textColorHex = String.format("#%06x", defaultTextColor & 0xFFFFFF);
        textPaint.setColor(textColor);
        textPaint.setAlpha(alpha);
    }

    /**
     * Maps progress p to (p - 100) / 100. For example, 150 gives 0.5 (inward), 50 gives -0.5
     * (outward) and 100 gives 0, which selects straight layout.
     */
    void setCurveProgress(int progress) {
        curveProgress = progress;
        curveValue = (progress - 100f) / 100f;
        layoutText(getCenterX(), getCenterY());
    }

    /**
     * Clearing the flag wipes the mask to transparent but keeps the bitmap for reuse.
     */
    @Override
    public void setErased(boolean erased) {
        this.erased = erased;
        showEraseCursor = false;
        eraseX = -10000;
        eraseY = -10000;

        if (!erased) {
            if (eraseBitmap != null && !eraseBitmap.isRecycled()) {
                eraseBitmap.eraseColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Stores both values as given, whereas setCurveProgress derives the value from the progress.
     */
    void setCurve(int curveProgress, float curveValue) {
        this.curveProgress = curveProgress;
        this.curveValue = curveValue;
        layoutText(getCenterX(), getCenterY());
    }

    /**
     * Copies into a mutable bitmap so the mask can be drawn on and the caller may recycle its own
     * bitmap, as copy does right afterwards. The brush and paints are rebuilt as in initEraser,
     * the layer is sized to the bitmap, and the erased flag makes a later initEraser keep this
     * mask.
     */
    @Override
    public void setEraseBitmap(Bitmap bitmap) {
        eraseBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        erased = true;

        int ratio = ScreenUtilsKt.getDensityRatio();
        String imgPath = "drawable://" + Constants.ERASER_DRAWABLE;
        eraserBitmap = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(imgPath, new com.nostra13.universalimageloader.core.assist.ImageSize(ratio, ratio));

        layerRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        erasePaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        eraseClearPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        eraseClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        eraseCanvas = new Canvas(eraseBitmap);
        initStrokePaint();
    }

    /**
     * Resets text and then reapplies the current caps mode, which also relays out.
     */
    void setOriginalText(String originalText) {
        this.originalText = originalText;
        text = originalText;
        setTextCaps(getTextCaps());
    }

    /**
     * Shrinks the wrap width to the text plus 25 only when that is under maxLineWidth, and keeps
     * the centre. Unlike layoutStraight, it applies no minWidth floor and does not update
     * lineHeight.
     */
    void fitWidthToText() {
        if (maxLineWidth > measureTextWidth() + 25) {
            currentWidth = measureTextWidth() + 25;
            if (colorPalette != null) {
                textLayout = new StaticLayout(buildColoredText(), textPaint, (int) currentWidth, alignment, 1, lineSpacing, false);
            } else {
                textLayout = new StaticLayout(text, textPaint, (int) currentWidth, alignment, 1, lineSpacing, false);
            }
            boundsRect.set(getCenterX() - textLayout.getWidth() / 2f, getCenterY() - textLayout.getHeight() / 2f, getCenterX() + textLayout.getWidth() / 2f, getCenterY() + textLayout.getHeight() / 2f);
            boundsRect.inset(-25, -25);
        }
    }

    public void setEraseLocked(boolean eraseLocked) {
        this.eraseLocked = eraseLocked;
    }

    /**
     * Non-custom fonts always load from the android_fonts asset folder; the fontPath argument is
     * stored and serialised but only used to build the typeface for custom fonts.
     */
    void setFont(String fontName, String fontPath, boolean customFont, int fontPosition, int fontParentPosition, Typefaces typefaces) {
        this.fontName = fontName;
        this.fontPosition = fontPosition;
        this.fontParentPosition = fontParentPosition;
        this.fontPath = fontPath;
        this.customFont = customFont;
        if (customFont) {
            textPaint.setTypeface(typefaces.getFromPath(fontPath + fontName));
        } else {
            textPaint.setTypeface(typefaces.getFromAssets(context, "android_fonts/" + fontName));
        }
        layoutText(getCenterX(), getCenterY());
    }

    @Override
    public float getMaxWidthValue() {
        return currentWidth;
    }

    /**
     * Creates a sticker 25 px down and to the right, with a fresh tag from the current time, then
     * replays this sticker's state through the setters. setTextStyle clears the palette, so
     * setColorPalette has to follow it. The copy is made unselectable.
     */
    TextSticker copy() {
        TextSticker copiedSticker = new TextSticker(context, System.currentTimeMillis(), getOriginalText(), flippable, selectable,
                curveProgress, curveValue, getCenterX() + 25, 25 + getCenterY(), this.currentWidth, maxLineWidth, canvasScale, typefaces);
        copiedSticker.setGroup(7);

        copiedSticker.setFont(getFontName(), getFontPath(), isCustomFont(),
                getFontPosition(), getFontParentPosition(), typefaces);

        copiedSticker.setLineSpacingValues(getLineSpacingProgress(), getLineSpacing());
        copiedSticker.setLetterSpacingValues(getLetterSpacingProgress(), getLetterSpacing());
        copiedSticker.setTextSizeValue(getTextSize());
        copiedSticker.setTextStyle(getColor(), getColorInt(), getTextColorPosition(),
                getPincode(), getAge(), getLocality(), getAddress(), getAadharNumber(), getPanNumber(),
                getFatherName(), getMotherName(), getHandicap(), getState(), getDistrict(), getMaritialStatus(),
                getCollegeName(), getSubject(), getRegnNumber(), getJoinYear(), getCourse(), getMla());

        copiedSticker.setAlpha(getAlpha());
        copiedSticker.setTextAlignValue(getTextAlign());
        copiedSticker.setTextCaps(getTextCaps());
        copiedSticker.setPlaceholderX(getCenterX());
        copiedSticker.setPlaceholderY(getCenterY());
        copiedSticker.setAngle(getAngleValue());
        copiedSticker.setSelectable(false);
        copiedSticker.setColorPalette(getColorPalette());
        copiedSticker.setColorWordToWord(isColorWordToWord());

        if (isErased()) {
            copiedSticker.setErased(isErased());
            copiedSticker.setEraseMode(getEraseMode());
            // The mask is in canvas coordinates, so it is moved by the same 25 px as the copy.
            Bitmap shiftedMask = Bitmap.createBitmap(getEraseBitmap().getWidth(), getEraseBitmap().getHeight(), Bitmap.Config.ARGB_8888);
            new Canvas(shiftedMask).drawBitmap(getEraseBitmap(), 25, 25, null);
            copiedSticker.setEraseBitmap(shiftedMask);
            // setEraseBitmap has already copied the pixels, so the temporary bitmap can be
            // recycled here.
            shiftedMask.recycle();
        }
        return copiedSticker;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public TextSticker setGroup(int group) {
        this.group = group;
        return this;
    }

    @Override
    public Bitmap getEraseBitmap() {
        return eraseBitmap;
    }

    /**
     * The paint takes the spacing directly, and the relayout remeasures with it.
     */
    void setLetterSpacingValues(int progress, float letterSpacing) {
        this.letterSpacing = letterSpacing;
        letterSpacingProgress = progress;
        textPaint.setLetterSpacing(letterSpacing);
        layoutText(getCenterX(), getCenterY());
    }

    /**
     * Takes effect at the next straight layout; call captureBounds first so initialBounds holds
     * the box to resize from.
     */
    void setLayoutFlag(boolean flag) {
        this.layoutFlag = flag;
    }

    /**
     * Extra pixels per line: the spacing added by StaticLayout for straight text, and the gap
     * between arcs for curved text.
     */
    void setLineSpacingValues(int progress, float lineSpacing) {
        this.lineSpacing = lineSpacing;
        lineSpacingProgress = progress;
        layoutText(getCenterX(), getCenterY());
    }

    /**
     * Sets the clamp and the requested width together, so the next straight layout wraps at this
     * width unless the text is narrower.
     */
    void setMaxLineWidth(float width) {
        this.maxLineWidth = width;
        currentWidth = width;
        layoutText(getCenterX(), getCenterY());
    }

    @Override
    public String getColor() {
        return textColorHex;
    }

    /**
     * Copies the current padded box as the reference for the layoutFlag branch of layoutStraight.
     */
    void captureBounds() {
        initialBounds.set(boundsRect);
    }

    /**
     * Only straight layout uses the alignment. Values outside 0 to 2 are stored but keep the
     * previous alignment.
     */
    void setTextAlignValue(int alignValue) {
        textAlign = alignValue;
        switch (alignValue) {
            case 0:
                alignment = Layout.Alignment.ALIGN_CENTER;
                break;
            case 1:
                alignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            case 2:
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
        }
        layoutText(getCenterX(), getCenterY());
    }

    /**
     * The paint size changes first, so the relayout measures at the new size.
     */
    public void setTextSizeValue(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        layoutText(getCenterX(), getCenterY());
    }

    @Override
    public int getColorInt() {
        return textColor;
    }

    /**
     * Only the size needs the relayout; the angle is read at draw time.
     */
    void setTextSizeAndAngle(float textSize, int angle) {
        this.textSize = textSize;
        this.angle = angle;
        textPaint.setTextSize(textSize);
        layoutText(getCenterX(), getCenterY());
    }

    /**
     * Positions below 2 take the int colour as given, and higher positions parse the hex instead.
     * Either way the palette is cleared and the text is relaid out, so straight text drops its
     * spans.
     */
    @Override
    public void setTextStyle(String textColorHex, int textColor, int textColorPosition, int pincode, int age, int locality, int address, int aadhar_number, int pan_number, int father_name, int mother_name, int handicap, int state, int district, int maritial_status, int college_name, int subject, int regn_number, int join_year, int course, int mla) {
        if (textColorPosition < 2) {
            this.textColorHex = textColorHex;
            this.textColor = textColor;
            this.textColorPosition = textColorPosition;

        } else {
            this.textColorHex = textColorHex;
            this.textColor = Color.parseColor(textColorHex);
            this.textColorPosition = textColorPosition;
        }
        textPaint.setColor(this.textColor);
        textPaint.setAlpha(alpha);
        colorPalette = null;
        layoutText(getCenterX(), getCenterY());
    }
}
