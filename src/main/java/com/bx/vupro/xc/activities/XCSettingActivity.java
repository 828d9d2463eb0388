/*
 * Lets the user pick the video player with three radio buttons whose array positions 0, 1 and 2
 * are the stored player index, and sets RESULT_OK with one extra for the caller as soon as the
 * screen opens.
 */
package com.bx.vupro.xc.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bx.vupro.R;
import com.bx.vupro.parent.helper.PreferenceHelper;

import u2bbu2cfu2cfufe73u640u1d54.u2cfufe73u1427u2ceu1427u1427.u2c9u1d4eu2cbu2cfu2d1u2d1.u2bdu2d1u1d35ufe73u2d1.u2cbu2caufe73u2cbufe73ufe76.u1d54u2cbu2c9u640u2ceu2cb.u2ceuff9eu2bbu2ceu2cau2bd;

/**
 * The player choice: internal, VLC or MX Player.
 */
public class XCSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xcsetting);
        setResult(RESULT_OK, new Intent().putExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-31ee1ea7a4fc349c0e53e653f42845df", "ScKit-0fec5ad71436766c"),
                u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-2dcca17bc2f1ec53e9b43678d7c9da91", "ScKit-0fec5ad71436766c")));
        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        RadioGroup group_player = findViewById(R.id.group_player);
        // The array order defines the stored value: 0 internal, 1 and 2 the two outside players;
        // the saved index picks the button to check, so a stored value outside 0 to 2 makes this
        // lookup throw.
        int[] buttons = {R.id.radio_internal, R.id.radio_vlc, R.id.radio_mx};
        ((RadioButton) findViewById(buttons[preferenceHelper.getSharedPreferenceExternalPlayer()])).setChecked(true);
        // The first check is made before this listener is attached, so opening the screen does not
        // rewrite the preference; each later change saves the array position of the checked id.
        group_player.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < buttons.length; i++)
                if (buttons[i] == checkedId) preferenceHelper.setSharedPreferenceExternalPlayer(i);
        });
    }
}
