/*
 * Guards the launch of another activity behind a password kept in private shared preferences.
 * onCreate starts the target at once when a disable flag is stored. Otherwise it shows a dialog
 * that asks for a new password when none is saved, and for the current one when one is. Each
 * button listener closes the current dialog and usually reopens mShowDialog in the same or the
 * other mode, so the flow moves between entry, setup and the disable prompt until the target
 * launches or the activity finishes. Passwords are stored and checked only as md5 applied twice,
 * compared as hex strings.
 */
package ru.solranor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.rezvorck.Shell;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.save;

public class MainActivity extends Activity 
{
	private SharedPreferences sPref;
	private final String PACKAGE = "com.tttplay.tttplay";
	private final String ACTIVITY = "com.fenvivan.fenvivan.MainActivity";
	private String PASSWORD = "";
	/**
	 * Counts launch fallbacks in mStartActivity; it is never reset, so the retry chain runs once
	 * per activity instance.
	 */
	private int mExit = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		Shell.chmod(this);
		save.m(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);   
		// Holds the disable flag and the hashed password; a missing password key makes getPass
		// return the given default.
		sPref = getSharedPreferences("ru.example.password_preferences",Context.MODE_PRIVATE);
		if (checkDisabled())
		{
			mStartActivity("");
		} else 
		{
			if (!TextUtils.isEmpty(PASSWORD) && TextUtils.isEmpty(getPass(""))) 
			{
				savePass(PASSWORD);
			}
			PASSWORD = getPass("");
			// An empty stored hash means no password has been set, so the dialog opens in setup
			// mode.
			mShowDialog(TextUtils.isEmpty(PASSWORD));
		}
	}
	
	public void mShowDialog(boolean isEdit)
	{
		TableRow.LayoutParams layout = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout layLinearLayout = new LinearLayout(this);
		layLinearLayout.setOrientation(LinearLayout.VERTICAL);
		layLinearLayout.setLayoutParams(layout);
		layLinearLayout.setPadding(5, 5, 5, 5);
		final EditText etPassword = new EditText(this);
		final EditText etPasswordConfirmed = new EditText(this);
		etPassword.setHint("Пароль");
		etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		etPassword.requestFocus();
		// Delayed 700 ms so the keyboard request runs after the dialog built below has been shown.
		etPassword.postDelayed(new FocusRunnable(etPassword), 700);
		layLinearLayout.addView(etPassword, layout);
		// The confirmation field is always created because PositiveClickListener reads its text,
		// but it is only shown in setup mode; in entry mode it stays empty.
		if (isEdit)
		{
			etPasswordConfirmed.setHint("Подтвердите пароль");
			etPasswordConfirmed.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			layLinearLayout.addView(etPasswordConfirmed, layout);
		}
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
		dialogBuilder
        .setTitle(isEdit ? "Новый пароль" : "Введите пароль")
        .setCancelable(false)
		.setView(layLinearLayout)
        .setNegativeButton("Отмена", new NegativeClickListener(isEdit))
        .setPositiveButton("Готово", new PositiveClickListener(etPassword, etPasswordConfirmed, isEdit));
		// In setup mode the neutral button leads to disabling; in entry mode it checks the typed
		// password and then switches to setup mode to change it.
		String neutralButton = isEdit ? "Отключить" : "Изменить";
		dialogBuilder.setNeutralButton(neutralButton, new NeutralClickListener(isEdit, etPassword));
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
	}
	
	public void mDisableDialog(boolean isDismiss)
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
		String txt = "Заново включить запрос пароля можно будет только после очистки всех данных приложения!\n\nВы действительно хотите отключить пароль?";
        dialogBuilder.setCancelable(false)
        .setMessage(txt)
        .setNegativeButton("Отмена", new CancelDisableClickListener(isDismiss))
        .setPositiveButton("ДА!", new ConfirmDisableClickListener());
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
	}
	
	/**
	 * Resolves the target class by name: first the bare activity name, then the package name
	 * joined directly in front, then the package plus a dot. After three misses it shows a toast
	 * and finishes. Example: with mExit 0 the first miss sets it to 1 and retries with the package
	 * prefix.
	 */
	private void mStartActivity(String prefix)
	{
		try 
        {
			Class<?> class1 = Class.forName(prefix + ACTIVITY);
			startActivity(new Intent(MainActivity.this, class1));
			appExit();
        }
        catch(ClassNotFoundException e) 
        {
			switch (mExit)
			{
				case 0:
					mExit = mExit + 1;
					mStartActivity(PACKAGE);
					break;
				case 1:
					mExit = mExit + 1;
					String prefix2 = PACKAGE + ".";
					mStartActivity(prefix2);
					break;
				case 2:
					showToast("Не удалось запустить приложение!");
					appExit();
					break;
				default:
					showToast("Unknow Error!");
					appExit();
					break;
			}
        }
	}
	
	private void disablePass() 
	{
		Editor disableEditor = sPref.edit();
		disableEditor.putBoolean("disable", true);
		// commit writes synchronously, so the flag is stored before mStartActivity launches the
		// target in the same click.
		disableEditor.commit();
	}
		
	private boolean checkDisabled() 
	{
		boolean disabled = sPref.getBoolean("disable", false);	
		return disabled;
	}
	
	private void savePass(String hash) 
	{
		// Stores md5 of md5 of the text, matching the two-pass hash the listeners compute when
		// checking an entry.
		String mHash = md5(md5(hash));
		Editor passEditor = sPref.edit();
		passEditor.putString("password", mHash);
		passEditor.commit();	
	}

	private String getPass(String def) 
	{
		String savedPassword = sPref.getString("password", def);
		return savedPassword;
	}
	
	public String md5(final String s) 
	{
		final String MD5 = "MD5";
		MessageDigest digest = null;
		try 
		{
            digest = java.security.MessageDigest.getInstance(MD5);
        } catch (NoSuchAlgorithmException e) 
        {
            e.printStackTrace();
        }
        digest.update(s.getBytes());
        // Signum 1 makes the digest a positive number, and toString(16) gives lowercase hex
        // without leading zeros; checks still match because stored and entered values go through
        // the same conversion.
        return new BigInteger(1, digest.digest()).toString(16);
	}
	
	public void showToast(String text)
	{
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}
	
	private void appExit()
	{
		finish();
	}
	
	class FocusRunnable implements Runnable
	{
		private final MainActivity activity;
		private final EditText editText;
		
		@Override
		public void run() 
		{
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
		
		FocusRunnable(EditText passwordEditText)
		{
			activity = MainActivity.this;
			editText = passwordEditText;
		}
	}
	
	class PositiveClickListener implements DialogInterface.OnClickListener
	{
		private final MainActivity activity;
		private final EditText input;
		private final EditText confirm;
		private final boolean edit;
		
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			String pass = input.getText().toString().trim();
			String repeat = confirm.getText().toString().trim();
			if (edit)
			{
				// Setup mode rejects an empty entry or a mismatch and reopens a fresh setup
				// dialog.
				if (TextUtils.isEmpty(pass) || !pass.equals(repeat))
				{
					activity.showToast("Пароли не совпадают или не введены!");
					activity.mShowDialog(edit);
				} else
				{
					activity.savePass(pass);
					// Reloads the saved hash so later checks compare against it, then reopens in
					// entry mode to ask for the new password.
					activity.PASSWORD = activity.getPass(activity.PASSWORD);
					activity.showToast("Пароль сохранён!");
					activity.mShowDialog(!edit);
				}
			} else
			{
				String hash = activity.md5(activity.md5(pass));
				if (hash.equals(activity.PASSWORD))
				{
					activity.mStartActivity("");
				} else
				{
					activity.showToast("Неправильный пароль!");
					activity.mShowDialog(edit);
				}
			}
			dialog.cancel();
		}
		
		PositiveClickListener(EditText passwordEditText, EditText passwordConfirmedEditText, boolean isEdit)
		{
			activity = MainActivity.this;
			input = passwordEditText;
			confirm = passwordConfirmedEditText;
			edit = isEdit;
		}
		
	}
	
	class NegativeClickListener implements DialogInterface.OnClickListener
	{
		private final MainActivity activity;
		private final boolean edit;
		
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			dialog.cancel();
			// Cancelling setup returns to entry mode only when a password already exists, as on
			// the change-password path; on first setup or in entry mode it exits.
			if (edit && !TextUtils.isEmpty(activity.PASSWORD.trim()))
			{
				activity.mShowDialog(false);
			} else
			{
				activity.appExit();
			}
		}
		
		NegativeClickListener(boolean isEdit)
		{
			activity = MainActivity.this;
			edit = isEdit;
		}
		
	}
	
	class NeutralClickListener implements DialogInterface.OnClickListener
	{
		private final MainActivity activity;
		private final EditText input;
		private final boolean edit;
		
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			if (edit)
			{
				activity.mDisableDialog(edit);
			} else
			{
				String pass = input.getText().toString().trim();
				String hash = activity.md5(activity.md5(pass));
				// Only a correct current password opens setup mode, so changing the password
				// requires knowing it.
				if (hash.equals(activity.PASSWORD))
				{
					activity.mShowDialog(!edit);
				} else
				{
					activity.showToast("Неправильный пароль!");
					activity.mShowDialog(edit);
				}
			}	
			dialog.cancel();
		}
		
		NeutralClickListener(boolean isEdit, EditText passwordEditText)
		{
			activity = MainActivity.this;
			edit = isEdit;
			input = passwordEditText;
		}
		
	}
	
	class CancelDisableClickListener implements DialogInterface.OnClickListener
	{
		private final MainActivity activity;
		private final boolean edit ;
		
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			dialog.cancel();
			activity.mShowDialog(edit);
		}
		
		CancelDisableClickListener(boolean isDismiss)
		{
			activity = MainActivity.this;
			edit = isDismiss;
		}
		
	}
	
	class ConfirmDisableClickListener implements DialogInterface.OnClickListener
	{
		private final MainActivity activity;
		
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			// Once set, the disable flag makes onCreate skip all dialogs on later launches.
			activity.disablePass();
			activity.showToast("Пароль отключён!");
			activity.mStartActivity("");
			dialog.cancel();
		}
		
		ConfirmDisableClickListener()
		{
			activity = MainActivity.this;
		}
		
	}
	
}
