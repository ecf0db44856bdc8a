/*
 * Checks renaming a counter and typing a new count. Touching either field clears it, and Done
 * commits the name or opens a confirm dialog for the count. The tests then read back the counter
 * and its shown text.
 */
package com.sollavel.counter;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;

/**
 * Renaming a counter and typing a count.
 */
public class NameAndCountTest extends AppTestBase {

    @Test
    public void aTypedNameIsKeptOnDoneAndSaved() {
        start();
        EditText name = view(R.id.counterName);
        touch(name, 0);
        assertEquals("", name.getText().toString());
        name.setText("Apples");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Apples", current().name);

        // Pausing saves the name, and the cleared statics make the second start read it back from
        // storage.
        controller.pause();
        resetStaticState();
        start();
        assertEquals("Apples", ((EditText) view(R.id.counterName)).getText().toString());
    }

    /**
     * Taps the number of a counter at 7, types the text and presses Done, then the dialog button.
     */
    private void typeCount(String text, int button) {
        // A known starting count of 7 lets the tests see whether a rejected value restores it.
        current().counter = 7;
        EditText number = number();
        touch(number, 0);
        assertEquals("", number.getText().toString());
        number.setText(text);
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        clickDialogButton(button);
    }

    @Test
    public void okStoresTheTypedCount() {
        start();
        typeCount("42", DialogInterface.BUTTON_POSITIVE);
        assertEquals(42, current().counter);
        typeCount("99999999", DialogInterface.BUTTON_POSITIVE);
        assertEquals(99999999, current().counter);
    }

    @Test
    public void aTooLargeOrNonNumericCountOrCancelRestoresTheOldCount() {
        start();
        // One past 99999999 is rejected just like non-numeric text, and Cancel discards a valid
        // entry. Each time, the shown number returns to 7.
        typeCount("100000000", DialogInterface.BUTTON_POSITIVE);
        assertEquals(7, current().counter);
        assertEquals("7", number().getText().toString());
        typeCount("12a", DialogInterface.BUTTON_POSITIVE);
        assertEquals(7, current().counter);
        typeCount("42", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(7, current().counter);
        assertEquals("7", number().getText().toString());
    }
}
