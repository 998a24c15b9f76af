/*
 * Keeps a bounded undo stack and a redo stack of EditRecord entries and replays them against one
 * EditTarget. Each new edit goes through record, which may first drop a mergeable predecessor,
 * trims the oldest entry at 99, pushes the edit and empties the redo stack. undo pops the newest
 * record onto the redo stack and calls applyBackward, which hands the record's previous values to
 * the target. redo moves the record back and calls applyForward with its new values. discardForId
 * strips one item's records from both stacks, and the hasUndo and hasRedo flags always match
 * whether each stack is non-empty.
 */
package editor.history;

import java.util.ArrayList;

public class EditHistory {
    /**
     * Receives every replayed change; set once in the constructor and never checked for null, so a
     * null target throws as soon as a replayed record reaches a handled case.
     */
    private EditTarget target;
    /**
     * Newest record sits at the end. record caps this list at 99, and undo and redo only move
     * records between the two lists, so the two lists together never hold more than 99 records.
     */
    private ArrayList<EditRecord> undoStack = new ArrayList<>();
    /**
     * Holds records undone since the last call to record, newest at the end; every new record
     * empties it.
     */
    private ArrayList<EditRecord> redoStack = new ArrayList<>();
    /**
     * Cached forms of !undoStack.isEmpty() and !redoStack.isEmpty(); each method that changes a
     * stack updates them, so they never disagree with the lists.
     */
    private boolean hasUndo = false, hasRedo = false;

    public EditHistory(EditTarget target) {
        this.target = target;
    }

    /**
     * Re-applies an edit by passing the record's new-state getters to the matching target method.
     * Action types with no case here do nothing, and a null getActionType makes the enum switch
     * throw NullPointerException. Getters a subclass does not override give EditRecord's defaults
     * (0, false, null, empty string or empty array).
     */
    private void applyForward(EditRecord record) {
        switch (record.getActionType()) {
            case TEXT_ROTATED:
                target.setTextRotation(record.getAngle(), record.getItemId());
                break;
            // Size travels in the angle getters: setTextSize receives getAngle here and
            // getPreviousAngle on undo.
            case TEXT_SIZE:
                target.setTextSize(record.getAngle(), record.getItemId());
                break;
            case TEXT_FRAME_SIZE:
                target.setTextFrameSize(record.getFrameSize(), record.getItemId());
                break;
            case TEXT_MOVED:
                target.setTextPosition(record.getItemId(), record.getMoveX(), record.getMoveY());
                break;
            // Redo of a deletion removes the item again at the recorded index; applyBackward
            // reverses it with restoreText, restoreShape or restoreSticker.
            case DELETE_TEXT:
                target.removeText(record.getText(), record.getIndex());
                break;
            case DELETE_SHAPE:
                target.removeShape(record.getShape(), record.getIndex());
                break;
            case DELETE_STICKER:
                target.removeSticker(record.getSticker(), record.getIndex());
                break;
            // Redo of an addition inserts at the recorded index; the undo side uses eraseText,
            // eraseShape and, for stickers, setStickerDeleted.
            case ADD_TEXT:
                target.insertText(record.getText(), record.getIndex());
                break;
            case ADD_SHAPE:
                target.insertShape(record.getShape(), record.getIndex());
                break;
            case ADD_STICKER:
                target.insertSticker(record.getSticker(), record.getIndex());
                break;
            case TEXT_CHANGED:
                target.setText(record.getItemId(), record.getTextContent());
                break;
            // DELETED mirrors ADD_STICKER: redo of DELETED and undo of ADD_STICKER both call
            // setStickerDeleted, while undo of DELETED calls insertSticker with getIndex.
            case DELETED:
                target.setStickerDeleted(record.getSticker());
                break;
            case TEXT_ROTATED_WITH_SIZE:
                target.setTextRotationSize(record.getTextRotation(), record.getAngle(), record.getItemId());
                break;
            case TEXT_FONT:
                target.setFont(record.getItemId(), record.getFontName(), record.getFontStyle(), record.getFontSize(), record.isFontBold(), record.getFontPath());
                break;
            case TEXT_OPACITY:
            case STICKER_OPACITY:
            case SHAPE_OPACITY:
                target.setOpacity(record.getItemId(), record.getOpacity());
                break;
            case SHAPE_BORDER_OPACITY:
                target.setBorderOpacity(record.getItemId(), record.getOpacity());
                break;
            case TEXT_LINE_SPACING:
                target.setLineSpacing(record.getItemId(), record.getSpacingIndex(), record.getSpacingValue());
                break;
            case TEXT_LETTER_SPACING:
                target.setLetterSpacing(record.getItemId(), record.getSpacingIndex(), record.getSpacingValue());
                break;
            case ERASE_MASK:
                target.setEraseMask(record.getItemId(), record.getMask(), record.isMaskFlag());
                break;
            case BACKGROUND_IMAGE:
                target.setBackgroundImage(record.getBackgroundImageMode(), record.getBackgroundImageName(), record.getBackgroundImageKey(), record.getBackgroundImageScale(), record.getBackgroundImageAlpha());
                break;
            case IMAGE_BLUR:
                target.setImageBlur(record.getItemId(), record.getBlurRadius(), record.getBlurPasses());
                break;
            case MOVED:
                target.setPoints(record.getItemId(), record.getPoints());
                break;
            case GRAPHICS_GRADIENT:
                target.setGradient(record.getItemId(), record.getGradientStart(), record.getGradientEnd());
                break;
            case COLOR:
                // Replays the 22 color values in setColorValues order: slot 01 is a String and
                // slots 02 to 22 are ints. getColorNew22 with the item id is also what
                // mergeWithLast compares.
                target.setColorValues(record.getItemId(), record.getColorNew01(), record.getColorNew02(), record.getColorNew03(), record.getColorNew04(), record.getColorNew05(),
                        record.getColorNew06(), record.getColorNew07(), record.getColorNew08(), record.getColorNew09(), record.getColorNew10(),
                        record.getColorNew11(), record.getColorNew12(), record.getColorNew13(), record.getColorNew14(), record.getColorNew15(),
                        record.getColorNew16(), record.getColorNew17(), record.getColorNew18(), record.getColorNew19(), record.getColorNew20(),
                        record.getColorNew21(), record.getColorNew22());
                break;
            case BACKGROUND_EFFECTS:

                // The 18 effect values carry no item id; getEffectNew18 is the key mergeWithLast
                // uses to collapse consecutive effect records.
                target.setBackgroundEffects(record.getEffectNew01(), record.getEffectNew02(), record.getEffectNew03(), record.getEffectNew04(),
                        record.getEffectNew05(), record.getEffectNew06(), record.getEffectNew07(), record.getEffectNew08(),
                        record.getEffectNew09(), record.getEffectNew10(), record.getEffectNew11(), record.getEffectNew12(),
                        record.getEffectNew13(), record.getEffectNew14(), record.getEffectNew15(), record.getEffectNew16(),
                        record.getEffectNew17(), record.getEffectNew18());
                // falls through: the background blur is applied as well
            case BACKGROUND_BLUR:
                target.setBackgroundBlur(record.getBackgroundBlurStrength(), record.getBackgroundBlurMode());
                break;
            case BACKGROUND_FILTER:
                target.setBackgroundFilter(record.getFilterType(), record.getFilterParam());
                break;
            case SHAPE_SIZE_WITH_ANGLE:
                target.setShapeSizeAngle(record.getItemId(), record.getShapeRect(), record.getAngle());
                break;
            case SHAPE_FRAME_SIZE:
                target.setShapeFrame(record.getItemId(), record.getShapeRect());
                break;
            case SHAPE_BORDER_COLOR:
                // The third argument is color slot 03 (getColorNew03 here, getColorOld03 on undo),
                // shared with the COLOR record fields.
                target.setBorderColor(record.getItemId(), record.getBorderColor(), record.getColorNew03());
                break;
            case SHAPE_BORDER_STYLE:
                target.setBorderStyle(record.getItemId(), record.getBorderStyle());
                break;
            case SHAPE_BORDER_WIDTH:
                target.setBorderWidth(record.getItemId(), record.getBorderWidth());
                break;
            case TEXT_CURVE:
                target.setTextCurve(record.getItemId(), record.getCurveType(), record.getCurveAmount());
                break;
            case TEXT_ALIGNMENT:
                target.setAlignment(record.getItemId(), record.getAlignment());
                break;
            case TEXT_COLOR_PALLET:
                target.setPaletteName(record.getItemId(), record.getPaletteName());
                break;
            case TEXT_COLOR_PALLET_WORD_TO_WORD:
                target.setWordToWordColor(record.getItemId(), record.isWordToWordColor());
                break;
            case TEXT_CAPS:
                target.setCaps(record.getItemId(), record.getCaps());
                break;
            case IMAGE_OVERLAY:
                target.setImageOverlay(record.getItemId(), record.getOverlayType(), record.getOverlayName(), record.getOverlayMatrix());
                break;
        }
    }

    /**
     * Mirror of applyForward that feeds the target each record's previous-state getters so the
     * edit is reversed. Cases are matched by action type, so their order here differing from
     * applyForward has no effect. Item objects and getIndex are the same in both directions; only
     * the called method changes.
     */
    private void applyBackward(EditRecord record) {
        switch (record.getActionType()) {
            case TEXT_ROTATED:
                target.setTextRotation(record.getPreviousAngle(), record.getItemId());
                break;
            case TEXT_SIZE:
                target.setTextSize(record.getPreviousAngle(), record.getItemId());
                break;
            case TEXT_FRAME_SIZE:
                target.setTextFrameSize(record.getPreviousFrameSize(), record.getItemId());
                break;
            case TEXT_MOVED:
                target.setTextPosition(record.getItemId(), record.getPreviousMoveX(), record.getPreviousMoveY());
                break;
            case DELETE_TEXT:
                target.restoreText(record.getText(), record.getIndex());
                break;
            case DELETE_SHAPE:
                target.restoreShape(record.getShape(), record.getIndex());
                break;
            case DELETE_STICKER:
                target.restoreSticker(record.getSticker(), record.getIndex());
                break;
            case ADD_TEXT:
                target.eraseText(record.getText(), record.getIndex());
                break;
            case ADD_SHAPE:
                target.eraseShape(record.getShape(), record.getIndex());
                break;
            case ADD_STICKER:
                target.setStickerDeleted(record.getSticker());
                break;
            case TEXT_CHANGED:
                target.setText(record.getItemId(), record.getPreviousTextContent());
                break;
            case DELETED:
                target.insertSticker(record.getSticker(), record.getIndex());
                break;
            case TEXT_FONT:
                target.setFont(record.getItemId(), record.getPreviousFontName(), record.getPreviousFontStyle(), record.getPreviousFontSize(), record.isPreviousFontBold(), record.getPreviousFontPath());
                break;
            case TEXT_OPACITY:
            case STICKER_OPACITY:
            case SHAPE_OPACITY:
                target.setOpacity(record.getItemId(), record.getPreviousOpacity());
                break;
            case SHAPE_BORDER_OPACITY:
                target.setBorderOpacity(record.getItemId(), record.getPreviousOpacity());
                break;
            case TEXT_LINE_SPACING:
                target.setLineSpacing(record.getItemId(), record.getPreviousSpacingIndex(), record.getPreviousSpacingValue());
                break;
            case TEXT_LETTER_SPACING:
                target.setLetterSpacing(record.getItemId(), record.getPreviousSpacingIndex(), record.getPreviousSpacingValue());
                break;
            case ERASE_MASK:
                target.setEraseMask(record.getItemId(), record.getPreviousMask(), record.isPreviousMaskFlag());
                break;
            case BACKGROUND_IMAGE:
                target.setBackgroundImage(record.getPreviousBackgroundImageMode(), record.getPreviousBackgroundImageName(), record.getPreviousBackgroundImageKey(), record.getPreviousBackgroundImageScale(), record.getPreviousBackgroundImageAlpha());
                break;
            case IMAGE_BLUR:
                target.setImageBlur(record.getItemId(), record.getPreviousBlurRadius(), record.getPreviousBlurPasses());
                break;
            case MOVED:
                target.setPoints(record.getItemId(), record.getPreviousPoints());
                break;
            case GRAPHICS_GRADIENT:
                // Only the end has a previous value; the start goes in as recorded, and the call
                // is restoreGradient rather than setGradient.
                target.restoreGradient(record.getItemId(), record.getGradientStart(), record.getPreviousGradientEnd());
                break;
            case COLOR:
                target.setColorValues(record.getItemId(), record.getColorOld01(), record.getColorOld02(), record.getColorOld03(), record.getColorOld04(), record.getColorOld05(),
                        record.getColorOld06(), record.getColorOld07(), record.getColorOld08(), record.getColorOld09(), record.getColorOld10(),
                        record.getColorOld11(), record.getColorOld12(), record.getColorOld13(), record.getColorOld14(), record.getColorOld15(),
                        record.getColorOld16(), record.getColorOld17(), record.getColorOld18(), record.getColorOld19(), record.getColorOld20(),
                        record.getColorOld21(), record.getColorOld22());
                break;
            // Unlike applyForward, this case ends with break, so undoing effects does not call
            // setBackgroundBlur.
            case BACKGROUND_EFFECTS:
                target.setBackgroundEffects(record.getEffectOld01(), record.getEffectOld02(), record.getEffectOld03(), record.getEffectOld04(),
                        record.getEffectOld05(), record.getEffectOld06(), record.getEffectOld07(), record.getEffectOld08(),
                        record.getEffectOld09(), record.getEffectOld10(), record.getEffectOld11(), record.getEffectOld12(),
                        record.getEffectOld13(), record.getEffectOld14(), record.getEffectOld15(), record.getEffectOld16(),
                        record.getEffectOld17(), record.getEffectOld18());
                break;
            case BACKGROUND_BLUR:
                target.setBackgroundBlur(record.getPreviousBackgroundBlurStrength(), record.getPreviousBackgroundBlurMode());
                break;
            case BACKGROUND_FILTER:
                target.setBackgroundFilter(record.getPreviousFilterType(), record.getPreviousFilterParam());
                break;
            case SHAPE_SIZE_WITH_ANGLE:
                target.setShapeSizeAngle(record.getItemId(), record.getPreviousShapeRect(), record.getPreviousAngle());
                break;
            case SHAPE_FRAME_SIZE:
                target.setShapeFrame(record.getItemId(), record.getPreviousShapeRect());
                break;
            case SHAPE_BORDER_COLOR:
                target.setBorderColor(record.getItemId(), record.getPreviousBorderColor(), record.getColorOld03());
                break;
            case SHAPE_BORDER_STYLE:
                target.setBorderStyle(record.getItemId(), record.getPreviousBorderStyle());
                break;
            case SHAPE_BORDER_WIDTH:
                target.setBorderWidth(record.getItemId(), record.getPreviousBorderWidth());
                break;
            case TEXT_CURVE:
                target.setTextCurve(record.getItemId(), record.getPreviousCurveType(), record.getPreviousCurveAmount());
                break;
            case TEXT_ALIGNMENT:
                target.setAlignment(record.getItemId(), record.getPreviousAlignment());
                break;
            case TEXT_COLOR_PALLET:
                target.setPaletteName(record.getItemId(), record.getPreviousPaletteName());
                break;
            case TEXT_COLOR_PALLET_WORD_TO_WORD:
                target.setWordToWordColor(record.getItemId(), record.isPreviousWordToWordColor());
                break;
            case TEXT_CAPS:
                target.setCaps(record.getItemId(), record.getPreviousCaps());
                break;
            case IMAGE_OVERLAY:
                target.setImageOverlay(record.getItemId(), record.getPreviousOverlayType(), record.getPreviousOverlayName(), record.getPreviousOverlayMatrix());
                break;
            case TEXT_ROTATED_WITH_SIZE:
                target.setTextRotationSize(record.getPreviousTextRotation(), record.getPreviousAngle(), record.getItemId());
                break;
        }
    }

    /**
     * Drops the newest undo entry when the incoming record may replace it, so a run of similar
     * edits becomes one entry. Both records must be mergeable and share an action type, and only
     * BACKGROUND_EFFECTS and COLOR are ever merged. The incoming record is not added here; record
     * pushes it afterwards, so a later undo restores the previous values held by the newer record.
     */
    private void mergeWithLast(EditRecord record) {
        int index = undoStack.size() - 1;
        // An empty stack gives index -1, so nothing is merged.
        if (index >= 0) {
            EditRecord last = undoStack.get(index);
            if (last.isMergeable() && (last.getActionType() == record.getActionType())) {
                switch (record.getActionType()) {
                    case BACKGROUND_EFFECTS:
                        // Effects records merge when effect slot 18 matches, with no item check
                        // because effects carry no item id. Example: two effects records both with
                        // getEffectNew18() == 3 leave only the second on the stack once record
                        // pushes it.
                        if (last.getEffectNew18() == record.getEffectNew18()) {
                            undoStack.remove(index);
                        }
                        break;
                    case COLOR:
                        // Colors merge only for the same item and an equal slot 22; a color change
                        // on another item keeps the previous entry.
                        if (last.getItemId() == record.getItemId() && last.getColorNew22() == record.getColorNew22()) {
                            undoStack.remove(index);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Removes each record that isRemovableFor accepts and reports whether any went. It walks from
     * the top down so removing index i does not shift records still to visit: with [a, b, c] where
     * a and c match, i = 2 removes c, i = 1 keeps b, i = 0 removes a. A null or empty stack
     * returns false at once.
     */
    private boolean removeForId(ArrayList<EditRecord> stack, long itemId) {
        boolean removed = false;
        if (stack == null || stack.isEmpty())
            return false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            EditRecord record = stack.get(i);
            if (isRemovableFor(record, itemId)) {
                stack.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Matches records with the given item id, except the four background types, which are kept
     * even when their id matches because their target calls take no item id. A null entry is never
     * removed.
     */
    private boolean isRemovableFor(EditRecord record, long itemId) {
        if (record == null)
            return false;
        if (record.getItemId() != itemId)
            return false;
        EditAction action = record.getActionType();
        return action != EditAction.BACKGROUND_IMAGE && action != EditAction.BACKGROUND_EFFECTS && action != EditAction.BACKGROUND_FILTER && action != EditAction.BACKGROUND_BLUR;
    }

    /**
     * Entry point for each new edit; a null record is ignored and leaves both stacks and flags
     * unchanged.
     */
    public void record(EditRecord record) {
        if (record == null)
            return;
        // Merging runs before the capacity check, so when it drops the top entry the list may fall
        // below 99 and the oldest entry survives.
        if (record.isMergeable())
            mergeWithLast(record);
        // At 99 entries the oldest, at index 0, goes first: 99 entries plus one new record stays
        // at 99. ArrayList.remove(0) shifts every remaining entry down by one.
        if (undoStack.size() >= 99) {
            undoStack.remove(0);
        }
        undoStack.add(record);
        // A new edit invalidates everything undone before it, so the redo history is discarded.
        if (redoStack.size() > 0)
            redoStack.clear();
        hasUndo = true;
        hasRedo = false;
    }

    public boolean hasRedo() {
        return hasRedo;
    }

    public boolean hasUndo() {
        return hasUndo;
    }

    /**
     * Moves the newest redo entry back onto the undo stack and re-applies it; an empty redo stack
     * makes this a no-op. Stacks and flags change before applyForward, so if the target throws,
     * the record has already moved.
     */
    public void redo() {
        int index = redoStack.size() - 1;
        if (index >= 0) {
            EditRecord record = redoStack.get(index);
            redoStack.remove(index);
            // No 99 check is needed here, since every redo entry came off the undo stack and the
            // total never exceeds what record allowed.
            undoStack.add(record);
            hasUndo = true;
            hasRedo = redoStack.size() > 0;
            applyForward(record);
        }
    }

    /**
     * Pops the newest undo entry, parks it on the redo stack and reverses it through
     * applyBackward; does nothing when the undo stack is empty. As in redo, the bookkeeping
     * happens before the target call.
     */
    public void undo() {
        int index = undoStack.size() - 1;
        if (index >= 0) {
            EditRecord record = undoStack.get(index);
            undoStack.remove(index);
            redoStack.add(record);
            hasRedo = true;
            hasUndo = undoStack.size() > 0;
            applyBackward(record);
        }
    }

    /**
     * Purges one item's records from both stacks while keeping background records. Flags are
     * recomputed only when something was removed, because otherwise they already match the lists.
     */
    public void discardForId(long id) {
        boolean changedUndo = removeForId(undoStack, id);
        boolean changedRedo = removeForId(redoStack, id);
        if (changedUndo || changedRedo) {
            hasUndo = undoStack.size() > 0;
            hasRedo = redoStack.size() > 0;
        }
    }
}
