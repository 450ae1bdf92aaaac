package com.we.utils.ads;

import com.google.android.gms.ads.AdView;

/**
 * One loaded ad: its network ("fb", "admob", "adx", "admob_banner", "aan", "appnext"), the
 * network's ad object, and the click-through rate used to pick its click area.
 */
public class AdWrapper {

    public String source;
    public Object ad;
    public double ctr;

    public AdWrapper(String source, Object ad, double ctr) {
        this.source = source;
        this.ad = ad;
        this.ctr = ctr;
    }

    public void destroy() {
        if (ad instanceof AdView) {
            ((AdView) ad).destroy();
        }
    }
}
