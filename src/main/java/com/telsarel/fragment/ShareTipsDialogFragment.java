/*
 * Tip dialog with cancel and confirm buttons that share the fragment's onClick. Confirm logs a
 * click event and starts an APK download through DownloadService. Every click, cancel included,
 * then dismisses the dialog. The dialog also dismisses itself on pause and reports page start and
 * end to UmengUtil while resumed.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telsarel.R;
import com.telsarel.service.DownloadService;
import com.telsarel.util.UmengUtil;

public class ShareTipsDialogFragment extends DialogFragment implements View.OnClickListener {
    private final static String TAG = ShareTipsDialogFragment.class.getSimpleName();

    @Bind(R.id.tips_cancel_btn)
    Button mCancel;

    @Bind(R.id.tips_confirm_btn)
    Button mConfirm;

    public static ShareTipsDialogFragment newInstance() {
        return new ShareTipsDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_dialog_tips, container, false);
        ButterKnife.bind(this, view);
        mCancel.setOnClickListener(this);
        mConfirm.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtil.trackOnPageStart("tips_dialog");
    }

    @Override
    public void onPause() {
        super.onPause();
        // dismissAllowingStateLoss does not fail if the host has already saved its state, so the
        // dialog closes even when the app is pausing on its way to the background.
        dismissAllowingStateLoss();
        UmengUtil.trackOnPageEnd("tips_dialog");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tips_confirm_btn:
                UmengUtil.trackEvent(getActivity(), "Click_download_browser");
                DownloadService.downloadApk(getActivity(), "http://downloads.example/qqbrowser.apk");
                break;
        }

        // Runs after the switch for any clicked id, so cancel needs no case of its own.
        dismissAllowingStateLoss();
    }
}
