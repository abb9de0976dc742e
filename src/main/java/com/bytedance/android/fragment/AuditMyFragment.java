/*
 * Builds a "my" screen whose rows open other pages: the about-us and help-and-feedback rows start
 * their activities directly, while the agreement and privacy rows first ask PrivacyProtocolHelper
 * for a URL and then show it in LibWebViewActivity. The view binding comes from
 * inflateViewBinding, and init wires the listeners only when getBinding() is non-null. The four
 * rows share this fragment as their listener, and goIcp uses its own lambda.
 */
package com.bytedance.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.android.databinding.FragmentHomeMyAuditBinding;
import com.bytedance.android.libui.R;
import com.bytedance.android.libui.ui.activity.LibAboutUsActivity;
import com.bytedance.android.libui.ui.activity.LibHelpAndFeedbackActivity;
import com.bytedance.android.libui.ui.activity.LibWebViewActivity;
import com.bytedance.android.libui.ui.fragment.AppBaseFragment;
import com.bytedance.android.libui.utils.PrivacyProtocolHelper;

public class AuditMyFragment extends AppBaseFragment<FragmentHomeMyAuditBinding> implements View.OnClickListener {

    private static final String TAG = "MyFragment";

    private int clickCount;


    /**
     * Sends an implicit ACTION_VIEW intent for a fixed web address and ignores the view argument;
     * startActivity throws ActivityNotFoundException if no installed app can handle it.
     */
    private void openIcpFiling(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/"));
        startActivity(intent);
    }


    /**
     * Used as the callback for requestUserProtocol, which passes in the URL; the page opens with a
     * fixed title.
     */
    private void openUserAgreement(String urlStr) {
        LibWebViewActivity.start(requireContext(), urlStr, "用户协议");
    }


    private void openPrivacyPolicy(String urlStr) {
        LibWebViewActivity.start(requireContext(), urlStr, "隐私政策");
    }

    /**
     * If the binding is null, no listener is set and every row stays inert.
     */
    @Override
    public void init() {
        if (getBinding() != null) {
            getBinding().aboutUsLayout.setOnClickListener(this);
            getBinding().userServiceAgreementLayout.setOnClickListener(this);
            getBinding().privacyPolicyLayout.setOnClickListener(this);
            getBinding().helpAndFeedbackLayout.setOnClickListener(this);
            getBinding().goIcp.setOnClickListener(view -> {
                openIcpFiling(view);
            });
        }
    }


    private void gotoDebugAdPage(Context context) {

    }

    /**
     * Picks the action by view id, and an id that matches no branch does nothing; requireContext
     * throws if the fragment is detached.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.about_us_layout) {
            Intent intent = new Intent(getContext(), LibAboutUsActivity.class);
            requireContext().startActivity(intent);
        } else if (v.getId() == R.id.user_service_agreement_layout) {
            // Nothing opens until the helper calls openUserAgreement with a URL.
            PrivacyProtocolHelper.INSTANCE.requestUserProtocol(requireContext(), this::openUserAgreement);
        } else if (v.getId() == R.id.privacy_policy_layout) {
            PrivacyProtocolHelper.INSTANCE.requestPrivacyProtocol(requireContext(), this::openPrivacyPolicy);
        } else if (v.getId() == R.id.help_and_feedback_layout) {
            Intent intent = new Intent(getContext(), LibHelpAndFeedbackActivity.class);
            requireContext().startActivity(intent);
        }
    }

    @NonNull
    @Override
    public FragmentHomeMyAuditBinding inflateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Uses the single-argument inflate, so the layout is not attached to or sized against the
        // container.
        return FragmentHomeMyAuditBinding.inflate(inflater);
    }
}
