/*
 * Dialog offering two share targets for one page. newInstance stores title, icon URL, description
 * and page URL as arguments, and onCreateView binds the click handler and copies them into fields.
 * A click posts a RecordInfo with them on the default EventBus for whichever subscriber does the
 * sharing, then closes the dialog. The dialog also closes on pause, with UmengUtil page tracking
 * around resume.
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.telsarel.R;
import com.telsarel.event.RecordInfo;
import com.telsarel.util.UmengUtil;

public class ShareDialogFragment extends DialogFragment {
    private final static String TAG = ShareDialogFragment.class.getSimpleName();

    private String title;
    private String iconUrl;
    private String description;
    private String pageUrl;

    /**
     * The values go into the arguments Bundle rather than fields, so the framework restores them
     * when it recreates the fragment.
     */
    public static ShareDialogFragment newInstance(String title, String iconUrl, String description, String pageUrl) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("icon_url", iconUrl);
        bundle.putString("description", description);
        bundle.putString("page_url", pageUrl);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title request must come before the dialog's content is set, which happens after
        // this method returns. The transparent window lets the layout's own background form the
        // visible edge.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_dialog_share, container, false);
        ButterKnife.bind(this, view);

        // A missing key or a null value becomes an empty string, so RecordInfo gets no null from
        // here. With no arguments at all, the fields stay null.
        if (getArguments() != null) {
            title = getArguments().getString("title", "");
            iconUrl = getArguments().getString("icon_url", "");
            description = getArguments().getString("description", "");
            pageUrl = getArguments().getString("page_url", "");
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtil.trackOnPageStart("share_dialog");
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissAllowingStateLoss();
        UmengUtil.trackOnPageEnd("share_dialog");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.wechat_iv, R.id.wechat_circle_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat_iv:
                // The final argument is 1 for wechat_iv and 2 for wechat_circle_iv, and it is the
                // only field that separates the two targets.
                EventBus.getDefault().post(new RecordInfo(title, iconUrl, description, pageUrl, 1));

                dismissAllowingStateLoss();
                break;
            case R.id.wechat_circle_iv:
                EventBus.getDefault().post(new RecordInfo(title, iconUrl, description, pageUrl, 2));

                dismissAllowingStateLoss();
                break;
        }
    }
}
