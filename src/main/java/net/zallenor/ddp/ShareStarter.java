/*
 * Runnable that asks Share to save its QR code image when run.
 */
package net.zallenor.ddp;

class ShareStarter implements Runnable {
    final Share share;

    ShareStarter(Share share) {
        this.share = share;
    }

    public void run() {
        this.share.saveQrCode();
    }
}
