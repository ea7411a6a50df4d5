package com.obdavex.carrot3;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

class CarrotFantasy$3$5 implements Runnable {
    final CarrotFantasy$3 outer;
    final int adPos;
    final boolean rewarded;
    final String adName;

    CarrotFantasy$3$5(CarrotFantasy$3 listener, boolean rewarded, int adPos, String adName) {
        this.outer = listener;
        this.rewarded = rewarded;
        this.adPos = adPos;
        this.adName = adName;
    }

    @Override
    public void run() {
        if (this.rewarded) {
            Message msg = new Message();
            msg.what = 64;
            Bundle bundle = new Bundle();
            bundle.putInt("type", this.adPos);
            msg.setData(bundle);
            CarrotFantasy.shareHelper.sendMessage(msg);
            this.outer.carrot.reportAdEvent(2, this.adPos, this.adName);
            Log.d("Carrot3Ad", "send Ad");
        } else {
            Message msg = new Message();
            msg.what = 65;
            Bundle bundle = new Bundle();
            bundle.putInt("type", this.adPos);
            msg.setData(bundle);
            CarrotFantasy.shareHelper.sendMessage(msg);
        }

    }
}
