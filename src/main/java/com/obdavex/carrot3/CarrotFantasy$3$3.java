package com.obdavex.carrot3;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

class CarrotFantasy$3$3 implements Runnable {
    final CarrotFantasy$3 outer;
    final Bitmap bitmap;

    CarrotFantasy$3$3(CarrotFantasy$3 listener, Bitmap bitmap) {
        this.outer = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The QR code is shown over the game until it is scanned (CarrotFantasy.removeQRCodeLayout)
        if (CarrotFantasy.qrcodeLayout == null) {
            CarrotFantasy.qrcodeLayout = new FrameLayout(this.outer.carrot);
            this.outer.carrot.addContentView(CarrotFantasy.qrcodeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        CarrotFantasy.qrcodeLayout.removeAllViews();
        ImageView image = new ImageView(this.outer.carrot);
        image.setImageBitmap(this.bitmap);
        CarrotFantasy.qrcodeLayout.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        CarrotFantasy.onGotQrcodeCallback();
    }
}
