/*
 * Background loop for NoticeService that checks notices at once and again after each sleep of 3 *
 * 60 * 1000 = 180000 ms, that is three minutes. An interrupt ends the loop at the next sleep.
 */
package com.ixvono;

final class NoticePollingThread extends Thread {

    final NoticeService service;

    NoticePollingThread(NoticeService service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (true) {
            service.checkNotices();
            try {
                sleep(3 * 60 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
    }

}
