/*
 * Screen for drawing a lock pattern, confirming it and saving it, driven by the PatternStage held
 * in stage. setStage copies the stage's message, footer button modes and input switch onto
 * statusView, retryButton, confirmButton and patternView, then sets the grid's display mode.
 * onClick moves between stages by reading stage.leftMode and stage.rightMode and throws when a
 * button press doesn't fit the current stage. patternView reports drawing to patternListener, and
 * clearPatternRunnable is posted 2 s after a wrong or too-short pattern. Saving goes through
 * patternStore, clears the PIN and sets "lock_pattern" to "pattern".
 */
package com.app.free.studio.settings;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.LockScreenPrefs;
import com.app.free.studio.view.LockPatternView;
import com.app.free.studio.view.PasswordCallback;
import com.app.free.studio.view.PatternCell;
import com.app.free.studio.view.PatternChecker;
import com.app.free.studio.view.PatternDisplayMode;

import java.util.ArrayList;
import java.util.List;

public class PatternVerify extends Activity
    implements android.view.View.OnClickListener {
    LockPatternView patternView;
    Button confirmButton;
    Button retryButton;
    protected TextView statusView;
    PatternChecker patternStore;
    /**
     * null at start and after Retry; saved on Confirm and written as a string in
     * onSaveInstanceState.
     */
    protected List chosenPattern;
    PatternStage stage;
    /**
     * Stays -1 without the intent extra; onCreate then shows only the unlock prompt, hides both
     * buttons and never calls setStage.
     */
    int requestCode;
    private Handler handler;
    private final List initialCells;
    Runnable clearPatternRunnable;
    private PasswordCallback patternListener;

    public PatternVerify() {
        super();
        chosenPattern = null;
        stage = PatternStage.Introduction;
        requestCode = -1;
        handler = new Handler();
        initialCells = new ArrayList();
        clearPatternRunnable = new PatternVerifyRunnable(this);
        patternListener = new PatternVerifyListener(this);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pattern_verify);
        findViewById(R.id.pattern_background).setBackgroundColor(Color.argb(153, 0, 0, 0));
        initialCells.add(PatternCell.of(0, 0));
        initialCells.add(PatternCell.of(0, 1));
        initialCells.add(PatternCell.of(1, 1));
        initialCells.add(PatternCell.of(2, 1));
        initialCells.add(PatternCell.of(2, 2));
        if(getIntent().hasExtra("requestCode"))
            requestCode = getIntent().getIntExtra("requestCode", 1);
        patternView = (LockPatternView)findViewById(R.id.lock_pattern);
        statusView = (TextView)findViewById(R.id.pattern_text);
        patternView.setOnPatternListener(patternListener);
        // The grid style comes from the stored preference.
        patternView.setPatternStyle(LockScreenPrefs.getPatternStyle(this));
        patternStore = new PatternChecker(this);
        confirmButton = (Button)findViewById(R.id.confirm_btn);
        retryButton = (Button)findViewById(R.id.retry_btn);
        confirmButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        // The grid starts empty and in Correct mode before any stage is applied.
        patternView.clearPattern();
        patternView.setDisplayMode(PatternDisplayMode.Correct);
        if(requestCode != -1) {
            setStage(PatternStage.Introduction);
        } else {
            statusView.setText(R.string.lockpattern_need_to_unlock);
            patternView.setDisplayMode(PatternDisplayMode.Correct);
            confirmButton.setVisibility(View.INVISIBLE);
            retryButton.setVisibility(View.INVISIBLE);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        patternStore = null;
    }

    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The stage is saved as its ordinal, so reordering the PatternStage constants changes what
        // a saved value means.
        bundle.putInt("uiStage", stage.ordinal());
        if(chosenPattern != null)
            bundle.putString("chosenPattern", PatternChecker.patternToString(chosenPattern));
    }

    public void onBackPressed() {
        // Only the unlock-only mode reacts to back, redirecting after 100 ms; in other modes back
        // does nothing because super isn't called.
        if(requestCode == -1)
            handler.postDelayed(new PatternVerifyRedirect(this), 100L);
    }

    final void setStage(PatternStage stage) {
        this.stage = stage;
        // ChoiceTooShort's message takes a format argument, filled in here with 4.
        if(stage == PatternStage.ChoiceTooShort)
            statusView.setText(getResources().getString(stage.messageId, 4));
        else
            statusView.setText(stage.messageId);
        // A Gone left mode hides the button completely; other modes show it with their own label
        // and enabled state.
        if(stage.leftMode == CancelRetryState.Gone) {
            retryButton.setVisibility(View.GONE);
        } else {
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setText(stage.leftMode.labelId);
            retryButton.setEnabled(stage.leftMode.enabled);
        }
        confirmButton.setText(stage.rightMode.labelId);
        confirmButton.setEnabled(stage.rightMode.enabled);
        if(stage.patternEnabled)
            patternView.enableInput();
        else
            patternView.disableInput();
        // The mode is reset to Correct first, so only ChoiceTooShort and ConfirmWrong end up
        // showing Wrong.
        patternView.setDisplayMode(PatternDisplayMode.Correct);
        switch(stage) {
        default:
            break;

        case Introduction:
            patternView.clearPattern();
            break;

        case ChoiceTooShort:
            patternView.setDisplayMode(PatternDisplayMode.Wrong);
            clearPatternDelayed();
            break;

        case NeedToConfirm:
            patternView.clearPattern();
            if(chosenPattern == null)
                break;
            break;

        case ConfirmWrong:
            patternView.setDisplayMode(PatternDisplayMode.Wrong);
            clearPatternDelayed();
            break;
        }
    }

    final void clearPatternDelayed() {
        // Removing first keeps a single pending clear: a second call within 2 s restarts the 2000
        // ms delay instead of queuing another clear.
        patternView.removeCallbacks(clearPatternRunnable);
        patternView.postDelayed(clearPatternRunnable, 2000L);
    }

    public void onClick(View view) {
        switch(view.getId()) {
        default:
            break;

        case R.id.confirm_btn:
            // Continue is only valid in FirstChoiceValid and moves to NeedToConfirm; any other
            // stage with this mode throws.
            if(stage.rightMode == ContinueConfirmState.Continue) {
                if(stage == PatternStage.FirstChoiceValid) {
                    setStage(PatternStage.NeedToConfirm);
                } else {
                    throw new IllegalStateException("expected ui stage " + PatternStage.FirstChoiceValid + " when button is " + ContinueConfirmState.Continue);
                }
            } else
            if(stage.rightMode == ContinueConfirmState.Confirm) {
                if(stage != PatternStage.ChoiceConfirmed) {
                    throw new IllegalStateException("expected ui stage " + PatternStage.ChoiceConfirmed + " when button is " + ContinueConfirmState.Confirm);
                }
                // Saves chosenPattern, then clears "key_password" so the PIN and pattern aren't
                // both set, and marks "lock_pattern" as "pattern" before opening
                // LockScreenSettings.
                patternStore.saveLockPattern(chosenPattern);
                LockScreenPrefs.putString(this, "key_password", "");
                LockScreenPrefs.putString(this, "lock_pattern", "pattern");
                LockScreenPrefs.openActivity(this, LockScreenSettings.class, true);
            } else
            if(stage.rightMode == ContinueConfirmState.Ok) {
                // Ok resets the grid and restarts at Introduction; the return skips the break
                // below.
                patternView.clearPattern();
                patternView.setDisplayMode(PatternDisplayMode.Correct);
                setStage(PatternStage.Introduction);
                return;
            }
            break;

        case R.id.retry_btn:
            // Retry drops the first pattern and restarts, Cancel leaves for SecuritySettings, and
            // any other left mode throws because that button shouldn't be clickable in such a
            // stage.
            if(stage.leftMode == CancelRetryState.Retry) {
                chosenPattern = null;
                patternView.clearPattern();
                setStage(PatternStage.Introduction);
            } else
            if(stage.leftMode == CancelRetryState.Cancel) {
                LockScreenPrefs.openActivity(this, SecuritySettings.class, true);
            } else {
                throw new IllegalStateException("left footer button pressed, but stage of " + stage + " doesn't make sense");
            }
            break;
        }
    }

}
