package com.obdavex.carrot3;

import android.os.Bundle;
import android.os.Message;

class CarrotFantasy$3$4 implements Runnable {
    final CarrotFantasy$3 outer;
    final int adPos;
    final String adName;

    CarrotFantasy$3$4(CarrotFantasy$3 listener, int adPos, String adName) {
        this.outer = listener;
        this.adPos = adPos;
        this.adName = adName;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 65;
        Bundle bundle = new Bundle();
        bundle.putInt("type", this.adPos);
        msg.setData(bundle);
        CarrotFantasy.shareHelper.sendMessage(msg);
        this.outer.carrot.reportAdEvent(3, this.adPos, this.adName);
    }
}
