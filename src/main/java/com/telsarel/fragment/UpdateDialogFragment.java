/*
 * Update prompt: onCreateView inflates the layout, attaches the fragment as the click listener of
 * both buttons and shows the description from the version info in VersionPrefs. Confirm hands off
 * to AppUpdateUtil.installUpdate, cancel does nothing more, and both close the dialog. The dialog
 * also closes whenever it pauses, with UmengUtil page tracking around the resumed period.
 */
package com.telsarel.fragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telsarel.R;
import com.telsarel.helper.VersionPrefs;
import com.telsarel.util.AppUpdateUtil;
import com.telsarel.util.UmengUtil;

public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {
    private final static String TAG = UpdateDialogFragment.class.getSimpleName();

    @Bind(R.id.tips_cancel_btn)
    Button mCancel;

    @Bind(R.id.tips_confirm_btn)
    Button mConfirm;

    @Bind(R.id.tips_description)
    TextView mDescription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_dialog_update, container, false);
        ButterKnife.bind(this, view);
        mCancel.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        // Reads the stored version info each time the view is built, so the text reflects whatever
        // VersionPrefs holds at that moment.
        mDescription.setText(VersionPrefs.getVersionInfo().description);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtil.trackOnPageStart("update_dialog");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because it dismisses on every pause, the prompt does not come back after the app returns
        // from the background unless it is shown again.
        dismissAllowingStateLoss();
        UmengUtil.trackOnPageEnd("update_dialog");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tips_confirm_btn:
                AppUpdateUtil.installUpdate();
                break;
        }

        dismissAllowingStateLoss();
    }
}
