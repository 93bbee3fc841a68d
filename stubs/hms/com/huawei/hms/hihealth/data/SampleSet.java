// Stand-in for Huawei Health Kit (com.huawei.hms.hihealth, not served): the sample points of a read.
package com.huawei.hms.hihealth.data;

import java.util.List;

public final class SampleSet {
    private final List<SamplePoint> points;

    public SampleSet(List<SamplePoint> points) {
        this.points = points;
    }

    public List<SamplePoint> getSamplePoints() {
        return points;
    }
}
