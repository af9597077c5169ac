package mt.io.syncforicloud.coreprogress;

interface ProgressCallback {
    /**
     * fraction receives progress divided by total, for example 250 of 1000 gives 0.25. All three
     * arguments are -1 when total is negative.
     */
    void onProgressChanged(long progress, long total, float fraction);
}
