/*
 * Blocks entry until the user accepts the user, privacy, children's privacy and SDK agreements.
 * onCreate checks the stored consent through PrivacyFunction; if consent is already stored,
 * jumpMain runs at once, otherwise the agreement dialog appears. Accepting stores consent and
 * calls jumpMain. Declining opens a second dialog whose first button brings the agreement back and
 * whose second button finishes the activity, so the two dialogs can alternate any number of times.
 * Each dialog body is a SpannableString with four fixed character ranges that link to the
 * agreement pages.
 */
package com.lorvinor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import com.calvevia.sdk.R;

//展示用户协议界面，给用户展示用户协议
public abstract class FirstActivityBase extends Activity {

    private AlertDialog dialog;

    /**
     * Runs once consent exists, either right at startup or after the user accepts; the base
     * version does nothing, so subclasses override it to continue.
     */
    public void jumpMain() {}

    private final String children_url = "http://privacy.studio.example/children.html?channel=5&game=21";
    private final String privacy_url = "http://privacy.studio.example/Privacy.html?channel=5&game=21";
    private final String user_url = "http://privacy.studio.example/register.html?channel=5&game=21";
    private final String channel_url = "http://privacy.studio.example/privacy_SDK.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckEnterGame();
    }

    //检查是否同意用户协议,没有同意，展示用户协议
    public void CheckEnterGame() {
            // Runs on every onCreate, so once consent has been stored, later launches go straight
            // to jumpMain.
            if(PrivacyFunction.checkHasAgreeEnter(this)) {
                jumpMain();
            }else {
                showDialogTipUserProtectionAgreement();
            }
    }

    private void showDialogTipUserProtectionAgreement() {
        String text = getString(R.string.protection_view_text);
        SpannableString ss=new SpannableString(text);
        // The whole text is colored black first; the green spans added later cover only the link
        // ranges.
        ss.setSpan( new ForegroundColorSpan( Color.BLACK), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //通用协议
        ClickableSpan clickableSpanProtocol = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Each link opens ChannelActivity and passes it the matching agreement address
                // under the "url" extra; the four handlers differ only in which field they pass.
                Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                intent.putExtra("url",user_url);
                startActivity(intent);
            }
        };
        // Offsets are character positions in R.string.protection_view_text and must move whenever
        // that text changes; 95 to 103 covers eight characters.
        ss.setSpan(clickableSpanProtocol ,95,103,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.GREEN) ,95,103,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //隐私协议
        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                intent.putExtra("url",privacy_url);
                startActivity(intent);
            }
        };
        // These ranges are end-exclusive like the one above: 104 to 112 covers eight characters,
        // 113 to 123 ten and 126 to 135 nine. An offset past the end of the text makes setSpan
        // throw, so the string resource needs at least 135 characters.
        ss.setSpan(clickableSpanPrivacy ,104,112,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.GREEN) ,104,112,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //儿童隐私协议
        ClickableSpan clickableSpanChildrenPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                intent.putExtra("url",children_url);
                startActivity(intent);
            }
        };
        ss.setSpan(clickableSpanChildrenPrivacy ,113,123,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.GREEN) ,113,123,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //渠道隐私协议
        ClickableSpan clickableSpanChannelPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                intent.putExtra("url",channel_url);
                startActivity(intent);
            }
        };
        ss.setSpan(clickableSpanChannelPrivacy ,126,135,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.GREEN) ,126,135,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Passing true keeps the layout's own title and labels; here OK means accept and the other
        // button means decline.
        FXAlertDialog dialog = new FXAlertDialog(FirstActivityBase.this,ss,true);
        dialog.setListener(new FXCallback() {
            @Override
            public void onResult(boolean flag) {
                if(flag){
                    // Consent is saved first, so later launches of this activity skip the dialog
                    // and call jumpMain directly.
                    PrivacyFunction.agreePrivacy(FirstActivityBase.this);
                    jumpMain();
                }else{
                    // Declining stores nothing, so the saved value stays as it was and the
                    // follow-up dialog gives a second chance.
                    showDontAgreeDialog();
                }
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    private void showDontAgreeDialog() {
        // This dialog builds its links the same way on agreeTip_title, with its own offsets: 5 to
        // 13 and 14 to 22 cover eight characters each, 23 to 33 ten and 34 to 45 eleven. These
        // offsets must be kept in step with that string resource.
        String text = getString(R.string.agreeTip_title);
        SpannableString ss=new SpannableString(text);
        ss.setSpan( new ForegroundColorSpan( Color.BLACK), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //用户协议
        ClickableSpan clickableSpanProtocol = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                intent.putExtra("url",user_url);
                startActivity(intent);
            }
        };
        ss.setSpan(clickableSpanProtocol ,5,13,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.GREEN) ,5,13,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //隐私协议
        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                intent.putExtra("url",privacy_url);
                startActivity(intent);

            }
        };
        ss.setSpan(clickableSpanPrivacy ,14,22,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.GREEN) ,14,22,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //儿童隐私协议
        ClickableSpan clickableSpanChildrenPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                intent.putExtra("url",children_url);
                startActivity(intent);

            }
        };
        ss.setSpan(clickableSpanChildrenPrivacy ,23,33,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.GREEN) ,23,33,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //SDK
        ClickableSpan clickableSpanChannelPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                intent.putExtra("url",channel_url);
                startActivity(intent);

            }
        };
        ss.setSpan(clickableSpanChannelPrivacy ,34,45,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.GREEN) ,34,45,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Grays the last ten characters; the text needs at least ten characters, otherwise the
        // start offset goes negative and setSpan throws.
        ss.setSpan(new ForegroundColorSpan(Color.GRAY) ,text.length()-10,text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Passing false swaps in the follow-up title and labels, but the OK button still reports
        // true.
        FXAlertDialog dialog = new FXAlertDialog(FirstActivityBase.this,ss,false);
        dialog.setListener(new FXCallback() {
            @Override
            public void onResult(boolean flag) {
                if(flag){
                    // Builds a fresh agreement dialog, because the earlier one was dismissed when
                    // its button was pressed.
                    showDialogTipUserProtectionAgreement();
                }else {
                    // Rejecting a second time closes this activity without writing anything
                    // through PrivacyFunction.
                    finish();
                }
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
