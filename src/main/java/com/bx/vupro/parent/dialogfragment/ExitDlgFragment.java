/*
 * Yes/no dialog whose title, message and button labels travel in the fragment arguments, so they
 * survive recreation. The button handlers go to a listener that is set separately.
 */
package com.bx.vupro.parent.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class ExitDlgFragment extends DialogFragment {

    public interface OkButtonClickListener {
        void onOkClick();

        void onCancelClick();
    }

    /**
     * Must be set before either button is pressed, because the button lambdas call it without a
     * null check. It is not kept in the arguments, so after recreation it has to be set again.
     */
    public OkButtonClickListener okButtonClickListener;

    public static ExitDlgFragment newInstance(String title, String message, String yes, String no) {
        ExitDlgFragment fragment = new ExitDlgFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("yes", yes);
        args.putString("no", no);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOkButtonClickListener(OkButtonClickListener okButtonClickListener) {
        this.okButtonClickListener = okButtonClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException if the fragment was created without
        // newInstance.
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("yes"), (dialog, which) -> okButtonClickListener.onOkClick())
                .setNegativeButton(args.getString("no"), (dialog, which) -> okButtonClickListener.onCancelClick())
                .create();
    }
}
