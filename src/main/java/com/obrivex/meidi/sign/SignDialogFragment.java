/*
 * Sign-in dialog. newInstance stores the score in the fragment arguments, and onCreateDialog
 * builds an AlertDialog that reads it back into the message. Pressing the positive button calls
 * the listener if one is set.
 */
package com.obrivex.meidi.sign;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * 签到弹框：显示签到得到的积分，点确定通知 OnConfirmListener
 */
public class SignDialogFragment extends DialogFragment {
    /**
     * Not saved with the fragment: after re-creation it stays null until set again, and the button
     * then only closes the dialog.
     */
    private OnConfirmListener onConfirmListener;

    public static SignDialogFragment newInstance(int score) {
        // Arguments, unlike fields, survive fragment re-creation, for example after a rotation.
        SignDialogFragment fragment = new SignDialogFragment();
        Bundle args = new Bundle();
        args.putInt("score", score);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A score of 5 gives a message containing +5 followed by the points label.
        return new AlertDialog.Builder(getActivity())
                .setTitle("签到")
                .setMessage("今日签到 +" + getArguments().getInt("score") + " 积分")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }
                    }
                })
                .create();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
