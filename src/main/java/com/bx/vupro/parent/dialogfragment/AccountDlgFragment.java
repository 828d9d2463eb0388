package com.bx.vupro.parent.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bx.vupro.parent.helper.GetSharedInfo;
import com.bx.vupro.parent.helper.PreferenceHelper;
import com.bx.vupro.parent.parentmodel.WordModels;

/**
 * Shows the stored server address and username.
 */
public class AccountDlgFragment extends DialogFragment {

    public static AccountDlgFragment newInstance(Context context) {
        return new AccountDlgFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PreferenceHelper preferenceHelper = new PreferenceHelper(requireContext());
        WordModels wordModels = GetSharedInfo.getWordModel(requireContext());
        return new AlertDialog.Builder(requireContext())
                .setTitle(wordModels.getAccount())
                .setMessage(wordModels.getServer() + ": " + preferenceHelper.getSharedPreferenceServerUrl() + "\n"
                        + wordModels.getUsername() + ": " + preferenceHelper.getSharedPreferenceUsername())
                .setPositiveButton(wordModels.getOk(), null)
                .create();
    }
}
