package com.obdavex.carrot3;

import android.util.Log;

import com.obdavex.carrot3util.DeviceOrChannelHelper;

class CarrotFantasy$3$2 implements Runnable {
    final CarrotFantasy$3 outer;
    final String productId;
    final int code;

    CarrotFantasy$3$2(CarrotFantasy$3 listener, String productId, int code) {
        this.outer = listener;
        this.productId = productId;
        this.code = code;
    }

    @Override
    public void run() {
        if (!CarrotFantasy.payInProgress) {
            Log.d(this.outer.logTag, "run:  自动补单 productId" + this.productId);
            this.outer.carrot.pendingProductId = this.productId;
        } else {
            switch(this.code) {
                case 14:
                    CarrotFantasy.shareHelper.sendEmptyMessageDelayed(DeviceOrChannelHelper.getPaySuccessMessageWhatByProductId(this.productId), 500L);
                    Log.d(this.outer.logTag, "pay Success");
                    break;
                case 15:
                    Log.d(this.outer.logTag, "Pay Failed");
                    break;
                case 16:
                    Log.d(this.outer.logTag, "Pay Cancel");
            }

            CarrotFantasy.payInProgress = false;
        }

    }
}
