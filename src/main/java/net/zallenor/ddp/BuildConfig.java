package net.zallenor.ddp;

public final class BuildConfig
{

    /**
     * 是否调试
     */
    public static final boolean DEBUG = false;

}
