/*
 * Shows a non-cancelable login-choice popup and passes the player's pick to YSDK login. showDialog
 * builds the object and calls doShow, which displays an inner AlertDialog instead of this Dialog,
 * sets one of three layouts found by resource name, and binds buttons to login codes 1, 2 and 3. A
 * listener set on the YSDK singleton closes the popup through dismiss.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.u8.sdk.utils.ResourceHelper;
import com.u8.sdk.ysdk.ILoginResultListener;

public class ChooseLoginTypeDialog extends Dialog{
	private Activity context;
    /**
     * The only window actually shown; this Dialog's own window is never shown.
     */
    private AlertDialog dialog;
	private View btnWX;
	private View btnQQ;
	private View btnGuest;
	public ChooseLoginTypeDialog(Activity context, int theme) {
		super(context, theme);
		this.context = context;

        dialog = new AlertDialog.Builder(context).create();
        // Back key and outside taps cannot close it, so only a login result does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
	}
	
	private void doShow()
	{
		// show() runs first so the chosen layout replaces the AlertDialog's own content.
		dialog.show();
		dialog.getWindow().getAttributes();
		
		Window window = dialog.getWindow();
		
		//用于透明背景
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		int layoutID;
		// Guest support is checked first, so it wins if both flags are set; only this branch
		// assigns btnGuest.
		if(YSDK.getInstance().isSupportGuestLogin()){
			layoutID = this.context.getResources().getIdentifier("u8_layout_login_choice2", "layout", this.context.getPackageName());
			window.setContentView(layoutID);
			btnGuest = window.findViewById(this.context.getResources().getIdentifier("btn_guest", "id", this.context.getPackageName()));
		}else if(YSDK.getInstance().isCustomLogin()){
			layoutID = this.context.getResources().getIdentifier("u8_custom_login_choice", "layout", this.context.getPackageName());
			window.setContentView(layoutID);
		}else{
			layoutID = this.context.getResources().getIdentifier("u8_layout_login_choice", "layout", this.context.getPackageName());
			window.setContentView(layoutID);
		}
		// Looked up in whichever layout was set, so all three layouts need both ids or the
		// listener calls below fail.
		btnQQ = window.findViewById(this.context.getResources().getIdentifier("btn_qq", "id", this.context.getPackageName()));
		btnWX = window.findViewById(this.context.getResources().getIdentifier("btn_wx", "id", this.context.getPackageName()));
		
		btnQQ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without QQ, login is skipped and the SDK gets result code 5 plus a tip.
				if(YSDKApi.isPlatformInstalled(ePlatform.QQ)) {
					YSDK.getInstance().login(1);
				} else {
					U8SDK.getInstance().onResult(5, "login failed");
					YSDK.showTip("您还没有安装QQ，请先安装QQ");
				}
			}
		});
		btnWX.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				YSDK.getInstance().login(2);
			}
		});
		if(btnGuest !=null){
			btnGuest.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View view) {
	    			YSDK.getInstance().login(3);
	    		}
	    	});
		}else{
			Log.w("U8SDK", "btnGuest is null");
		}

		// Replaces any listener already on the singleton; a result for any login code closes the
		// popup.
		YSDK.getInstance().setLoginResultListener(new ILoginResultListener(){
			@Override
			public void onLoginResult()
			{
				try{
					Log.d("U8SDK","to finish ChooseLoginTypeDialog");
					ChooseLoginTypeDialog.this.dismiss();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	public static void showDialog(Activity context){
        ChooseLoginTypeDialog dialog = new ChooseLoginTypeDialog(context, ResourceHelper.getIdentifier(context, "R.style.dialogcustom"));
        dialog.doShow();
	}

    /**
     * Skips super because only the inner AlertDialog is ever shown; errors while closing are
     * printed and swallowed.
     */
    @Override
    public void dismiss() {
	    // Cleared first so the singleton stops referring to this popup.
	    YSDK.getInstance().setLoginResultListener(null);
        if (dialog == null) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
