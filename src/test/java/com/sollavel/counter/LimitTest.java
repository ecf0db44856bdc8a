/*
 * Checks the counter limit dialog opened from the drawer. It covers enabling a limit with caution
 * and warning levels given as percentages, applying the limit to every counter, rejecting
 * out-of-range levels, and picking level colours from an alert dialog. The dialog is fetched once
 * per opening as the latest shown dialog and filled by setting its fields directly. The number's
 * text and colour are then read back after taps.
 */
package com.sollavel.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The limit dialog, its level checks and its colour pickers.
 */
public class LimitTest extends AppTestBase {

    private Dialog dialog;

    private void openLimitDialog() {
        clickDrawer(R.id.counter_limit_set_up_menu);
        // The latest dialog is the limit dialog just shown, and the helpers below look up its
        // fields through this reference.
        dialog = ShadowDialog.getLatestDialog();
    }

    private void type(int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((EditText) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Opens the colour picker of the button, touches a swatch and presses the dialog button.
     */
    private void pickColour(int buttonId, int dialogButton) {
        dialog.findViewById(buttonId).performClick();
        idle();
        View picker = shadowOf(latestAlert()).getView();
        // A tap at the picker view's centre picks whichever swatch lies there; the tests check
        // only that it differs from the default.
        touch(picker, 0);
        clickDialogButton(dialogButton);
    }

    private void setLimitTenAtFortyAndEighty() {
        openLimitDialog();
        // A click toggles the check box, and the tests rely on it turning the limit on.
        dialog.findViewById(R.id.counter_limit_set_up_check_box).performClick();
        type(R.id.counter_limit_volume, "10");
        type(R.id.coution_level_set_up, "40");
        type(R.id.warning_level_set_up, "80");
    }

    @Test
    public void theNumberIsColouredByTheShareOfTheLimitReached() {
        start();
        setLimitTenAtFortyAndEighty();
        pickColour(R.id.btn_coution_color_set_up, DialogInterface.BUTTON_POSITIVE);
        int picked = activity.btnCautionClrTmp;
        assertNotEquals(MainActivity.CLR_CAUTION_LMT_DEFAULT, picked);
        dialog.findViewById(R.id.limit_set_up_dialogue_ok_button).performClick();
        idle();

        // With a limit of 10, four taps reach 4 of 10, which must still show opaque black. The
        // fifth reaches 5, which must show the picked caution colour.
        for (int i = 0; i < 4; i++) {
            tap(R.id.plusButtom);
        }
        assertEquals(0xFF000000, number().getCurrentTextColor());
        tap(R.id.plusButtom);
        assertEquals("5 /10", number().getText().toString());
        assertEquals(picked, number().getCurrentTextColor());
        // 9 of 10 lies past the 80% warning level. 11 lies past the limit itself, and the text
        // shows it as "11 /10".
        current().counter = 8;
        tap(R.id.plusButtom);
        assertEquals(current().getWarningClr(), number().getCurrentTextColor());
        tap(R.id.plusButtom);
        tap(R.id.plusButtom);
        assertEquals("11 /10", number().getText().toString());
        assertEquals(current().getOverLmtClr(), number().getCurrentTextColor());
    }

    @Test
    public void applyToAllSetsEveryCounter() {
        start();
        setLimitTenAtFortyAndEighty();
        dialog.findViewById(R.id.set_up_lmt_for_all_counters).performClick();
        dialog.findViewById(R.id.limit_set_up_dialogue_ok_button).performClick();
        for (Counter counter : activity.counterList) {
            assertTrue(counter.counterLimitIsSetUp);
            assertEquals(10, counter.counterLimit);
            assertEquals(40, counter.getCoutionLmt());
            assertEquals(80, counter.getWarningLmt());
        }
    }

    @Test
    public void applyToAllWithAnEmptyLevelShowsTheErrorToast() {
        start();
        setLimitTenAtFortyAndEighty();
        // An empty caution level must stop the apply-to-all with the error toast.
        type(R.id.coution_level_set_up, "");
        dialog.findViewById(R.id.set_up_lmt_for_all_counters).performClick();
        dialog.findViewById(R.id.limit_set_up_dialogue_ok_button).performClick();
        assertEquals(activity.getString(R.string.number_limit_set_up_error_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageDraggedIntoViewShowsItsOwnLimit() {
        start();
        setLimitTenAtFortyAndEighty();
        dialog.findViewById(R.id.limit_set_up_dialogue_ok_button).performClick();
        tap(R.id.plusButtom);
        toPage(1);
        // Dragging back half a page brings page 0 into view again, so its number is bound afresh
        // and must still show its own limit.
        pages().scrollBy(-pages().getWidth() / 2, 0);
        idle();
        assertEquals("1 /10", ((EditText) view(0, R.id.CounterNumbers)).getText().toString());
    }

    @Test
    public void levelsOutOfRangeShowAToastAndRevert() {
        start();
        setLimitTenAtFortyAndEighty();
        type(R.id.coution_level_set_up, "99");
        ((EditText) dialog.findViewById(R.id.coution_level_set_up)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(activity.getString(R.string.please_insert_number_from_0_to_98), ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(R.id.coution_level_set_up));

        type(R.id.coution_level_set_up, "40");
        // Here the check runs when focus leaves the field. A warning level equal to the caution
        // level of 40 fails, and the toast names 41 as the lowest level allowed.
        dialog.findViewById(R.id.warning_level_set_up).requestFocus();
        type(R.id.warning_level_set_up, "40");
        dialog.findViewById(R.id.counter_limit_volume).requestFocus();
        assertEquals(activity.getString(R.string.please_insert_number_from_x_to_100, 41), ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(R.id.warning_level_set_up));
    }

    @Test
    public void cancelInThePickerKeepsTheOldColour() {
        start();
        openLimitDialog();
        // Cancel must leave the temporary colour at its default, and OK then stores that default
        // on the counter.
        pickColour(R.id.btn_warning_color_set_up, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(MainActivity.CLR_WARNING_LMT_DEFAULT, activity.btnWarningClrTmp);
        dialog.findViewById(R.id.limit_set_up_dialogue_ok_button).performClick();
        assertEquals(MainActivity.CLR_WARNING_LMT_DEFAULT, current().getWarningClr());
    }
}
