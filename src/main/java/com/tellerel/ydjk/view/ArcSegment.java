package com.tellerel.ydjk.view;

/**
 * One ring of ArcCircleView: its track colour, progress colour (colour resources) and progress in
 * percent.
 */
public class ArcSegment {
    private final int backgroundColorRes;
    private final int progressColorRes;
    /**
     * Percent of the ring drawn in the progress colour, e.g. 75 for three quarters; kept as given,
     * with no range check.
     */
    private final int progress;

    public ArcSegment(int backgroundColorRes, int progressColorRes, int progress) {
        this.backgroundColorRes = backgroundColorRes;
        this.progressColorRes = progressColorRes;
        this.progress = progress;
    }

    public int getBackgroundColorRes() {
        return backgroundColorRes;
    }

    public int getProgressColorRes() {
        return progressColorRes;
    }

    public int getProgress() {
        return progress;
    }
}
