/*
 * Shows one guide image per page. newInstance puts the drawable id and a last-page flag into the
 * fragment arguments, and onViewCreated reads both back when the view is built. Only the flagged
 * page makes its image clickable. A tap on that image calls the PaymentCallback given through
 * setListener.
 */
package com.tellerel.ydjk.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.BaseFragment;
import com.tellerel.ydjk.pay.PaymentCallback;

public class GuidePageFragment extends BaseFragment {

    /**
     * icon is a drawable resource id. The two keys written here must match the ones read in
     * onViewCreated, or the page falls back to the values passed there.
     */
    public static GuidePageFragment newInstance(int icon, boolean islatset) {
        GuidePageFragment fragment = new GuidePageFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_icon", icon);
        args.putBoolean("islatset", islatset);
        fragment.setArguments(args);
        return fragment;
    }

    private PaymentCallback listener;

    public void setListener(PaymentCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guide_page_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the values stored by newInstance. The last argument to each getExtra call is the
        // fallback value used here: 0 for the icon and false for the flag.
        int icon = getExtra("EXTRA_icon", false, 0);
        boolean islatset = getExtra("islatset", false, false);
        ImageView guide_image = view.findViewById(R.id.m_guide_image);
        guide_image.setImageResource(icon);
        // Only the page flagged islatset gets a click handler; setListener must be called on that
        // page for the tap to be forwarded, otherwise the click is ignored.
        if (islatset==true){
            guide_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Both strings are the same fixed tag, so the receiver learns only that
                        // the last page was tapped, not which image it showed.
                        listener.onResult("GuidePageFragment","GuidePageFragment");
                    }
                }
            });
        }
    }
}
