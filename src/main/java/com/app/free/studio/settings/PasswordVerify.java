/*
 * Four-digit PIN screen that either checks the PIN stored under "key_password" or records a new
 * one, depending on the "requestCode" intent extra. Each keypad press in onClick appends the
 * button's digit to enteredPin and lights the matching step image. Once four digits are in,
 * requestCode picks the flow: 1 sets a new PIN through confirmNewPassword, 2 checks the PIN and
 * then clears it, 3 sets a PIN when none exists or clears it on a correct entry, and anything else
 * checks it and opens SecuritySettings. enteredPin, enteredCount and stepViews must always change
 * together.
 */
package com.app.free.studio.settings;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.LockScreenPrefs;

import java.util.ArrayList;

public class PasswordVerify extends Activity implements View.OnClickListener, Animation.AnimationListener {
    /**
     * Keypad button ids in digit order; a press appends the button's own text, not its position
     * here.
     */
    private static final int pinButtonIds[];
    /**
     * Four step indicator ids; the length of this array is the PIN length checked throughout
     * onClick.
     */
    private static final int pinStepIds[];
    /**
     * Set only by exitToSettings; onAnimationEnd navigates only when it is true.
     */
    private boolean leaving;
    /**
     * Stays -1 when the launching intent has no "requestCode" extra, and -1 also makes exits
     * return to LockScreenSettings instead of SecuritySettings.
     */
    private int requestCode;
    /**
     * First PIN typed while setting a new one; empty means the next full entry counts as the
     * first.
     */
    private String firstEntry;
    StringBuffer enteredPin;
    /**
     * Number of digits in enteredPin, kept equal to its length and used as the index into
     * stepViews.
     */
    int enteredCount;
    ArrayList<ImageView> stepViews;
    private Handler handler;
    private Runnable retryRunnable;
    private TextView promptView;
    private TextView cancelView;

    public PasswordVerify() {
        super();
        requestCode = -1;
        firstEntry = "";
        enteredPin = new StringBuffer();
        stepViews = new ArrayList<ImageView>();
        handler = new Handler();
        retryRunnable = new PasswordVerifyResetRunnable(this);
    }

    static
    {
        pinButtonIds = new int[] {
            R.id.pin_btn0, R.id.pin_btn1, R.id.pin_btn2, R.id.pin_btn3, R.id.pin_btn4, R.id.pin_btn5, R.id.pin_btn6, R.id.pin_btn7, R.id.pin_btn8, 
            R.id.pin_btn9
        };
        pinStepIds = new int[] {
            R.id.pin_step_1, R.id.pin_step_2, R.id.pin_step_3, R.id.pin_step_4
        };
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.passcode_verify);
        // Alpha 153 of 255 gives a roughly 60% opaque black behind the keypad.
        findViewById(R.id.pin_keypad).setBackgroundColor(Color.argb(153, 0, 0, 0));
        // The default of 1 is never used because the extra is checked first.
        if(getIntent().hasExtra("requestCode"))
            requestCode = getIntent().getIntExtra("requestCode", 1);
        promptView = (TextView)findViewById(R.id.enter_passcode);
        cancelView = (TextView)findViewById(R.id.cancel);
        findViewById(R.id.cancel).setOnClickListener(this);
        // All digit buttons and the cancel view share this activity as listener; onClick tells
        // them apart by view id.
        for(int i = 0; i < pinButtonIds.length; i++)
            ((Button)findViewById(pinButtonIds[i])).setOnClickListener(this);

        // stepViews keeps the order of pinStepIds, so index n lights for the (n+1)th digit.
        for(int j = 0; j < pinStepIds.length; j++)
            stepViews.add((ImageView)findViewById(pinStepIds[j]));

    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.cancel:
            // With nothing entered the button cancels, otherwise it deletes the last digit
            if(enteredCount == 0)
            {
                exitToSettings();
                break;
            }
            // Example: with enteredCount 2, character 1 is deleted, step 1 is switched off and the
            // count drops to 1; reaching 0 restores the Cancel label.
            enteredPin.deleteCharAt(enteredPin.length() - 1);
            stepViews.get(enteredCount - 1).setImageResource(R.drawable.pin_step_off);
            enteredCount--;
            if(enteredCount == 0)
                cancelView.setText(R.string.cancel);
            break;

        default:
            // A press at four digits appends nothing but still falls through to the check below.
            if(enteredCount < pinStepIds.length)
            {
                cancelView.setText(R.string.btn_delete_text);
                enteredPin.append(((Button)view).getText());
                stepViews.get(enteredCount).setImageResource(R.drawable.pin_step_on);
                enteredCount++;
            }
            if(enteredCount >= pinStepIds.length)
                switch(requestCode)
                {
                case 1:
                    confirmNewPassword();
                    break;

                // A correct PIN is cleared, because savePassword(false) writes an empty string,
                // and RESULT_OK is returned; a wrong one shows try-again.
                case 2:
                    if(isPasswordCorrect(enteredPin.toString()))
                    {
                        savePassword(false);
                        setResult(RESULT_OK);
                        finish();
                    } else
                    {
                        promptView.setText(R.string.password_try_again);
                        scheduleRetry();
                    }
                    break;

                case 3:
                    if("".equals(LockScreenPrefs.getString(this, "key_password", "")))
                    {
                        confirmNewPassword();
                    } else
                    {
                        // A correct entry also resets firstEntry; the retry is scheduled whether
                        // or not the PIN matched.
                        if(isPasswordCorrect(enteredPin.toString()))
                        {
                            firstEntry = "";
                            savePassword(false);
                        }
                        scheduleRetry();
                    }
                    break;

                // Covers -1 and every code other than 1 to 3.
                default:
                    if(isPasswordCorrect(enteredPin.toString()))
                        LockScreenPrefs.openActivity(this, SecuritySettings.class, true);
                    else
                    {
                        promptView.setText(R.string.error_password);
                        scheduleRetry();
                    }
                    break;
                }
            break;
        }
    }

    public void onBackPressed()
    {
        exitToSettings();
    }

    public void onAnimationStart(Animation animation)
    {
    }

    public void onAnimationEnd(Animation animation)
    {
        if(leaving)
            LockScreenPrefs.openActivity(this, requestCode == -1 ? LockScreenSettings.class : SecuritySettings.class, true);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    /**
     * Example: 1234 then 1243 leaves firstEntry as 1234, shows try-again and schedules a retry;
     * 1234 then 1234 saves 1234 and opens LockScreenSettings without a retry.
     */
    private void confirmNewPassword()
    {
        if("".equals(firstEntry))
        {
            firstEntry = enteredPin.toString();
            promptView.setText(R.string.re_enter_your_password);
        } else
        {
            if(enteredPin.toString().equals(firstEntry))
            {
                savePassword(true);
                LockScreenPrefs.openActivity(this, LockScreenSettings.class, true);
                return;
            }
            promptView.setText(R.string.password_try_again);
        }
        scheduleRetry();
    }

    private void savePassword(boolean flag)
    {
        // true stores firstEntry as the PIN; false stores an empty string, which case 3 reads as
        // no PIN set.
        LockScreenPrefs.putString(this, "key_password", flag ? firstEntry : "");
    }

    private void scheduleRetry()
    {
        // The same retryRunnable instance is posted each time, 100 ms later.
        handler.postDelayed(retryRunnable, 100L);
    }

    private boolean isPasswordCorrect(String s)
    {
        // Plain string equality against the stored value, which defaults to empty.
        return LockScreenPrefs.getString(this, "key_password", "").equals(s);
    }

    private void exitToSettings()
    {
        // leaving is set before the screen changes so that onAnimationEnd, if it fires, picks the
        // same target.
        leaving = true;
        LockScreenPrefs.openActivity(this, requestCode == -1 ? LockScreenSettings.class : SecuritySettings.class, true);
    }
}
