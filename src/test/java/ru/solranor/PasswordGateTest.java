/*
 * Tests the password gate that Screen.launch starts, through its dialogs: the first launch asks
 * for a new password, and later launches ask for the stored one. The gate saves the MD5 of the MD5
 * of the password under "password" in its own preferences file, and sets "disable" when the prompt
 * is turned off. A correct entry, or a disabled prompt, makes the gate start MainActivity and
 * finish. Each test checks the stored values through store() and the gate's reply through its
 * toasts.
 */
package ru.solranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.fenvivan.fenvivan.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordGateTest {
    /**
     * Opens the same preferences file the gate writes to. Tests assume it starts without a
     * password, as the first-launch dialog shows.
     */
    private static SharedPreferences store() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("ru.example.password_preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void createPasswordThenUnlockOnTheNextStart() throws Exception {
        ActivityController<? extends Activity> first = Screen.launch();
        assertTrue(Screen.texts().contains("Новый пароль"));
        // The two field values are the password and its confirmation.
        Screen.answer("Готово", "1234", "1234");
        assertEquals("Пароль сохранён!", ShadowToast.getTextOfLatestToast());
        // The stored value is a double hash of the text.
        assertEquals(Screen.md5(Screen.md5("1234")), store().getString("password", null));
        assertTrue(Screen.texts().contains("Введите пароль"));
        Screen.close(first);

        // A new launch finds the stored hash and shows the enter dialog instead of the create one.
        Activity gate = Screen.launch().get();
        assertTrue(Screen.texts().contains("Введите пароль"));
        Screen.answer("Готово", "1234");
        assertEquals("com.fenvivan.fenvivan.MainActivity",
                org.robolectric.Shadows.shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void aNonLatinPasswordIsHashedWhole() throws Exception {
        ActivityController<? extends Activity> first = Screen.launch();
        Screen.answer("Готово", "пароль", "пароль");
        Screen.close(first);
        Activity gate = Screen.launch().get();
        // This entry shares the first three letters with the stored password and is still refused.
        Screen.answer("Готово", "пар123");
        assertEquals("Неправильный пароль!", ShadowToast.getTextOfLatestToast());
        assertFalse(gate.isFinishing());
        Screen.answer("Готово", "пароль");
        assertTrue(gate.isFinishing());
    }

    @Test
    public void passwordsThatDifferOrAreEmptyAreRefused() throws Exception {
        Screen.launch();
        Screen.answer("Готово", "1234", "4321");
        assertEquals("Пароли не совпадают или не введены!", ShadowToast.getTextOfLatestToast());
        // Empty fields are refused just like mismatched ones, and nothing is saved.
        Screen.answer("Готово", "", "");
        assertEquals("Пароли не совпадают или не введены!", ShadowToast.getTextOfLatestToast());
        assertTrue(Screen.texts().contains("Новый пароль"));
        assertFalse(store().contains("password"));
    }

    @Test
    public void wrongPasswordIsRefusedAndAskedAgain() throws Exception {
        // Presetting the hash makes the gate open straight into the enter dialog.
        store().edit().putString("password", Screen.md5(Screen.md5("1234"))).commit();
        Activity gate = Screen.launch().get();
        Screen.answer("Готово", "0000");
        assertEquals("Неправильный пароль!", ShadowToast.getTextOfLatestToast());
        assertTrue(Screen.texts().contains("Введите пароль"));
        assertFalse(gate.isFinishing());
        // Changing the password also needs the current one. A wrong entry only shows the toast,
        // and the right one leads to the new-password dialog.
        Screen.answer("Изменить", "0000");
        assertEquals("Неправильный пароль!", ShadowToast.getTextOfLatestToast());
        Screen.answer("Изменить", "1234");
        assertTrue(Screen.texts().contains("Новый пароль"));
    }

    @Test
    public void disablingThePasswordSkipsTheDialogOnLaterStarts() throws Exception {
        ActivityController<? extends Activity> first = Screen.launch();
        // Disabling asks for confirmation first. Only the confirming answer writes the flag.
        Screen.answer("Отключить");
        assertTrue(Screen.texts().get(0).startsWith("Заново включить запрос пароля"));
        Screen.answer("ДА!");
        assertTrue(store().getBoolean("disable", false));
        assertTrue(ShadowToast.showedToast("Пароль отключён!"));
        Screen.close(first);

        Activity gate = Screen.launch().get();
        // With the flag set, a later start skips the dialog, starts MainActivity and finishes at
        // once.
        assertTrue(gate.isFinishing());
        assertEquals("com.fenvivan.fenvivan.MainActivity",
                org.robolectric.Shadows.shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }
}
