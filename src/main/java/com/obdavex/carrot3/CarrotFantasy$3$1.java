package com.obdavex.carrot3;

import com.obdavex.carrot3util.ShareHelper;

class CarrotFantasy$3$1 implements Runnable {
    final CarrotFantasy$3 outer;

    CarrotFantasy$3$1(CarrotFantasy$3 listener) {
        this.outer = listener;
    }

    @Override
    public void run() {
        ShareHelper.onChannelLogoutCallback();
    }
}
