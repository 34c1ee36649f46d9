package codec.ratecontrol;

import org.jcodec.codecs.h264.encode.RateControl;
import org.jcodec.codecs.h264.io.model.SliceType;
import org.jcodec.common.model.Size;

import org.jcodec.common.tools.MathUtil;

/**
 * QP based rate controller. The rate control will be done by adjusting QP value of
 * each frame or block.
 */
public class QpRateController implements RateControl {
    public static final int DEFAULT_QP = 26;

    public int error;
    public int target;

    public int qp;


    public QpRateController(int target) {
        this.target = target;
        this.qp = DEFAULT_QP;
    }

    /**
     * Each call moves qp, so calling it twice applies the step twice.
     */
    @Override
    public int initialQpDelta() {
        int deltaQp = 0;
        if (error < 0) {
            // over budget, raise QP
            deltaQp = (error >= -(target >> 1))? 1 : 2;
        } else {
            // With target 100, error 150 gives -1, error 500 gives -2, and error 100 gives 0.
            deltaQp = (error > target)? (error > (target << 2))? -2 : -1 : 0;
        }
        int oldQp = qp;
        // QP is kept within 12..30, so the returned change can be smaller than the step, or zero
        // at a bound.
        qp = MathUtil.clip(qp + deltaQp, 12, 30);
        return qp - oldQp;
    }

    @Override
    public int accept(int sizeInBytes) {
        // accumulate the difference from the target
        error += target - sizeInBytes;
        return 0;
    }

    @Override
    public int startPicture(Size inputRate, int outputPeriod, SliceType content) {
        // qp is not changed here; this only returns a starting value: 30 for predicted content,
        // otherwise 26.
        return (content == SliceType.P? 4 : 0) + DEFAULT_QP;
    }

    public int estimateBits(int qp) {
        // Example: target 100, qp 26 gives (109 * 26 + 256) >> 3 = 386, plus 26 >> 6 = 0, so 386.
        return (((target + 9) * qp + 256) >> 3) + (qp >> 6);
    }

    public void reset() {
        error = 0;
        qp = DEFAULT_QP;
    }

    public void setTarget(int target) {
        this.target = target;
    }

}
