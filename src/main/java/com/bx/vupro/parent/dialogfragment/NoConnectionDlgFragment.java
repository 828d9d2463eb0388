/*
 * Single-button dialog that shows a message taken from the fragment arguments. Its retry button,
 * labelled from WordModels, calls back to a listener set through setOnRetryClickListener.
 */
package com.bx.vupro.parent.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bx.vupro.parent.helper.GetSharedInfo;

public class NoConnectionDlgFragment extends DialogFragment {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    /**
     * Must be set before retry is pressed, since the handler calls it without a null check; the
     * field is not restored when the fragment is recreated.
     */
    public OnRetryClickListener onRetryClickListener;

    public static NoConnectionDlgFragment newInstance(Context context, String message) {
        NoConnectionDlgFragment fragment = new NoConnectionDlgFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // There is no negative button, so the dialog closes only through retry or by being
        // cancelled.
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton(GetSharedInfo.getWordModel(requireContext()).getRetry(),
                        (dialog, which) -> onRetryClickListener.onRetryClick())
                .create();
    }
}
