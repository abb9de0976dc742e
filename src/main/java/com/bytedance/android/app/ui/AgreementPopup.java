/*
 * Shows a centered consent popup for the user agreement and privacy policy and routes its four
 * buttons. The constructor lets BasePopup set the layout before init looks up views, colors the
 * app's alternate name inside the formatted notice and attaches listeners. The two link buttons go
 * through PrivacyProtocolHelper and then LibWebViewActivity. Consent dismisses, stores the
 * agreement flag and notifies the callback; refusal dismisses, finishes the activity and ends the
 * process.
 */
package com.bytedance.android.app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.android.app.ui.base.BasePopup;
import com.bytedance.android.libui.ui.activity.LibWebViewActivity;
import com.bytedance.android.libui.utils.PrivacyProtocolHelper;
import com.yiyingfanyijingling.fyb.R;

public class AgreementPopup extends BasePopup {

    public interface AgreementCallback {
        void onAgreed();
    }

    /**
     * May be null; onConsentClick checks it before calling.
     */
    private final AgreementCallback mCallback;

    public AgreementPopup(Activity activity, AgreementCallback callBack) {
        super(activity);
        this.mCallback = callBack;
        // Must follow super, which sets the content view, so the findViewById calls in init can
        // find the layout's children.
        init(activity);
    }

    private void openUserAgreement(String userAgreementUrl) {
        LibWebViewActivity.start(mActivity, userAgreementUrl, "用户协议");
    }

    private void onUserAgreementClick(Activity activity, View view) {
        // openUserAgreement is the helper's callback taking a URL string; the page opens only when
        // the helper invokes it.
        PrivacyProtocolHelper.INSTANCE.requestUserProtocol(activity, this::openUserAgreement);
    }

    private void openPrivacyPolicy(String privacyPolicyUrl) {
        LibWebViewActivity.start(mActivity, privacyPolicyUrl, "隐私政策");
    }

    private void onPrivacyPolicyClick(Activity activity, View view) {
        PrivacyProtocolHelper.INSTANCE.requestPrivacyProtocol(activity, this::openPrivacyPolicy);
    }

    private void onConsentClick(View view) {
        dismiss();
        // Written after dismiss and before the callback, so code run from onAgreed can already
        // read the flag as true.
        SPUtils.getInstance().put("sp_is_agree_policy",true);
        if (mCallback != null) {
            mCallback.onAgreed();
        }
    }

    private void init(Activity activity) {
        TextView spannableText = findViewById(R.id.spannable_text);
        TextView tv_refused = findViewById(R.id.tv_refused);
        TextView tv_consent = findViewById(R.id.tv_consent);
        TextView user_private_url = findViewById(R.id.user_private_uri);
        TextView privacy_policy_url = findViewById(R.id.privacy_policy_uri);
        String agreementText = activity.getString(R.string.user_agreement_and_privacy_policy_context, activity.getString(R.string.app_other_name));
        SpannableString spannableString = new SpannableString(agreementText);
        // Only the first occurrence of the name is colored; e.g. a 4-character name at index 11
        // gives the span 11 to 15. If the text lacks the name, indexOf returns -1 and setSpan
        // rejects the negative start.
        int start = agreementText.indexOf(activity.getString(R.string.app_other_name));
        int end = start + activity.getString(R.string.app_other_name).length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#8b5cff"));
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setText(spannableString);
        user_private_url.setOnClickListener(view -> onUserAgreementClick(activity, view));
        privacy_policy_url.setOnClickListener(view -> onPrivacyPolicyClick(activity, view));
        tv_consent.setOnClickListener(this::onConsentClick);
        tv_refused.setOnClickListener(view -> onRefuseClick(activity, view));
    }

    private void onRefuseClick(Activity activity, View view) {
        dismiss();
        activity.finish();
        // Ends the whole process, not just this activity.
        System.exit(0);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_user_and_privacy_agreement;
    }

}
