/*
 * Builds an alert dialog that shows the stored playlist address and username under labels from
 * WordModels. Its single OK button only dismisses it. The password sits in the same preferences
 * but is not shown.
 */
package com.bx.vupro.parent.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.boxbrapks.BxLoginActivity;

import com.bx.vupro.parent.helper.GetSharedInfo;
import com.bx.vupro.parent.parentmodel.WordModels;

/**
 * Shows the account the user logged in with: the playlist address and username.
 */
public class AccountDlgFragment extends DialogFragment {

    public static AccountDlgFragment newInstance(Context context) {
        // The context argument is not kept; the dialog reads preferences through requireContext
        // when it is created.
        return new AccountDlgFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The keys come from BxLoginActivity, so the values shown are those saved at the last
        // login; an unset key shows as empty.
        SharedPreferences login = requireContext().getSharedPreferences(BxLoginActivity.BX_LOGIN_PREF, Context.MODE_PRIVATE);
        WordModels wordModels = GetSharedInfo.getWordModel(requireContext());
        return new AlertDialog.Builder(requireContext())
                .setTitle(wordModels.getAccount())
                .setMessage(wordModels.getServer() + ": " + login.getString(BxLoginActivity.BX_AUTH_URL, "") + "\n"
                        + wordModels.getUsername() + ": " + login.getString(BxLoginActivity.BX_USERNAME, ""))
                .setPositiveButton(wordModels.getOk(), null)
                .create();
    }
}
