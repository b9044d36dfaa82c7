/*
 * Shows a dialog that cannot be cancelled, with a text body that can hold clickable links and two
 * buttons, and reports the user's choice through an FXCallback. The constructor inflates the
 * layout, finds the views, fills them and then binds the click handlers, in that order, so every
 * view exists before it is used.
 */
package com.lorvinor;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvevia.sdk.R;

public class FXAlertDialog extends Dialog {

    private TextView tv_title;
    private TextView tv_content;
    private Button btn_ok;
    private Button btn_cancel;
    private Context context;
    private SpannableString ss;

    private boolean isAgree;

    private FXCallback fxCallback;

    /**
     * Must be called before either button can be pressed, since both click handlers call the
     * stored callback directly.
     */
    public void setListener(FXCallback fxCallback){
        this.fxCallback =fxCallback;
    }

    public FXAlertDialog(Context context, SpannableString ss, boolean isAgree){
        super(context, R.style.SHSDKDialogTheme);
        // The back key and touches outside the dialog cannot close it, so the only way out is one
        // of the two buttons.
        setCancelable(false);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setContentView(R.layout.sh_dialog_content);
        this.context = context;
        this.ss = ss;
        this.isAgree = isAgree;
        initView();
        initData();
        initEvent();
    }

    //初始化View
    private void initView(){
        btn_ok = findViewById(R.id.fx_btn_realname_ok);
        btn_cancel = findViewById(R.id.fx_btn_realname_next);
        tv_content = findViewById(R.id.fx_tv_new_rule);
        tv_title = findViewById(R.id.fx_id_real_tip);
    }

    //初始化数据
    private void initData(){
        // With isAgree false, the layout's default title and button labels are replaced for the
        // follow-up prompt; with true they stay as the layout defines them.
        if(!isAgree){
            tv_title.setText("温馨提示");
            btn_cancel.setText("取消授权");
            btn_ok.setText("我再想想");
        }
        tv_content.setText(ss);
        // Needed so that ClickableSpan ranges inside ss receive taps; without it the links render
        // but do nothing.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //事件绑定
    private void initEvent(){
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The OK button always reports true and the other button always reports false,
                // whatever their labels say, and each closes the dialog afterwards.
                fxCallback.onResult(true);
                dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fxCallback.onResult(false);
                dismiss();
            }
        });
    }
}
