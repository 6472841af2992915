package app.compat;

import com.airbnb.lottie.animation.LPaint;

public class LottiePaint extends LPaint {
    public LottiePaint(int flags) {
        super(flags);
    }
}
